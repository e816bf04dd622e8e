package cn.smssdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the SMS verification SDK (cn.smssdk), a service that can't be had. It makes a code
 * for each phone number and "sends" it by writing it to the log (tag "SMSSDK"), as an SMS would
 * reach the phone; a code submitted for that number is checked against it. Countries come from a
 * small table. Events reach the registered handlers on the main thread.
 */
public class SMSSDK {

	private static final String TAG = "SMSSDK";
	private static final int EVENT_GET_SUPPORTED_COUNTRIES = 1;
	private static final int EVENT_GET_VERIFICATION_CODE = 2;
	private static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
	private static final int RESULT_COMPLETE = -1;
	private static final int RESULT_ERROR = 0;

	/** Pinyin initial, name, dialling code. */
	private static final String[][] COUNTRIES = {
			{"A", "澳大利亚", "61"},
			{"D", "德国", "49"},
			{"F", "法国", "33"},
			{"J", "加拿大", "1"},
			{"M", "美国", "1"},
			{"R", "日本", "81"},
			{"X", "新加坡", "65"},
			{"X", "香港", "852"},
			{"Y", "英国", "44"},
			{"Z", "中国", "86"},
	};

	private static final List<EventHandler> handlers = new ArrayList<EventHandler>();
	/** The last code sent, by "country phone". */
	private static final Map<String, String> codes = new HashMap<String, String>();
	private static final Random random = new Random();

	public static void initSDK(Context context, String appKey, String appSecret) {
		// Nothing to set up: the stand-in needs no key and no connection.
	}

	public static HashMap<Character, ArrayList<String[]>> getGroupedCountryList() {
		HashMap<Character, ArrayList<String[]>> groups = new HashMap<Character, ArrayList<String[]>>();
		for (String[] c : COUNTRIES) {
			Character letter = c[0].charAt(0);
			if (!groups.containsKey(letter)) {
				groups.put(letter, new ArrayList<String[]>());
			}
			groups.get(letter).add(new String[]{c[1], c[2]});
		}
		return groups;
	}

	public static void getSupportedCountries() {
		ArrayList<String> zones = new ArrayList<String>();
		for (String[] c : COUNTRIES) {
			if (!zones.contains(c[2])) {
				zones.add(c[2]);
			}
		}
		deliver(EVENT_GET_SUPPORTED_COUNTRIES, RESULT_COMPLETE, zones);
	}

	public static void getVerificationCode(String country, String phone) {
		if (phone == null || phone.length() == 0 || !isSupported(country)) {
			deliver(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, new Throwable("不支持的号码"));
			return;
		}
		String code = String.format("%04d", random.nextInt(10000));
		synchronized (codes) {
			codes.put(country + " " + phone, code);
		}
		Log.i(TAG, "验证码 " + code + " 已发送至 +" + country + " " + phone);
		deliver(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, false);
	}

	public static void submitVerificationCode(String country, String phone, String code) {
		String key = country + " " + phone;
		boolean right;
		synchronized (codes) {
			right = code != null && code.equals(codes.get(key));
			if (right) {
				codes.remove(key);
			}
		}
		if (right) {
			HashMap<String, Object> data = new HashMap<String, Object>();
			data.put("country", country);
			data.put("phone", phone);
			deliver(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, data);
		} else {
			deliver(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new Throwable("验证码错误"));
		}
	}

	public static void registerEventHandler(EventHandler handler) {
		synchronized (handlers) {
			handlers.add(handler);
		}
		handler.onRegister();
	}

	public static void unregisterAllEventHandler() {
		List<EventHandler> gone;
		synchronized (handlers) {
			gone = new ArrayList<EventHandler>(handlers);
			handlers.clear();
		}
		for (EventHandler h : gone) {
			h.onUnregister();
		}
	}

	private static boolean isSupported(String country) {
		for (String[] c : COUNTRIES) {
			if (c[2].equals(country)) {
				return true;
			}
		}
		return false;
	}

	private static void deliver(final int event, final int result, final Object data) {
		final List<EventHandler> now;
		synchronized (handlers) {
			now = new ArrayList<EventHandler>(handlers);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (EventHandler h : now) {
					h.beforeEvent(event, null);
					h.afterEvent(event, result, data);
				}
			}
		});
	}
}
