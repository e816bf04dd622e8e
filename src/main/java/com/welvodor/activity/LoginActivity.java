/*
 * Signs a user in with a mobile number and password, then signs the same account into the chat
 * server. login() checks the network and the trimmed fields, loadData() calls the login API, and
 * on a result of 1 with data it starts the asynchronous chat login. It then records the user name
 * in the chat helper, the application and UserHelper, and closes the screen without waiting for
 * the chat result. The header's back button closes the screen and its right button opens
 * registration.
 */
package com.welvodor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.welvodor.R;
import com.welvodor.api.APIManager;
import com.welvodor.api.APIManagerEvent;
import com.welvodor.base.BaseActivity;
import com.welvodor.bean.APIResult;
import com.welvodor.bean.Login;
import com.welvodor.chatUtils.DemoApplication;
import com.welvodor.chatUtils.applib.controller.HXSDKHelper;
import com.welvodor.chatUtils.db.InviteMessgeDao;
import com.welvodor.component.Header;
import com.welvodor.helper.CommonUtils;
import com.welvodor.helper.UserHelper;

import org.firefox.event.ICallBack;

public class LoginActivity extends BaseActivity implements View.OnClickListener{

	protected RelativeLayout headerContainer;

	private EditText et_usernumber;
	private EditText et_password;
	private ImageButton ib_seepassword;
	private Button btn_login;
	private TextView tv_forget_password;
	protected Header header;
	/**
	 * Tracks whether the password is currently shown as plain text; it starts false to match the
	 * masked field and flips on each eye-button tap.
	 */
	private boolean isshow = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		// The chat SDK is initialised here, before any view setup, so it is ready when a later
		// successful login calls EMLogin.
		EMChat.getInstance().init(getApplicationContext());
		initHeader();
		initUI();
		setListener();
	}

	private void setListener() {
		ib_seepassword.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		tv_forget_password.setOnClickListener(this);

	}

	private void loadData(final String mobile,String password) {
		APIManager apiManager = this.getAPIManager("login_complete",new ICallBack<APIManagerEvent<APIResult<Login>>>(){
			@Override
			public void CallBackFunction(final APIManagerEvent<APIResult<Login>> e) {
				// Only a result code of 1 with a non-null payload counts as success; any other
				// response leaves the screen open with no message.
				if(e.data.getResult()==1&&e.data.getData()!=null){
				///////////////////////////环信登陆/////////////////////
						EMLogin(e.data.getData().getUname(),"CHAT_PASSWORD_PLACEHOLDER");
						// The chat login just above runs asynchronously, so this id and the steps
						// after it are set before its outcome is known.
						HXSDKHelper.getInstance().setHXId(e.data.getData().getUname());
						new InviteMessgeDao(LoginActivity.this);
						showToast("登录成功！");
						DemoApplication.getInstance().setUserName(e.data.getData().getUname()); //将用户名存储进本地共外其他地方取用
						UserHelper.login(e.data.getData());
					LoginActivity.this.finish();
			}}
		});
		apiManager.login(mobile, password);
	}

	private void EMLogin(String Uname,String password) {
		// Failures of this chat login are only logged, so the app login stays in effect even when
		// the chat login fails.
		EMChatManager.getInstance().login(Uname, password, new EMCallBack() {
			@Override
			public void onSuccess() {
				// Group and conversation loading is posted to the UI thread rather than run on the
				// thread that delivers the callback.
				runOnUiThread(new Runnable() {
					public void run() {
						EMGroupManager.getInstance().loadAllGroups();
						EMChatManager.getInstance().loadAllConversations();
						Log.d("main", "登陆聊天服务器成功！");

						// 处理好友和群组

						EMGroupManager.getInstance().loadAllGroups();
						EMChatManager.getInstance().loadAllConversations();
					}
				});

			}

			@Override
			public void onProgress(int progress, String status) {

			}

			@Override
			public void onError(int code, String message) {
				Log.d("main", "登陆聊天服务器失败！");
			}
		});

	}

	private void initUI() {
		et_usernumber = (EditText)findViewById(R.id.et_usernumber);
		et_password = (EditText)findViewById(R.id.et_password);
		ib_seepassword = (ImageButton)findViewById(R.id.ib_seepassword);
		btn_login = (Button)findViewById(R.id.btn_login);
		tv_forget_password = (TextView)findViewById(R.id.tv_forget_password);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_forget_password:
				Intent intentforgetpassword = new Intent(LoginActivity.this,ForgetPasswordActivity.class);
				startActivity(intentforgetpassword);
				break;
			case R.id.ib_seepassword:
				// HideReturnsTransformationMethod shows the characters in plain text and
				// PasswordTransformationMethod masks them; isshow records which one is active, so
				// each tap switches to the other.
				if(isshow){
					et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
					isshow = false;
				}else{
					et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					isshow = true;
				}
				break;
			case R.id.btn_login:
				login();
				break;

		}

	}

	/**
	 * 登录
	 *
	 */
	public void login() {
		// Both fields are trimmed, so a password made only of spaces is rejected as empty and
		// surrounding spaces are never sent.
		String currentUsername = et_usernumber.getText().toString().trim();
		String currentPassword = et_password.getText().toString().trim();

		// The checks run in the order network, user name, password, and the first failure shows
		// its toast and returns, so one tap shows at most one message.
		if (!CommonUtils.isNetWorkConnected(this)) {
			showToast("网络不可用，请检查网络！");
			return;
		}
		if (TextUtils.isEmpty(currentUsername)) {
			showToast("用户名不能为空！");
			return;
		}
		if (TextUtils.isEmpty(currentPassword)) {
			showToast("登录密码不能为空！");
			return;
		}

		loadData(currentUsername,currentPassword);

	}



	private void initHeader() {
		headerContainer = (RelativeLayout)this.findViewById(R.id.headerContainer);

		this.header = new Header(headerContainer);

		// 设置页面模式
		this.header.setViewMode(Header.LOGIN_MODE);

		// 添加headerview的事件
		this.header.AddEventListener("header_btn_back_click", new ICallBack() {
			@Override
			public void CallBackFunction(final Object e) {
				LoginActivity.this.finish();
			}
		});

		// The header's right button opens the registration screen without closing this one.
		this.header.AddEventListener("header_btn_right_click", new ICallBack() {
			@Override
			public void CallBackFunction(final Object e) {
				Intent intent = new Intent(LoginActivity.this,RegisterActivity.class);
				startActivity(intent);
			}
		});
	}

}
