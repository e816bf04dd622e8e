/*
 * Shows the signed-in user's profile from UserHelper, opens a separate screen to edit each field,
 * shows each returned value in the text views, and uploads a new avatar. onCreate builds the
 * header, binds the view holder, fills the views from the stored UserInfo and then attaches click
 * listeners. Each field screen is started with its own request code, and onActivityResult
 * dispatches on that code. The avatar path chains camera or gallery, then crop, then upload
 * through codes 10005, 10006 and 10008. Pressing the header's back button posts the stored
 * UserInfo to the server and closes the screen.
 */
package com.welvodor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welvodor.R;
import com.welvodor.api.APIManager;
import com.welvodor.api.APIManagerEvent;
import com.welvodor.base.BaseActivity;
import com.welvodor.bean.APIResult;
import com.welvodor.bean.Login;
import com.welvodor.bean.UserInfo;
import com.welvodor.component.DialogChoosePhoto;
import com.welvodor.component.Header;
import com.welvodor.helper.UserHelper;
import com.welvodor.utils.Cfg;
import com.welvodor.utils.Util;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.firefox.event.Event;
import org.firefox.event.ICallBack;
import org.firefox.utils.GetViewUtils;
import org.firefox.utils.TimeUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息
 */
public class InfomationActivity extends BaseActivity implements
		View.OnClickListener {
	protected RelativeLayout headerContainer;
	protected Header header;
	/**
	 * Holder for every view on this screen; it is null until initUI runs, and every other method
	 * reaches the views through it.
	 */
	protected Views v;
	/**
	 * Photo-source dialog, created on the first avatar tap and reused on later taps.
	 */
	protected DialogChoosePhoto dcp;
	/**
	 * Request codes for startActivityForResult. Each field screen has its own value from 0 to 8,
	 * so onActivityResult can tell which screen returned. The avatar flow uses the literal codes
	 * 10005, 10006 and 10008, which lie outside this range.
	 */
	public static final int QINGMING = 1;
	public static final int SETTING_NAME = 0;
	private static final int SEX = 2;
	private static final int BIRTHDAY = 3;
	private static final int HOME = 4;
	private static final int COLLEGE = 5;
	private static final int ISSTUDY = 6;
	private static final int DEGREE = 7;
	private static final int EMAIL = 8;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_infomation);
		initHeader();
		initUI();
		// loadData must follow initUI because it writes into the holder's views; listeners are
		// attached last, once the views hold data.
		loadData();
		setListener();
	}

	private void setListener() {
		v.info_ivhead.setOnClickListener(this);
		v.info_llname.setOnClickListener(this);
		v.info_llsex.setOnClickListener(this);
		v.info_llcolledge.setOnClickListener(this);
		v.info_llqianming.setOnClickListener(this);
		v.info_llbrithday.setOnClickListener(this);
		v.info_llhome.setOnClickListener(this);
		v.info_llisstudying.setOnClickListener(this);
		v.info_lldegree.setOnClickListener(this);
		v.info_llemail.setOnClickListener(this);

	}

	private void initHeader() {
		headerContainer = (RelativeLayout) findViewById(R.id.headerContainer);

		header = new Header(headerContainer);
		header.setViewMode(Header.INFO_MEDO);
		// The back button starts the upload of the stored profile and then finishes at once. The
		// request is asynchronous, so the screen closes without waiting for the reply.
		header.AddEventListener("header_btn_back_click",
				new ICallBack() {
					@Override
					public void CallBackFunction(Object e) {
						submitInfo();
						finish();
					}
				});
	}

	private void initUI() {
		// Builds the Views holder from this window's views, passing the R.id class to
		// GetViewUtils.
		v = (Views) GetViewUtils.CreateViewByHolder(getWindow(), Views.class,
				R.id.class); // 获取组件
	}

	private void loadData() {
		UserInfo info = UserHelper.getUserInfo();
		// An is_name of "1" shows the real name. Any other value, including null, shows the
		// nickname.
		if ("1".equals(info.getIs_name())) {
			v.info_tvname.setText(info.getTruename());
		} else {
			v.info_tvname.setText(info.getNickname());
		}
		// Sex and study status are shown as labels that onClick later reads back, so these labels
		// must match the strings onClick compares against.
		v.info_tvsex.setText(getSex(info.getSex()));
		v.info_tvcolledge.setText(info.getSchool());
		v.info_tvisstudying.setText(getIsStudy(info.getIs_inschool()));
		v.info_tvdegree.setText(info.getEducation());
		// The birthday is stored in seconds and multiplied by 1000 to get milliseconds before it
		// is formatted as yyyy-MM-dd. For example, "86400" becomes 86400000.
		v.info_tvbrithday.setText(TimeUtils.getFormatMSTime(
				Long.parseLong(info.getBirthday()) * 1000, "yyyy-MM-dd"));
		// Joins country, province and city with hyphens; a null part appears as the text "null"
		// through string concatenation.
		v.info_tvhome.setText(info.getCountry() + "-" + info.getProvince()
				+ "-" + info.getCity());
		v.info_tvemail.setText(info.getEmail());
		v.info_tvqianming.setText(info.getSummary());
		// Loads the avatar from the URL built by Util.GetImageUrl into the head image with rounded
		// corners.
		Util.SetRoundCornerBitmap(Util.GetImageUrl(info.getHeaderpic()),
				v.info_ivhead);
	}

	private String getIsStudy(String is_inschool) {
		// Only "0" maps to 否; "1", any other value and null all map to 是.
		return "0".equals(is_inschool) ? "否" : "是";
	}

	private String getSex(String sex) {
		// Maps "2" to 女 and "1" to 男; null or any other code, for example "3", gives 未知.
		return "2".equals(sex) ? "女" : "1".equals(sex) ? "男" : "未知";
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.info_ivhead:
			dcp = dcp == null ? new DialogChoosePhoto(this) : dcp;
			// Listeners are cleared before they are added, so repeated taps on the reused dialog
			// never register the same handler twice.
			dcp.RemoveAllEventListener();
			dcp.AddEventListener("take_photo", onDialogTakePhoto);
			dcp.AddEventListener("select_pic", onDialogSelectPic);
			dcp.ShowDialog();
			break;
		case R.id.info_llname:
			// The name currently displayed, not the stored one, seeds the name editor.
			Intent intentName = new Intent(this, SettingNameActivity.class);
			intentName.putExtra("SETTINGNAME", v.info_tvname.getText()
					.toString());
			startActivityForResult(intentName, SETTING_NAME);
			break;
		case R.id.info_llsex:
			Intent intentSex = new Intent(this, SexActivity.class);
			String sex = v.info_tvsex.getText().toString();
			boolean sexSure = true;
			// Only the label 男 sends true; 女 and 未知 both send false to SexActivity.
			if ("男".equals(sex)) {
				sexSure = true;
			} else {
				sexSure = false;
			}
			intentSex.putExtra("SEX", sexSure);
			startActivityForResult(intentSex, SEX);
			break;
		case R.id.info_llcolledge:
			Intent intentCollege = new Intent(this, CollegeActivity.class);
			startActivityForResult(intentCollege, COLLEGE);
			break;
		case R.id.info_llisstudying:
			Intent intentIsStudy = new Intent(this, IsStudyActivity.class);
			String isStudy = v.info_tvisstudying.getText().toString();
			boolean isStudySure = true;
			// Only the label 是 sends true; 否 sends false.
			if ("是".equals(isStudy)) {
				isStudySure = true;
			} else {
				isStudySure = false;
			}
			intentIsStudy.putExtra("ISSTUDY", isStudySure);
			startActivityForResult(intentIsStudy, ISSTUDY);
			break;
		case R.id.info_lldegree:
			Intent intentDegree = new Intent(this, DegreeActivity.class);
			String degree = v.info_tvdegree.getText().toString();
			intentDegree.putExtra("DEGREE", degree);
			startActivityForResult(intentDegree, DEGREE);
			break;

		case R.id.info_llbrithday:
			Intent intentBirthday = new Intent(this, BrithdayActivity.class);
			startActivityForResult(intentBirthday, BIRTHDAY);
			break;
		case R.id.info_llhome:
			Intent intentHome = new Intent(this, HomeActivity.class);
			startActivityForResult(intentHome, HOME);
			break;
		case R.id.info_llemail:
			Intent intentEmail = new Intent(this, EmailActivity.class);
			String email = v.info_tvemail.getText().toString();
			intentEmail.putExtra("EMAIL", email);
			startActivityForResult(intentEmail, EMAIL);
			break;
		case R.id.info_llqianming:
			Intent intentQianMing = new Intent(this, QianMingActivity.class);
			intentQianMing.putExtra("QIANMING", v.info_tvqianming.getText()
					.toString());
			startActivityForResult(intentQianMing, QINGMING);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each result is applied only on RESULT_OK; a cancelled screen leaves the view as it was.
		switch (requestCode) {
		case SETTING_NAME:
			if (resultCode == RESULT_OK) {
				String afterName = data.getStringExtra("AFTERSETTING");
				// A name that is blank after trimming is ignored, so the old name stays.
				if (!"".equals(afterName.trim())) {
					v.info_tvname.setText(afterName);
				}

			}
			break;
		case SEX:
			if (resultCode == RESULT_OK) {
				// If AFTERSEX is missing, it defaults to true and 男 is shown.
				boolean afterSex = data.getBooleanExtra("AFTERSEX", true);
				if (afterSex) {
					v.info_tvsex.setText("男");
				} else {
					v.info_tvsex.setText("女");
				}

			}
			break;
		case BIRTHDAY:
			if (resultCode == RESULT_OK) {
				String afterBirthday = data.getStringExtra("AFTERBRITHDAY");
				if (afterBirthday != null) {
					v.info_tvbrithday.setText(afterBirthday);
				}

			}
			break;
		case HOME:
			if (resultCode == RESULT_OK) {
				String afterHome = data.getStringExtra("AFTERHOME");
				if (afterHome != null) {
					v.info_tvhome.setText(afterHome);
				}

			}
			break;
		case COLLEGE:
			// The college text set here is replaced in onResume, which runs after this callback
			// and reads the school from the stored UserInfo.
			if (resultCode == RESULT_OK) {
				String afterCollege = data.getStringExtra("AFTERCOLLEGE");
				Log.e("afterCollege=========", "" + afterCollege);
				if (afterCollege != null) {
					v.info_tvcolledge.setText(afterCollege);
				}

			}
			break;
		case ISSTUDY:
			if (resultCode == RESULT_OK) {
				boolean afterIsStudy = data.getBooleanExtra("AFTERISSTUDY", true);
				if (afterIsStudy) {
					v.info_tvisstudying.setText("是");
				} else {
					v.info_tvisstudying.setText("否");
				}
			}
			break;
		case DEGREE:
			if (resultCode == RESULT_OK) {
				String afterDegree = data.getStringExtra("AFTERDEGREE");
				// Unlike the other string results, the degree is set without a null check.
				v.info_tvdegree.setText(afterDegree);
			}
			break;
		case EMAIL:
			if (resultCode == RESULT_OK) {
				String afterEmail = data.getStringExtra("AFTEREMAIL");
				if (!"".equals(afterEmail.trim())) {
					v.info_tvemail.setText(afterEmail);
				}
			}
			break;
		case QINGMING:
			if (resultCode == RESULT_OK) {
				String afterQianMing = data.getStringExtra("AFTERQIANMING");
				if (!"".equals(afterQianMing.trim())) {
					v.info_tvqianming.setText(afterQianMing);
				}
			}
			break;
		// Camera capture has finished: the raw image goes on to the cropper, whose result comes
		// back under 10008.
		case 10005:
			if (resultCode == RESULT_OK)
				dealTakePhoto();
			break;
		case 10006:
			// Gallery pick with crop has finished. The cropped file at the temporary avatar URI is
			// processed into the result image path, shown in the head view and then uploaded.
			if (resultCode == RESULT_OK) {
				Util.DealSelectPic(getTmpAvatarFileUri(), getContentResolver(),
						getResultImageUri().getPath(), v.info_ivhead, true);
				submitPhoto();
			}
			break;
		case 10008:
			// The crop after a camera capture has finished; it is handled the same way as a
			// gallery pick.
			if (resultCode == RESULT_OK) {
				Util.DealSelectPic(getTmpAvatarFileUri(), getContentResolver(),
						getResultImageUri().getPath(), v.info_ivhead, true);
				submitPhoto();
			}
			break;
		}
	}

	/**
	 * Posts the profile change. On a reply, it replaces the logged-in state with the Login parsed
	 * from the reply's data object.
	 */
	private void submitInfo() {
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST,
				Cfg.server + "/index.php?m=Api&c=Haiwai&a=change_member_info",
				getRequestParams(),
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						// A null body is ignored. A body without a data object raises
						// JSONException, which is only printed, so finish is not reached on that
						// path.
						if (result != null) {
							try {
								JSONObject object = new JSONObject(result)
										.getJSONObject("data");
								Login login = JSON.parseObject(
										object.toString(), Login.class); // fastjson
								UserHelper.login(login);
								finish();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						// Any network or HTTP failure only shows a toast; the stored profile stays
						// unchanged.
						showToast("请检查网络");
					}
				});
	}

	private RequestParams getRequestParams() {
		// The whole stored UserInfo, serialized by Gson, goes in the txt field. The server
		// therefore receives what is saved in UserHelper, not what the text views show.
		String jsonStr = new Gson().toJson(UserHelper.getUserInfo());
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", UserHelper.getUserInfo().getToken());
		params.addBodyParameter("mid", UserHelper.getUserInfo().getMid());
		params.addBodyParameter("act", "98");
		params.addBodyParameter("txt", jsonStr);
		return params;
	}

	/**
	 * Sends the captured raw image to the crop action for a 1:1, 128 by 128 JPEG written to the
	 * temporary avatar URI, with return-data false so the result is read from that file.
	 */
	protected void dealTakePhoto() {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(getTmpRawImageUri(), "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 128);
		intent.putExtra("outputY", 128);
		intent.putExtra("output", getTmpAvatarFileUri());
		intent.putExtra("outputFormat",
				Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("return-data", false);
		startActivityForResult(intent, 10008);
	}

	/**
	 * Uploads the image at the result path through APIManager. On completion it sets
	 * Cfg.isChanged, stores the returned data as headerpic and shows a toast.
	 */
	protected void submitPhoto() {
		UserInfo info = UserHelper.getUserInfo();
		APIManager apiManager = getAPIManager("change_photo_complete",
				new ICallBack<APIManagerEvent<APIResult>>() {
					public void CallBackFunction(
							APIManagerEvent<APIResult> e) {
						Cfg.isChanged = true;
						UserInfo info = UserHelper.getUserInfo();
						info.setHeaderpic(e.data.getData().toString());
						UserHelper.setUserInfo(info);
						showToast("头像更换成功");
					}
				});
		apiManager.ChangeHead(info.getToken(), info.getMid(),
				getResultImageUri().getPath());
	}

	/**
	 * Dismisses the dialog, then opens an image content picker with the same crop extras as
	 * dealTakePhoto, so the pick comes back already cropped under 10006.
	 */
	protected ICallBack onDialogSelectPic = new ICallBack<Event>() {
		@Override
		public void CallBackFunction(Event e) {
			((DialogChoosePhoto) e.GetTarget()).DismissDialog();

			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 128);
			intent.putExtra("outputY", 128);
			intent.putExtra("output", getTmpAvatarFileUri());
			intent.putExtra("outputFormat",
					Bitmap.CompressFormat.JPEG.toString());
			intent.putExtra("return-data", false);
			startActivityForResult(intent, 10006);
		}
	};

	/**
	 * Dismisses the dialog and starts the camera, which writes the photo to the temporary raw
	 * image URI that dealTakePhoto later reads.
	 */
	protected ICallBack onDialogTakePhoto = new ICallBack<Event>() {
		@Override
		public void CallBackFunction(Event e) {
			((DialogChoosePhoto) e.GetTarget()).DismissDialog();

			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, getTmpRawImageUri());
			startActivityForResult(intent, 10005);
		}
	};

	/**
	 * Holder for the screen's views. The tv fields show values, the ll rows are the tap targets
	 * that open each editor, and info_ivhead shows and changes the avatar.
	 */
	public class Views {
		protected TextView info_tvname;
		protected TextView info_tvsex;
		protected TextView info_tvcolledge;
		protected ImageView info_ivhead;
		protected TextView info_tvqianming;
		protected TextView info_tvbrithday;
		protected TextView info_tvhome;
		protected TextView info_tvisstudying;
		protected TextView info_tvdegree;
		protected TextView info_tvemail;
		protected LinearLayout info_llname;
		protected LinearLayout info_llsex;
		protected LinearLayout info_llcolledge;
		protected LinearLayout info_lldegree;
		protected LinearLayout info_llisstudying;
		protected LinearLayout info_llbrithday;
		protected LinearLayout info_llhome;
		protected LinearLayout info_llemail;
		protected LinearLayout info_llqianming;

	}
	@Override
	protected void onResume() {
		super.onResume();
		 v.info_tvcolledge.setText(UserHelper.getUserInfo().getSchool());
	}

}
