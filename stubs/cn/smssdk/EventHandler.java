package cn.smssdk;

/**
 * Stand-in for the SMS verification SDK (cn.smssdk), a service that can't be had: what a screen
 * hears of SMSSDK's work. Every call comes on the main thread.
 */
public class EventHandler {

	public void onRegister() {
	}

	public void beforeEvent(int event, Object data) {
	}

	/** result -1 when the work is done (data: its outcome), 0 when it failed (data: a Throwable). */
	public void afterEvent(int event, int result, Object data) {
	}

	public void onUnregister() {
	}
}
