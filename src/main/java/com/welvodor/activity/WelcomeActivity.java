/*
 * Splash screen that initialises the chat SDK, fades in the greeting image, and after a one-second
 * delay moves on. If a user is signed in, it first starts a chat login for that user. The login
 * reports back through callbacks. Its success handler posts to the UI thread to load groups and
 * conversations into memory. Navigation and the first-launch choice of screen happen in the same
 * delayed runnable.
 */
package com.welvodor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.welvodor.R;
import com.welvodor.base.BaseActivity;
import com.welvodor.chatUtils.DemoApplication;
import com.welvodor.chatUtils.applib.controller.HXSDKHelper;
import com.welvodor.chatUtils.db.InviteMessgeDao;
import com.welvodor.helper.UserHelper;
import com.welvodor.utils.SpUtils;

public class WelcomeActivity extends BaseActivity {

    protected ImageView ivGreet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        // The chat SDK is initialised here, before gotoNext schedules the login, so the login call
        // always comes after init.
        EMChat.getInstance().init(getApplicationContext());
        initView();
        // Opacity rises from 0.3 to full over 500 ms, which is half of the 1000 ms delay before
        // the screen changes.
        AlphaAnimation animation = new AlphaAnimation(.3f, 1.0f);
        animation.setDuration(500);
        ivGreet.startAnimation(animation);
        gotoNext();
    }

    private void gotoNext() {

        // The Handler is created on the main thread, so run executes on the UI thread 1000 ms
        // after onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // For a signed-in user, the stored user name serves as the chat id in three
                // places: the login, the application's user name and the helper's id. The stored
                // real name becomes the chat nickname.
                if (UserHelper.isLogin()) {
                    EMLogin(UserHelper.getUserInfo().getUname(),"CHAT_PASSWORD_PLACEHOLDER");
                    DemoApplication.getInstance().setUserName(UserHelper.getUserInfo().getUname());
                    HXSDKHelper.getInstance().setHXId(UserHelper.getUserInfo().getUname());
                    // 获取自动获取好友请求类型的dao
                    InviteMessgeDao inviteMessgeDao = new InviteMessgeDao(WelcomeActivity.this);
                    //设置当前用户环信昵称
                    EMChatManager.getInstance().updateCurrentUserNick(UserHelper.getUserInfo().getTruename());

                }
                    // Runs whether or not the user is logged in. Login is asynchronous, so this
                    // does not wait for its result; finish keeps Back from returning to the
                    // splash. The first launch shows the guide pages, which lead on to the main
                    // screen; later launches go there directly.
                    SpUtils sp = SpUtils.getInstance(WelcomeActivity.this);
                    // A missing GUIDE_SHOWN value reads as the empty default, which selects
                    // GuideActivity. Writing "1" straight after makes every later launch select
                    // MainTabActivity.
                    Intent intent = new Intent(WelcomeActivity.this, sp.getString("GUIDE_SHOWN", "").isEmpty() ? GuideActivity.class : MainTabActivity.class);
                    sp.putString("GUIDE_SHOWN", "1");
                    startActivity(intent);
                    finish();
            }
        },1000);
    }

    private void initView() {
        // The fullscreen flag hides the status bar while the splash image is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ivGreet = (ImageView)findViewById(R.id.ivGreet);
    }
    /**
     * The login result arrives on the SDK's callback. onSuccess switches to the UI thread with
     * runOnUiThread before loading groups and conversations from the local store. onError only
     * logs, and the user still moves on, because navigation never waits for this.
     */
    private  void EMLogin(String Uname ,String password){
        EMChatManager.getInstance().login(Uname, password, new EMCallBack() {

            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        // 从db加载群组和会话到内存
                        // 加载群聊列表
                        EMGroupManager.getInstance().loadAllGroups();
                        // 加载会话列表
                        EMChatManager.getInstance().loadAllConversations();
                        Log.d("main", "登陆聊天服务器成功！");
                        EMGroupManager.getInstance().loadAllGroups();
                        EMChatManager.getInstance().loadAllConversations();

                    }
                });
            }

            // Login progress updates are ignored.
            public void onProgress(int progress, String status) {

            }

            public void onError(int code, String message) {
                Log.d("main", "登陆聊天服务器失败！");

            }
        });
    }
}
