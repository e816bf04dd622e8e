package com.welvodor.component.pickerview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.PopupWindow;

import com.welvodor.R;

import java.util.Calendar;
import java.util.Date;

/**
 * A popup with a year-month-day picker, 取消 and 确定. 确定 hands the picked day (local midnight)
 * to the time select listener; 取消 calls the cancel listener. Either closes the popup.
 */
public class TimePopupWindow extends PopupWindow implements View.OnClickListener {

	public enum Type {
		YEAR_MONTH_DAY
	}

	public interface OnTimeSelectListener {
		void onTimeSelect(Date date);
	}

	public interface OnPopCancleListener {
		void onPopCancle();
	}

	protected DatePicker pw_time_picker;
	private OnTimeSelectListener timeSelectListener;
	private OnPopCancleListener popCancleListener;

	public TimePopupWindow(Context context, Type type) {
		super(context);
		View view = LayoutInflater.from(context).inflate(R.layout.pw_time, null);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.white)));
		pw_time_picker = (DatePicker) view.findViewById(R.id.pw_time_picker);
		view.findViewById(R.id.pw_time_cancel).setOnClickListener(this);
		view.findViewById(R.id.pw_time_submit).setOnClickListener(this);
	}

	public void setTime(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		pw_time_picker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
	}

	public void showAtLocation(View parent, int gravity, int x, int y, Date date) {
		setTime(date);
		showAtLocation(parent, gravity, x, y);
	}

	public void setOnTimeSelectListener(OnTimeSelectListener listener) {
		timeSelectListener = listener;
	}

	public void setOnPopCancleListener(OnPopCancleListener listener) {
		popCancleListener = listener;
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (v.getId() == R.id.pw_time_submit) {
			if (timeSelectListener != null) {
				Calendar calendar = Calendar.getInstance();
				calendar.clear();
				calendar.set(pw_time_picker.getYear(), pw_time_picker.getMonth(),
						pw_time_picker.getDayOfMonth());
				timeSelectListener.onTimeSelect(calendar.getTime());
			}
		} else if (popCancleListener != null) {
			popCancleListener.onPopCancle();
		}
	}
}
