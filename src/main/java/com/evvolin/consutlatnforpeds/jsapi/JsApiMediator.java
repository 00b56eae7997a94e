/*
 * Links page JavaScript and the registered services in both directions. A page call reaches
 * JsInterface.postMessage, moves to the UI thread, and onMessage parses it as either a ready
 * message or an action. On ready, the shared update handler is attached to every service's signal
 * and the collected init JSON is sent back. Actions are routed to a service by path. Every
 * outgoing event, init or update, goes through sendEvent, which builds a dispatchEvent script and
 * evaluates it on the UI thread. Subclasses supply the two event type names and fill _services
 * before the page sends ready.
 */
package com.evvolin.consutlatnforpeds.jsapi;

import android.annotation.SuppressLint;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.evvolin.consutlatnforpeds.MainApplication;
import com.evvolin.consutlatnforpeds.debug.log.DpsLog;
import com.evvolin.consutlatnforpeds.debug.log.DpsLogCategory;
import com.evvolin.consutlatnforpeds.signal.Signal;
import com.evvolin.consutlatnforpeds.utils.concurrent.ThreadUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Joins the page in a WebView to the app's services (JsApiService, registered in _services by
 * name). The page and the app exchange JSON text:
 *
 * Page to app: window.folioJsApi.postMessage(text), where text is
 *   {"type": "ready"}                                the page is ready for the API, or
 *   {"path": serviceName, "data": {"method": ...}}   an action for one service.
 * On the ready message every service is activated, and their init JSON goes to the page as an
 * array with the ready event. An action goes to its service's call().
 *
 * App to page: window.dispatchEvent(new CustomEvent(eventType, {detail: json})), where eventType is
 * getJsApiReadyEventType() (detail: the array of init JSON) or getJsApiActionsEventType() (detail:
 * one service update, {"path": serviceName, "update": {...}}).
 *
 * The interface object is seen by the page after its next load, so the mediator is made before
 * the WebView loads its page.
 */
public abstract class JsApiMediator {
	/**
	 * The global name under which the page sees the interface object, so page code calls
	 * window.folioJsApi.postMessage.
	 */
	public static final String JS_INTERFACE_NAME = "folioJsApi";

	@Inject
	ThreadUtils _threadUtils;

	/**
	 * Filled by subclasses and looked up by the action's path. The LinkedHashMap keeps
	 * registration order, which becomes the order of the init array; for example, services A, B
	 * and C give inits in that order.
	 */
	protected final Map<String, JsApiService> _services = new LinkedHashMap<String, JsApiService>();

	private final WebView _webView;

	/**
	 * One handler instance is shared by all services, so onReady can find it with remove() and
	 * re-add it.
	 */
	private final Signal.Handler<JSONObject> _updateHandler = new Signal.Handler<JSONObject>() {
		@Override
		public void onDispatch(JSONObject update) {
			sendEvent(getJsApiActionsEventType(), update.toString());
		}
	};

	@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
	public JsApiMediator(WebView webView) {
		_webView = webView;
		// Injection must come before any event is sent, because sendEvent and postMessage use
		// _threadUtils.
		MainApplication.getApplication().getApplicationGraph().inject(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new JsInterface(), JS_INTERFACE_NAME);
	}

	protected abstract String getJsApiReadyEventType();

	protected abstract String getJsApiActionsEventType();

	/**
	 * Activates every service and sends their init JSON. A page that loads again sends ready
	 * again; its services then send their updates to this mediator once still.
	 */
	private void onReady() {
		JSONArray inits = new JSONArray();
		for (JsApiService service : _services.values()) {
			// Removing before adding keeps a single subscription per service when ready arrives
			// again after a reload. Without the remove, each reload would add another handler and
			// every update would reach the page once more per reload.
			service.getUpdateSignal().remove(_updateHandler);
			service.getUpdateSignal().add(_updateHandler);
			JSONObject init = service.onActivate();
			// Services with no init state are skipped, so the array can be shorter than the
			// service count: three services with one init give an array of one.
			if (init != null) {
				inits.put(init);
			}
		}
		sendEvent(getJsApiReadyEventType(), inits.toString());
	}

	private void onAction(JSONObject message) {
		// has("path") was already true, so optString only returns "" for a path given as an empty
		// string; an unregistered path is logged and dropped.
		String path = message.optString("path");
		JsApiService service = _services.get(path);
		if (service == null) {
			DpsLog.w(DpsLogCategory.JS_BRIDGE, "No service %s for the action %s", path, message);
			return;
		}
		// A missing or non-object data field becomes an empty object, so the default call() logs
		// the method as "".
		JSONObject data = message.optJSONObject("data");
		service.call(new JsApiAction(path, data != null ? data : new JSONObject()));
	}

	private void onMessage(String text) {
		try {
			JSONObject message = new JSONObject(text);
			// The path is tested first, so a message carrying both a path and type "ready" is
			// handled as an action.
			if (message.has("path")) {
				onAction(message);
			} else if ("ready".equals(message.optString("type"))) {
				onReady();
			} else {
				DpsLog.w(DpsLogCategory.JS_BRIDGE, "Unknown message from the page: %s", text);
			}
		} catch (JSONException e) {
			DpsLog.w(DpsLogCategory.JS_BRIDGE, e, "The page sent no JSON: %s", text);
		}
	}

	/**
	 * The WebView is used on the UI thread only.
	 */
	private void sendEvent(String eventType, String detailJson) {
		// quote() turns the event type into a JavaScript string literal. The detail is inserted
		// unquoted because it is already JSON text from toString(), which is a valid JavaScript
		// object or array literal.
		final String script = "window.dispatchEvent(new CustomEvent(" + JSONObject.quote(eventType)
				+ ", {detail: " + detailJson + "}));";
		_threadUtils.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The script's result is not needed, so no callback is passed.
				_webView.evaluateJavascript(script, null);
			}
		});
	}

	/**
	 * The object the page calls. The WebView calls it on a thread of its own; the message is
	 * handled on the UI thread, where the services show dialogs and start screens.
	 */
	public class JsInterface {
		@JavascriptInterface
		public void postMessage(final String message) {
			// The call is only queued here; parsing and service calls happen later on the UI
			// thread, in the order the messages arrived.
			_threadUtils.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					onMessage(message);
				}
			});
		}
	}
}
