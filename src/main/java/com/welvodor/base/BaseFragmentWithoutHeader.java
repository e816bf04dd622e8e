/*
 * Fragment base that delegates API manager creation, toasts, cache paths and login checks to its
 * host activity, which must be a BaseActivity. It also gives each fragment its own event
 * dispatcher.
 */
package com.welvodor.base;

import android.support.v4.app.Fragment;

import com.welvodor.api.APIManager;

import org.firefox.event.Event;
import org.firefox.event.EventDispatcher;
import org.firefox.event.ICallBack;
import org.firefox.event.IEventDispatcher;

public class BaseFragmentWithoutHeader extends Fragment implements IEventDispatcher {

	public BaseFragmentWithoutHeader() {
		super();
	}

	/**
	 *  获取API请求管理器
	 * */
	public APIManager getAPIManager(String tag, ICallBack callBack) {
		// The cast throws ClassCastException if the host is not a BaseActivity, and getActivity is
		// null once the fragment is detached, so call this only while attached.
		return ((BaseActivity) getActivity()).getAPIManager(tag, callBack);
	}

	public APIManager getAPIManager(String tag, ICallBack callBack, boolean isShowProgressDialog) {
		// Lets a fragment turn off the progress dialog, whereas the two-argument form above always
		// shows it.
		return ((BaseActivity) getActivity()).getAPIManager(tag, callBack, isShowProgressDialog);
	}

	protected void showToast(String msg) {
		((BaseActivity) getActivity()).showToast(msg);
	}

	protected String getHomeDir() {
		return ((BaseActivity) getActivity()).getHomeDir();
	}

	protected String getImageCacheDir() {
		return ((BaseActivity) getActivity()).getImageCacheDir();
	}

	protected String getDataCacheDir() {
		return ((BaseActivity) getActivity()).getDataCacheDir();
	}

	protected String getLogoPath() {
		return ((BaseActivity) getActivity()).getLogoPath();
	}
	
	protected boolean checkAndLogin(){
		// The login activity is started from the host, so its result arrives at the host's
		// onActivityResult with code 10000. BaseActivity.dispatchFragmentResult can pass that
		// result on to this fragment.
		return ((BaseActivity)getActivity()).checkAndLogin();
	}
	
	protected boolean checkAndLogin(int requestCode){
		return ((BaseActivity)getActivity()).checkAndLogin(requestCode);
	}

	/**
	 * EventListener
	 * */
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
}
