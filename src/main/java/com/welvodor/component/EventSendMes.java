/*
 * Carries one message string set at construction, which may be null if it was built that way.
 */
package com.welvodor.component;

public class EventSendMes {

	private  String mMsg=null;

	public EventSendMes(String msg) {
		this.mMsg=msg;
	}

	public String getMsg(){
		
		return mMsg;
	}
	
	
}
