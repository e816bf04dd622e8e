/*
 * Lets the user pick a birth date on a year-month-day wheel popup laid over the screen. When a
 * date is chosen, it is saved as Unix seconds in the shared user info and Cfg.isChanged is set.
 * The date text then goes back to the caller as the "AFTERBRITHDAY" extra with RESULT_OK, and the
 * screen closes. Cancelling the popup only closes the screen. The static helpers turn a Date into
 * yyyy-MM-dd text and turn such text into seconds.
 */
package com.welvodor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welvodor.R;
import com.welvodor.base.BaseActivity;
import com.welvodor.bean.UserInfo;
import com.welvodor.component.Header;
import com.welvodor.component.pickerview.TimePopupWindow;
import com.welvodor.helper.UserHelper;
import com.welvodor.utils.Cfg;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BrithdayActivity  extends BaseActivity {
    protected Header header;
    protected RelativeLayout headerContainer;
    private LinearLayout ll_brithday;
    private int height;
    /**
     * The single popup for this screen; it stays null until the window first gains focus, and that
     * null check is what limits building it to once.
     */
    TimePopupWindow pwTime;//年月日
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brithday);
        initUI();
        loadData();
    }

    private void loadData() {
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The popup is shown here rather than in onCreate because an anchor view has no window
        // token until the window is attached. It is made once; focus coming back leaves it be.
        if (hasFocus && pwTime == null){
            ll_brithday = (LinearLayout) findViewById(R.id.ll_brithday);
            // The status bar height in pixels, or 0 if the resource is missing. It pushes the
            // popup down below the status bar.
            height = getStatusBarHeight();
            pwTime = new TimePopupWindow(BrithdayActivity.this, TimePopupWindow.Type.YEAR_MONTH_DAY);
            pwTime.setTime(new Date());
            pwTime.showAtLocation(ll_brithday, Gravity.TOP, 0, height, new Date());
            pwTime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date) {
                    Cfg.isChanged=true;
                    UserInfo userInfo= UserHelper.getUserInfo();
                    // Formatting to yyyy-MM-dd and parsing back drops the time of day, so the
                    // stored value is local midnight in seconds; in a UTC+8 zone, 1990-05-01
                    // becomes 641491200.
                    userInfo.setBirthday(""+getStringToDate(getTime(date)));
                    Log.e("tag",""+getStringToDate(getTime(date)));
                    UserHelper.setUserInfo(userInfo);
                    Intent intentAfterbrithday=new Intent();
                    // The caller receives the yyyy-MM-dd text, not the seconds stored above.
                    intentAfterbrithday.putExtra("AFTERBRITHDAY",getTime(date).toString());
                    setResult(Activity.RESULT_OK, intentAfterbrithday);
                    finish();
                }
            });
            pwTime.setOnPopCancleListener(new TimePopupWindow.OnPopCancleListener() {
                @Override
                public void onPopCancle() {
                    finish();
                }
            });
        }
    }
    private void initUI() {
    }
    /**
     * 将Date类型转换为时间格式字符串yyyy-MM-dd
     * @param date
     * @return
     */
    public static String getTime(Date date) {
        // Uses the device's default time zone, so the text names the local calendar day of the
        // given instant.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
    /**
     * 时间转时间戳
     * @param date
     */
    public static long getStringToDate(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // If parsing fails, the stack trace is printed and this current time is kept, so the
        // method returns now in seconds instead of throwing.
        Date dateText = new Date();
        try {
            dateText = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateText.getTime()/1000;
    }
    //获取状态栏高度
    public int getStatusBarHeight(){
        int statusBarHeight = 0;
        // getIdentifier returns 0 when the platform has no such dimension, which leaves the height
        // at 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

}
