/*
 * Fragment base that, once its view exists, reads a fromNotifaction flag from the host activity's
 * intent. If the host implements IHeaderActivity, it then binds the header's button events to
 * overridable no-op hooks. A subclass can set isSetHeader to false before onViewCreated to skip
 * the binding, or override the hooks to react to clicks.
 */
package com.welvodor.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welvodor.component.Header;
import com.welvodor.zinterface.IHeaderActivity;

import org.firefox.event.ICallBack;

public class BaseFragment extends BaseFragmentWithoutHeader {
	protected Header header;
	protected boolean isSetHeader = true;
	protected boolean fromNotifaction;

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Defaults to false when the extra is absent. The fragment is attached during
		// onViewCreated, so getActivity is available here.
		fromNotifaction = getActivity().getIntent().getBooleanExtra("fromNotifaction", false);
		if (isSetHeader) {
			setHeader();
		}
	}

	/**
	 *  设置标题
	 * */
	protected void setHeader() {
		FragmentActivity a = getActivity();
		if (a instanceof IHeaderActivity) {
			IHeaderActivity headerActivity = (IHeaderActivity) a;
			header = headerActivity.getHeader();
			// The header belongs to the activity and may be shared by several fragments, so its
			// old listeners are cleared first. The last fragment to run setHeader therefore
			// receives every header click.
			header.RemoveAllEventListener();
			header.AddEventListener("header_btn_back_click", new ICallBack() {
				@Override
				public void CallBackFunction(Object args) {
					onHeaderBtnBackClick();
				}
			});

			header.AddEventListener("header_btn_right_click", new ICallBack() {
				@Override
				public void CallBackFunction(Object args) {
					onHeaderBtnRightClick();
				}
			});
			
			header.AddEventListener("header_image_right_click", new ICallBack() {
				@Override
				public void CallBackFunction(Object args) {
					onHeaderImageRightClick();
				}
			});
			
			header.AddEventListener("header_image_right_click2", new ICallBack() {
				@Override
				public void CallBackFunction(Object args) {
					onHeaderImageRightClick2();
				}
			});

			header.AddEventListener("header_relativtelayout_left_click", new ICallBack() {
				@Override
				public void CallBackFunction(Object args) {
					onHeaderRelativeLayoutLeftClick();
				}
			});
		}
	}

	protected void onHeaderRelativeLayoutLeftClick() {

	}

	protected void onHeaderBtnBackClick() {}

	protected void onHeaderBtnRightClick() {

	}

	protected void onHeaderImageRightClick() {
	}

	protected void onHeaderImageRightClick2() {
	}
}
