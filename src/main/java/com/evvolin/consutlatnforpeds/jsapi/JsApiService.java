/*
 * Base class for page-facing services. The mediator calls onActivate on ready and call() for each
 * action, and listens on the update signal. Subclasses override getName, getInitJson and call, and
 * push changes with sendUpdate, which the mediator turns into action events.
 */
package com.evvolin.consutlatnforpeds.jsapi;

import com.evvolin.consutlatnforpeds.debug.log.DpsLog;
import com.evvolin.consutlatnforpeds.debug.log.DpsLogCategory;
import com.evvolin.consutlatnforpeds.signal.Signal;
import com.evvolin.consutlatnforpeds.signal.SignalFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A service of the JavaScript API, known to the page by getName(). Its updates are dispatched on
 * the update signal, which the mediators of the pages that use it follow.
 */
public abstract class JsApiService {
	/**
	 * Every mediator that activated this service subscribes here, so one update reaches all of
	 * them.
	 */
	private final SignalFactory.SignalImpl<JSONObject> _updateSignal = new SignalFactory.SignalImpl<JSONObject>();

	public abstract String getName();

	/**
	 * The state the page gets with the ready event; null for a service that has none.
	 */
	protected JSONObject getInitJson() {
		return null;
	}

	protected void init() {
		DpsLog.d(DpsLogCategory.JS_BRIDGE, "Initializing %s", getName());
	}

	/**
	 * Called when a page is ready for the API. Returns the init JSON.
	 */
	public JSONObject onActivate() {
		// Subclasses can override this to do work on activation; the returned value becomes one
		// entry of the ready array, and null leaves no entry.
		return getInitJson();
	}

	protected void call(JsApiAction apiAction) {
		DpsLog.w(DpsLogCategory.JS_BRIDGE, "The method %s is not supported by %s", apiAction.data.optString("method"), getName());
	}

	public Signal<JSONObject> getUpdateSignal() {
		return _updateSignal;
	}

	protected void sendUpdate(JSONObject update) {
		// The object is sent as the detail of the actions event as it stands, so it should already
		// have the path/update shape.
		_updateSignal.dispatch(update);
	}

	/**
	 * Sends {"path": getName(), "update": {key: json}}.
	 */
	protected void sendUpdate(JSONObject json, String key) throws JSONException {
		JSONObject update = new JSONObject();
		update.put(key, json);
		JSONObject message = new JSONObject();
		message.put("path", getName());
		message.put("update", update);
		sendUpdate(message);
	}
}
