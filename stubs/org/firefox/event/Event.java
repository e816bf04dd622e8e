package org.firefox.event;

/**
 * Stand-in for the outside event library (org.firefox), which no registry serves: a named event
 * that knows the dispatcher that sent it.
 */
public class Event {

	protected String type;
	Object target;

	public Event(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public Object GetTarget() {
		return target;
	}
}
