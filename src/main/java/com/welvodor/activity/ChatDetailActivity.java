/*
 * Shows and extends a one-to-one text chat. onCreate reads the member from the intent, builds the
 * header, and binds the list to an adapter over the messages list. Every onResume and every
 * successful send call loadData, which refills that same list from the chat conversation and
 * scrolls to the end. Sending builds a text message addressed to the member's uname. The send
 * callbacks go through runOnUiThread before they touch any views.
 */
package com.welvodor.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.DateUtils;
import com.welvodor.R;
import com.welvodor.adapter.AppAdapter;
import com.welvodor.base.BaseActivity;
import com.welvodor.base.FcirlceHomeBean;
import com.welvodor.chatUtils.CommonUtils;
import com.welvodor.chatUtils.SmileUtils;
import com.welvodor.component.Header;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.firefox.event.ICallBack;
import org.firefox.utils.GetViewUtils;

/**
 * One-to-one chat with the member in the "fcirlceHome" extra ("chatType" 1 is a single chat): the
 * conversation with that member's chat name, newest last, and a text field to write in.
 */
public class ChatDetailActivity extends BaseActivity implements View.OnClickListener {

    protected Header header;
    protected RelativeLayout headerContainer;
    protected Views v;
    protected FcirlceHomeBean fcirlceHome;
    /** 对方的聊天账号 */
    protected String toChatUsername;
    /**
     * The adapter holds this same list, so loadData refills it in place rather than replacing it.
     */
    protected List<EMMessage> messages = new ArrayList<EMMessage>();
    protected ChatAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_detail);
        // The extra must be present. Its uname is the chat account and its truename becomes the
        // title.
        fcirlceHome = (FcirlceHomeBean) getIntent().getSerializableExtra("fcirlceHome");
        toChatUsername = fcirlceHome.getUname();
        // Order matters: initHeader reads fcirlceHome, initView needs v from initUI, and loadData
        // in onResume runs only after all three.
        initHeader();
        initUI();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    /**
     * Named as the layout's view ids and filled by CreateViewByHolder with R.id.class.
     */
    public class Views {
        public ListView chat_list;
        public EditText chat_input;
        public Button chat_send;
    }

    private void initUI() {
        v = (Views) GetViewUtils.CreateViewByHolder(getWindow(), Views.class, R.id.class);
        v.chat_send.setOnClickListener(this);
    }

    private void initView() {
        adapter = new ChatAdapter(messages);
        v.chat_list.setAdapter(adapter);
    }

    /**
     * Shows the conversation as the chat holds it now; opening it reads the received messages.
     */
    private void loadData() {
        EMConversation conversation = EMChatManager.getInstance().getConversation(toChatUsername);
        // Clears the conversation's unread count, since the messages are now shown.
        conversation.resetUnreadMsgCount();
        messages.clear();
        messages.addAll(conversation.getAllMessages());
        adapter.notifyDataSetChanged();
        // Jumps to the last row so the newest message is in view.
        v.chat_list.setSelection(messages.size() - 1);
    }

    private void initHeader() {
        headerContainer = (RelativeLayout) findViewById(R.id.headerContainer);
        header = new Header(headerContainer);
        header.setViewMode(Header.FRIENDS_APPLY_MODE);
        header.setTitle(fcirlceHome.getTruename());
        header.AddEventListener("header_btn_back_click", new ICallBack() {
            @Override
            public void CallBackFunction(Object object) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chat_send:
                String content = v.chat_input.getText().toString();
                // Blank or whitespace-only input sends nothing and leaves the field as it is.
                if (content.trim().length() == 0) {
                    break;
                }
                EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
                message.addBody(new TextMessageBody(content));
                message.setReceipt(toChatUsername);
                // The field is emptied before sendMessage is called, so it is already empty
                // whether sending succeeds or fails.
                v.chat_input.setText("");
                EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        // On the UI thread, the conversation is read again so the sent message
                        // appears with the others.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadData();
                            }
                        });
                    }

                    @Override
                    public void onError(int code, String error) {
                        // Only a toast is shown here, and the text is not put back into the field.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("发送失败");
                            }
                        });
                    }

                    @Override
                    public void onProgress(int progress, String status) {
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * A message a row: its time and text, on the right when this member sent it.
     */
    protected class ChatAdapter extends AppAdapter<EMMessage> {

        public ChatAdapter(List<EMMessage> list) {
            super(list, ChatDetailActivity.this);
        }

        @Override
        protected View createView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_chat_message, parent, false);
                convertView.setTag(holder = (ViewHolder) GetViewUtils.CreateViewByHolder(convertView, ViewHolder.class, R.id.class));
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            EMMessage message = list.get(position);
            // A message is the member's own when its sender equals the logged-in chat user. Those
            // rows sit on the right with the mine colour, and the rest sit on the left with the
            // other colour.
            boolean mine = message.getFrom().equals(EMChatManager.getInstance().getCurrentUser());
            holder.chat_item.setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);
            holder.chat_item_content.setBackgroundResource(mine ? R.color.chat_mine_bg : R.color.chat_other_bg);
            // The text is the message digest passed through SmileUtils.getSmiledText and set as
            // spannable text.
            holder.chat_item_content.setText(SmileUtils.getSmiledText(context, CommonUtils.getMessageDigest(message, context)), TextView.BufferType.SPANNABLE);
            // The time comes from the message's millisecond timestamp, formatted by DateUtils.
            holder.chat_item_time.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
            return convertView;
        }
    }

    /**
     * Row views are filled by CreateViewByHolder with R.id.class and named as the row layout's
     * ids.
     */
    public class ViewHolder {
        public LinearLayout chat_item;
        public TextView chat_item_time;
        public TextView chat_item_content;
    }
}
