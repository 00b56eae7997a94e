/*
 * Follows folios on the page's behalf. addFolioSignals attaches one handler to a folio's change
 * signal and remembers it, and removeFolioSignals detaches that same handler. On each change, the
 * handler builds the folio's full JSON and passes only the changed property to the subclass's
 * sendFolioUpdate. Adding and removing lock the instance.
 */
package com.evvolin.consutlatnforpeds.jsapi;

import com.evvolin.consutlatnforpeds.debug.log.DpsLog;
import com.evvolin.consutlatnforpeds.debug.log.DpsLogCategory;
import com.evvolin.consutlatnforpeds.model.Folio;
import com.evvolin.consutlatnforpeds.signal.Signal;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * A service that tells the page about folios: their JSON, and the changes of the folios it
 * follows (each change sends the changed property with sendFolioUpdate).
 */
public abstract class FolioApiService extends JsApiService {
	/**
	 * Keyed by identity, so two equal folio objects are followed separately. There is one handler
	 * per folio, kept so the very same object can be removed.
	 */
	private final Map<Folio, Signal.Handler<String>> _folioHandlers = new IdentityHashMap<Folio, Signal.Handler<String>>();

	/**
	 * Sends one folio's update, {property: value}, to the page.
	 */
	protected abstract void sendFolioUpdate(JSONObject update, Folio folio) throws JSONException;

	/**
	 * Follows the folio's changes; a folio already followed, or none, is left as it is.
	 */
	protected synchronized void addFolioSignals(final Folio folio) {
		if (folio == null || _folioHandlers.containsKey(folio)) {
			return;
		}
		Signal.Handler<String> handler = new Signal.Handler<String>() {
			@Override
			public void onDispatch(String property) {
				onFolioChanged(folio, property);
			}
		};
		_folioHandlers.put(folio, handler);
		folio.getChangedSignal().add(handler);
	}

	protected synchronized void removeFolioSignals(Folio folio) {
		// A folio that is not followed, or null, is ignored.
		Signal.Handler<String> handler = folio == null ? null : _folioHandlers.remove(folio);
		if (handler != null) {
			folio.getChangedSignal().remove(handler);
		}
	}

	/**
	 * The keys are the names of the properties the folio's change signal carries. Null for no
	 * folio.
	 */
	protected JSONObject getFolioJson(Folio folio) throws JSONException {
		if (folio == null) {
			return null;
		}
		JSONObject json = new JSONObject();
		json.put("id", folio.getId());
		json.put("title", folio.getTitle());
		json.put("isInstalled", folio.isInstalled());
		json.put("isViewable", folio.isViewable());
		json.put("isRightBinding", folio.isRightBinding());
		// The position is sent as its focus index only.
		json.put("scrollPosition", folio.getScrollPosition().getFocusIndex());
		return json;
	}

	private void onFolioChanged(Folio folio, String property) {
		try {
			JSONObject folioJson = getFolioJson(folio);
			// E.g. a "title" change sends {"title": <new title>}; a property not among these keys
			// is logged and dropped.
			if (!folioJson.has(property)) {
				DpsLog.d(DpsLogCategory.JS_BRIDGE, "The page does not see the folio property %s", property);
				return;
			}
			JSONObject update = new JSONObject();
			update.put(property, folioJson.get(property));
			sendFolioUpdate(update, folio);
		} catch (JSONException e) {
			// Logged rather than thrown, since this runs inside the signal's dispatch.
			DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
		}
	}
}
