package org.firefox.event;

/** Stand-in (org.firefox): a listener of events. */
public interface ICallBack<T> {
	void CallBackFunction(T e);
}
