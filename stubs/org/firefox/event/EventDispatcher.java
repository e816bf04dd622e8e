package org.firefox.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in (org.firefox): keeps listeners per event type and calls them synchronously, in the
 * order they were added, with the event's target set to this dispatcher.
 */
public class EventDispatcher implements IEventDispatcher {

	private final Map<String, List<ICallBack>> listeners = new HashMap<String, List<ICallBack>>();

	@Override
	public void AddEventListener(String eventType, ICallBack callBack) {
		List<ICallBack> list = listeners.get(eventType);
		if (list == null) {
			list = new ArrayList<ICallBack>();
			listeners.put(eventType, list);
		}
		list.add(callBack);
	}

	@Override
	public void RemoveEventListener(String eventType, ICallBack callBack) {
		List<ICallBack> list = listeners.get(eventType);
		if (list != null) {
			list.remove(callBack);
		}
	}

	@Override
	public boolean HasEventListener(String eventType) {
		List<ICallBack> list = listeners.get(eventType);
		return list != null && !list.isEmpty();
	}

	@Override
	public void RemoveAllEventListener() {
		listeners.clear();
	}

	@Override
	@SuppressWarnings("unchecked")
	public void DispatchEvent(Event e) {
		e.target = this;
		List<ICallBack> list = listeners.get(e.getType());
		if (list == null) {
			return;
		}
		for (ICallBack callBack : new ArrayList<ICallBack>(list)) {
			callBack.CallBackFunction(e);
		}
	}
}
