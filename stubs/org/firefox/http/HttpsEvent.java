package org.firefox.http;

import org.firefox.event.Event;

/** Stand-in (org.firefox): an HTTP request's event; result holds the response body. */
public class HttpsEvent extends Event {

	public String result;

	public HttpsEvent(String type) {
		super(type);
	}
}
