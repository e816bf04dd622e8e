/*
 * Shows one row per chat contact, listing the nickname (or username when there is none), the
 * unread count, and a summary and timestamp of the latest message. The conversation data comes
 * from EMChatManager, looked up by username on each bind.
 */
package com.welvodor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContact;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.util.DateUtils;
import com.welvodor.R;
import com.welvodor.chatUtils.CommonUtils;
import com.welvodor.chatUtils.SmileUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.firefox.utils.GetViewUtils;

public class MessageAdapter extends AppAdapter<EMContact> {

    protected ArrayList<Integer> imgs;
    public MessageAdapter(List<EMContact> chatLog, Context activity) {
        super(chatLog, activity);
    }

    @Override
    protected View createView(final int position, View convertView,
                              ViewGroup parent) {
        // A new row gets a holder whose views are filled by GetViewUtils.CreateViewByHolder from
        // the holder class and R.id; the result is stored as the tag that recycled rows read back.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_mymessage_backup, parent, false);
            holder = new ViewHolder();
            convertView.setTag(holder= (ViewHolder) GetViewUtils.CreateViewByHolder(convertView,holder.getClass(), R.id.class));
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        EMContact user = list.get(position);
        String username = user.getUsername();
        // 获取与此用户的会话
        EMConversation conversation = EMChatManager.getInstance().getConversation(username);
        // 设置用户昵称
        holder.message_chat_title.setText(user.getNick()!= null?user.getNick():username);
        // 获取未读消息数
        if(conversation.getUnreadMsgCount()>0){
            holder.message_chat_number.setText(String.valueOf(conversation.getUnreadMsgCount()));
            holder.message_chat_number.setVisibility(View.VISIBLE);
        }else{
            holder.message_chat_number.setVisibility(View.INVISIBLE);
        }


        if (conversation.getMsgCount() != 0) {
            // 获取最新消息
            EMMessage message = conversation.getLastMessage();
            // 将消息摘要中的表情转换为表情图片
            holder.message_chat_content.setText(SmileUtils.getSmiledText(context, CommonUtils.getMessageDigest(message, context)), TextView.BufferType.SPANNABLE);
            holder.message_chat_time.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
        } else {
            // 没有消息时清空复用行的内容和时间
            holder.message_chat_content.setText("");
            holder.message_chat_time.setText("");
        }
        return convertView;
    }
    /**
     * Field names mirror view ids in item_mymessage_backup, for GetViewUtils to fill.
     */
    public  class ViewHolder {
        protected TextView message_chat_title;//聊天对方名称 title
        protected ImageView message_chat_img;//聊天对方的头像
        protected TextView message_chat_time;//聊天时间
        protected TextView message_chat_number;//未读消息数
        protected TextView message_chat_content;//最新消息内容
        protected ImageView message_chat_career; //是老师还是学生邮戳
    }
}
