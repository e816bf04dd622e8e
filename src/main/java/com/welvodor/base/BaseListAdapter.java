/*
 * Adapter base that holds a list and its own event dispatcher, so subclasses can raise item events
 * to listeners. setListData swaps the list and refreshes the views. Subclasses still supply
 * getItem, getItemId and getView.
 */
package com.welvodor.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

import org.firefox.event.Event;
import org.firefox.event.EventDispatcher;
import org.firefox.event.ICallBack;
import org.firefox.event.IEventDispatcher;

public abstract class BaseListAdapter<T> extends BaseAdapter implements IEventDispatcher{
	protected Context context;
	protected LayoutInflater layoutInflater;
	protected List<T> listData;

	public BaseListAdapter(Context context) {
		this.context = context;
		this.layoutInflater = LayoutInflater.from(context);
	}

	private EventDispatcher eventDispatcher = new EventDispatcher();

	@Override
	public void AddEventListener(String type, ICallBack callBack) {
		eventDispatcher.AddEventListener(type, callBack);
	}

	@Override
	public void RemoveEventListener(String type, ICallBack callBack) {
		eventDispatcher.RemoveEventListener(type, callBack);
	}

	@Override
	public boolean HasEventListener(String type) {
		return eventDispatcher.HasEventListener(type);
	}

	@Override
	public void RemoveAllEventListener() {
		eventDispatcher.RemoveAllEventListener();
	}

	@Override
	public void DispatchEvent(Event e) {
		eventDispatcher.DispatchEvent(e);
	}

	public List<T> getListData() {
		return listData;
	}

	public void setListData(List<T> listData) {
		// Stores the caller's list by reference, so later edits to that list show up only after
		// notifyDataSetChanged is called again.
		this.listData = listData;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be attached before setListData is
		// called.
		return listData != null ? listData.size() : 0;
	}
}
