/*
 * Base tab fragment that forwards API, toast, directory and login calls to its host activity. The
 * host must be a BaseActivity, or each cast throws ClassCastException. The fragment also owns its
 * own EventDispatcher, so listeners added here are reached only through this fragment's
 * DispatchEvent. The temporary image helpers build file URIs under the activity's image cache
 * directory.
 */
package com.welvodor.base;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.welvodor.api.APIManager;

import java.io.File;

import org.firefox.event.Event;
import org.firefox.event.EventDispatcher;
import org.firefox.event.ICallBack;
import org.firefox.event.IEventDispatcher;

public class BaseTabFragment extends Fragment implements IEventDispatcher{
    protected boolean fromNotifaction;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read from the host activity's intent, so every fragment in that activity sees the same
        // value. It is false when the extra is absent.
        fromNotifaction = getActivity().getIntent().getBooleanExtra("fromNotifaction",false);
    }

    public APIManager getAPIManager(String tag, ICallBack callBack) {
        return ((BaseActivity) getActivity()).getAPIManager(tag, callBack);
    }

    public APIManager getAPIManager(String tag, ICallBack callBack, boolean isShowProgressDialog) {
        return ((BaseActivity) getActivity()).getAPIManager(tag, callBack, isShowProgressDialog);
    }

    protected void showToast(String msg){
        ((BaseActivity)getActivity()).showToast(msg);
    }

    /**
     * One dispatcher per fragment instance, so its listeners are not shared with other fragments
     * or with the activity.
     */
    private EventDispatcher eventDispatcher = new EventDispatcher();
    @Override
    public void AddEventListener(String eventType, ICallBack listener) {
        eventDispatcher.AddEventListener(eventType, listener);
    }

    @Override
    public void RemoveEventListener(String eventType, ICallBack listener) {
        eventDispatcher.RemoveEventListener(eventType, listener);
    }

    @Override
    public boolean HasEventListener(String eventType) {
        return eventDispatcher.HasEventListener(eventType);
    }

    @Override
    public void RemoveAllEventListener() {
        eventDispatcher.RemoveAllEventListener();
    }

    @Override
    public void DispatchEvent(Event e) {

        eventDispatcher.DispatchEvent(e);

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
        // The result comes straight from the activity, and this fragment adds no check of its own.
        return ((BaseActivity) getActivity()).checkAndLogin();
    }

    protected boolean checkAndLogin(int requestCode){
        return ((BaseActivity) getActivity()).checkAndLogin(requestCode);
    }



    //tmp avatar uri
    protected Uri getTmpAvatarFileUri(){
        // The file name is appended with no separator, so the path is right only when the cache
        // dir string ends with one. The file need not exist yet.
        File file = new File(getImageCacheDir() + "avatar.jpg");
        return Uri.fromFile(file);
    }

    //tmp raw image uri
    protected Uri getTmpRawImageUri(){
        File file = new File(getImageCacheDir() + "rawPhoto.jpg");
        return Uri.fromFile(file);
    }

    /**
     * Uses the same scheme as the two helpers above with a third fixed name, so for the same cache
     * dir every call gives the same URI.
     */
    protected Uri getResultImageUri(){
        File file = new File(getImageCacheDir() + "resultPhoto.jpg");
        return Uri.fromFile(file);
    }
}
