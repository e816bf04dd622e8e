/*
 * Lets the user choose whether they are currently studying. The caller's ISSTUDY flag preselects a
 * checkmark. Tapping either row saves is_inschool as "1" or "0" into the stored UserInfo, sets
 * Cfg.isChanged and returns the choice as AFTERISSTUDY with RESULT_OK. The header back button
 * finishes without setting a result, so the caller receives RESULT_CANCELED and keeps its old
 * label.
 */
package com.welvodor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welvodor.R;
import com.welvodor.base.BaseActivity;
import com.welvodor.bean.UserInfo;
import com.welvodor.component.Header;
import com.welvodor.helper.UserHelper;
import com.welvodor.utils.Cfg;

import org.firefox.event.ICallBack;

/**
 * 是否在读
 **/
public class IsStudyActivity extends BaseActivity implements
		View.OnClickListener {
	protected RelativeLayout headerContainer;
	protected Header header;

	/** 是 */
	protected LinearLayout ll_study_is;
	/** 否 */
	protected LinearLayout ll_study_no;
	protected ImageView iv_study_is;
	protected ImageView iv_study_no;
	/**
	 * Initial choice read once from the Intent; it only decides which checkmark shows first.
	 */
	private boolean isStudy;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_is_study);
		initHeader();
		initUI();
		// loadData must run after initUI because it uses the rows and checkmarks that initUI
		// finds.
		loadData();
	}

	private void loadData() {
		// A missing extra defaults to true, so 是 is preselected.
		isStudy=getIntent().getBooleanExtra("ISSTUDY", true);
		showIsStudy(isStudy);
		ll_study_is.setOnClickListener(this);
		ll_study_no.setOnClickListener(this);

	}

	private void showIsStudy(boolean isStudy) {
		// Exactly one checkmark is visible. INVISIBLE keeps the hidden image's space, so the rows
		// keep their layout.
		if (isStudy) {
			iv_study_is.setVisibility(View.VISIBLE);
			iv_study_no.setVisibility(View.INVISIBLE);
		} else {
			iv_study_is.setVisibility(View.INVISIBLE);
			iv_study_no.setVisibility(View.VISIBLE);
		}
	}

	private void initUI() {
		ll_study_is = (LinearLayout) findViewById(R.id.ll_study_is);
		iv_study_is = (ImageView) findViewById(R.id.iv_study_is);

		ll_study_no = (LinearLayout) findViewById(R.id.ll_study_no);
		iv_study_no = (ImageView) findViewById(R.id.iv_study_no);

	}

	private void initHeader() {
		headerContainer = (RelativeLayout) findViewById(R.id.headerContainer);

		header = new Header(headerContainer);
		header.setViewMode(Header.ISSTUDY_MEDO);
		header.AddEventListener("header_btn_back_click",
				new ICallBack() {
					@Override
					public void CallBackFunction(Object e) {
						finish();
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_study_is:
			// The choice is saved to UserHelper before returning. The caller's profile upload
			// sends this stored value, while the result extra only updates the caller's label.
			Cfg.isChanged = true;
			UserInfo userInfo=UserHelper.getUserInfo();
			userInfo.setIs_inschool("1");
			UserHelper.setUserInfo(userInfo);
			Intent intentAfterIsStudy=new Intent();
			intentAfterIsStudy.putExtra("AFTERISSTUDY", true);
			setResult(RESULT_OK, intentAfterIsStudy);
			finish();
			break;

		case R.id.ll_study_no:
			Cfg.isChanged = true;
			UserInfo userInfo1=UserHelper.getUserInfo();
			userInfo1.setIs_inschool("0");
			UserHelper.setUserInfo(userInfo1);
			Intent intentAfterIsStudy1=new Intent();
			intentAfterIsStudy1.putExtra("AFTERISSTUDY", false);
			setResult(RESULT_OK, intentAfterIsStudy1);
			finish();
			break;
		default:
			break;
		}

	}

}
