/*
 * Base activity that sets up shared services on creation, owns one reusable progress dialog, and
 * builds API managers whose lifecycle events drive that dialog and error toasts. onCreate must run
 * before any dialog call because it creates pDialog. It also passes this activity to
 * CoreUtils.setContext and sets the image loader's cache path on every creation. The class
 * forwards the IEventDispatcher methods to a private dispatcher, derives file paths under one app
 * folder, and relays activity results to child fragments.
 */
package com.welvodor.base;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.welvodor.activity.LoginActivity;
import com.welvodor.api.APIManager;
import com.welvodor.api.APIManagerEvent;
import com.welvodor.helper.UserHelper;
import com.welvodor.utils.Cfg;

import java.io.File;
import java.util.List;

import org.firefox.event.Event;
import org.firefox.event.EventDispatcher;
import org.firefox.event.ICallBack;
import org.firefox.event.IEventDispatcher;
import org.firefox.utils.AsyncImageLoader;
import org.firefox.utils.CoreUtils;
import org.firefox.utils.DebugUtils;
import org.firefox.utils.FileUtils;
import org.firefox.utils.PreferencesUtils;

public class BaseActivity extends FragmentActivity implements IEventDispatcher {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs on each activity's creation, before the image cache path and preferences are
		// initialised.
		CoreUtils.setContext(this);
		AsyncImageLoader.setCachePath(getImageCacheDir());
		PreferencesUtils.initPreferences(this);
		// pDialog exists only from this point on, so showProgressDialog and
		// setProgressDialogCancelable work only after onCreate.
		initProgressDialog();
	}

	// 加载框
	protected ProgressDialog pDialog;

	/**
	 * 初始化加载框
	 */
	protected void initProgressDialog() {
		pDialog = new ProgressDialog(this);
		// 设置ProgressDialog 的进度条是否不明确
		pDialog.setIcon(null);
		pDialog.setIndeterminate(false);
		// 设置ProgressDialog 是否可以按退回按键取消
		pDialog.setCancelable(true);
	}

	/**
	 * The same dialog is reused for every request, so this setting stays in force for all later
	 * shows until it is changed again.
	 */
	public void setProgressDialogCancelable(boolean cancelable) {
		pDialog.setCancelable(cancelable);
	}

	/**
	 * 显示加载框
	 */
	public void showProgressDialog() {
		showProgressDialog("加载中......", "正在玩命加载中,请稍候......");
	}

	/**
	 * Uses request code 10000, so onActivityResult can recognise the return from login by that
	 * value.
	 */
	public boolean checkAndLogin() {
		return checkAndLogin(10000);
	}
	/**
	 * 检测是否登录
	 * */
	public boolean checkAndLogin(int requestCode){
		// When the user is not logged in, this starts LoginActivity for a result and returns
		// false. The caller should stop its action and resume in onActivityResult with the same
		// requestCode.
		boolean isLogin = true;
		if (!UserHelper.isLogin()) {
			Intent i = new Intent(this, LoginActivity.class);
			startActivityForResult(i, requestCode);
			isLogin = false;
		}
		return isLogin;
	}

	
	/**
	 * 显示加载框
	 */
	public void showProgressDialog(String title, String msg) {
		pDialog.setTitle(title);
		pDialog.setMessage(msg);
		// The isFinishing check avoids showing the dialog on an activity that is closing, and the
		// catch logs any other show failure instead of crashing.
		try {
			if (!isFinishing())
				pDialog.show();
		} catch (Exception e) {
			DebugUtils.e(e.getMessage());
		}
	}

	/**
	 * 隐藏加载框
	 */
	public void hideProgressDialog() {
		// The null check lets this run even if initProgressDialog has not.
		if (pDialog != null) {
			pDialog.dismiss();
		}
	}

	/**
	 * 获取APIManager
	 */
	public APIManager getAPIManager(String tag, ICallBack callBack, final Boolean isShowProgressDialog) {
		// Each call builds a new manager with its own listeners. isShowProgressDialog must not be
		// null because it is unboxed in the checks below.
		final APIManager apiManager = new APIManager(tag, callBack);
		apiManager.AddEventListener(APIManagerEvent.REQUEST_START, new ICallBack() {
			@Override
			public void CallBackFunction(Object args) {
				// The flag is read when the event fires, but it is final, so a given manager
				// either always or never shows the dialog.
				if (isShowProgressDialog)
					showProgressDialog();
			}
		});
		apiManager.AddEventListener(APIManagerEvent.ERROR, new ICallBack<APIManagerEvent>() {
			@Override
			public void CallBackFunction(APIManagerEvent event) {
				// Errors are toasted whether or not the progress dialog is in use.
				showToast(event.errorMsg);
				if (event.errorCode == Cfg.ERROR_TOKEN_EXPIRE) {
				}
			}
		});
		// The hide listener is added only when this manager shows the dialog, so a manager created
		// with false never dismisses a dialog that another manager opened.
		if (isShowProgressDialog)
			apiManager.AddEventListener(APIManagerEvent.REQUEST_COMPLETE, new ICallBack() {
				@Override
				public void CallBackFunction(Object args) {
					hideProgressDialog();
				}
			});
		return apiManager;
	}

	public APIManager getAPIManager(String tag, ICallBack callBack) {
		// This two-argument form always shows the progress dialog.
		return getAPIManager(tag, callBack, true);
	}

	protected void showMsg(Context _curContext, String _title, String _msg,
			DialogInterface.OnClickListener _onClickEventLister) {
		AlertDialog.Builder builder = new AlertDialog.Builder(_curContext);
		builder.setMessage(_msg);
		builder.setTitle(_title);
		builder.setPositiveButton("确认", _onClickEventLister);

		// The dialog is not cancelable, so it closes only through the confirm button.
		builder.setCancelable(false);
		builder.create().show();
	}

	protected void showMsg(String _title, String _msg,
			DialogInterface.OnClickListener _onClickEventLister) {
		this.showMsg(this, _title, _msg, _onClickEventLister);
	}

	/**
	 * Routes the confirm button of showMsg(title, msg) to onMsgPositiveButtonClick, which
	 * subclasses override. The default does nothing.
	 */
	protected DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			onMsgPositiveButtonClick(dialog, which);
		}
	};

	public void showMsg(String _title, String _msg) {
		this.showMsg(this, _title, _msg, onClickListener);
	}

	protected void onMsgPositiveButtonClick(DialogInterface dialog, int which) {

	}

	public void showToast(String txt) {
		Toast.makeText(this, txt, Toast.LENGTH_SHORT).show();
	}

	public void showToast(String txt, Integer length) {
		Toast.makeText(this, txt, length).show();
	}

	/**
	 * Each activity has its own dispatcher, and the IEventDispatcher methods below only forward to
	 * it.
	 */
	private EventDispatcher eventDispatcher = new EventDispatcher();

	@Override
	public void AddEventListener(String eventType, ICallBack callback) {
		this.eventDispatcher.AddEventListener(eventType, callback);
	}

	@Override
	public void RemoveEventListener(String eventType, ICallBack callback) {
		this.eventDispatcher.RemoveEventListener(eventType, callback);
	}

	@Override
	public boolean HasEventListener(String eventType) {
		return this.eventDispatcher.HasEventListener(eventType);
	}

	@Override
	public void RemoveAllEventListener() {
		this.eventDispatcher.RemoveAllEventListener();
	}

	@Override
	public void DispatchEvent(Event e) {
		this.eventDispatcher.DispatchEvent(e);
	}

	public String getHomeDir() {
		String homePath = FileUtils.GetFolderPath(this) + "welvodor_client/";
		return homePath;
	}

	public String getImageCacheDir() {
		// onCreate uses this as the image loader cache path, and the temporary image URIs below
		// also use it.
		String imageCacheDir = FileUtils.GetFolderPath(this) + "welvodor_client/imageCache/";
		return imageCacheDir;
	}

	public String getDataCacheDir() {
		String dataCacheDir = FileUtils.GetFolderPath(this) + "welvodor_client/dataCache/";
		return dataCacheDir;
	}

	public String getLogoPath() {
		String logoPath = FileUtils.GetFolderPath(this) + "welvodor_client/imageCache/logo.png";
		return logoPath;
	}

	protected String getResString(int id) {
		return getResources().getString(id);
	}

	protected Drawable getResDrawable(int id) {
		return getResources().getDrawable(id);
	}

	/**
	 * 分发activity的onActivityResult给fragment
	 * */
	protected void dispatchFragmentResult(int requestCode, int resultCode, Intent data) {
		// getFragments can return null and can contain null entries, hence both checks. Only
		// fragments held by this activity's support manager receive the result.
		List<Fragment> fragLst = getSupportFragmentManager().getFragments();
		if (fragLst != null)
			for (Fragment frag : fragLst) {
				if (frag != null)
					frag.onActivityResult(requestCode, resultCode, data);
			}
	}

	protected Uri getTmpAvatarFileUri() {
		// Each method returns one fixed file name in the image cache folder, so every call yields
		// the same URI and a new image overwrites the previous one.
		File avatarFile = new File(getImageCacheDir() + "avatar.jpg");
		return Uri.fromFile(avatarFile);
	}

	protected Uri getTmpRawImageUri() {
		File rawImageFile = new File(getImageCacheDir() + "rawPhoto.jpg");
		return Uri.fromFile(rawImageFile);
	}

	protected Uri getResultImageUri() {
		File imageResultFile = new File(getImageCacheDir() + "resultPhoto.jpg");
		return Uri.fromFile(imageResultFile);
	}

	protected void onResume() {
		super.onResume();
	}

	protected void onPause() {
		super.onPause();
	}

}
