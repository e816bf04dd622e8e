/*
 * Shows a bottom-anchored, full-width dialog with take-photo, select-picture and cancel buttons.
 * The first two buttons dispatch an Event whose type is TAKE_PHOTO or SELECT_PIC through the base
 * class, so owners react by listening for those strings, while cancel dismisses the dialog.
 * Neither photo button closes the dialog itself.
 */
package com.welvodor.component;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.welvodor.R;
import com.welvodor.base.BaseDialogManager;

import org.firefox.event.Event;

public class DialogChoosePhoto extends BaseDialogManager {

	public final static String TAKE_PHOTO = "take_photo";
	public final static String SELECT_PIC = "select_pic";

	protected Button btnTakePhoto, btnSelectPic, btnCancel;

	public DialogChoosePhoto(Context context) {
		super(context);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.animDialogFromBottom);
	}

	@Override
	public void ShowDialog() {
		super.ShowDialog();
		// The layout and listeners are set on every show, after super.ShowDialog runs, so the
		// button fields stay null until the first ShowDialog call.
		initUI();
	}

	/**
	 * 初始化UI布局与控件
	 */
	protected void initUI() {
		window.setContentView(R.layout.dialog_choose_photo);

		WindowManager.LayoutParams lp = window.getAttributes();
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// Copying the display width makes the dialog span the whole screen width.
		lp.width = wm.getDefaultDisplay().getWidth();
		window.setAttributes(lp);

		btnTakePhoto = (Button) window.findViewById(R.id.btnTakePhoto);
		btnSelectPic = (Button) window.findViewById(R.id.btnSelectPic);
		btnCancel = (Button) window.findViewById(R.id.btnCancel);

		btnCancel.setOnClickListener(onBtnCancelClick);
		btnTakePhoto.setOnClickListener(onBtnTakePhotoClick);
		btnSelectPic.setOnClickListener(onBtnSelectPicClick);
	}

	protected View.OnClickListener onBtnTakePhotoClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			DispatchEvent(new Event(TAKE_PHOTO));
		}
	};

	protected View.OnClickListener onBtnSelectPicClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			DispatchEvent(new Event(SELECT_PIC));
		}
	};

	protected View.OnClickListener onBtnCancelClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			DismissDialog();
		}
	};
}
