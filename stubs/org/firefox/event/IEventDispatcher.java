package org.firefox.event;

/** Stand-in (org.firefox): something listeners can be added to by event type. */
public interface IEventDispatcher {
	void AddEventListener(String eventType, ICallBack callBack);

	void RemoveEventListener(String eventType, ICallBack callBack);

	boolean HasEventListener(String eventType);

	void RemoveAllEventListener();

	void DispatchEvent(Event e);
}
