/*
 * JavaScript "settingsService" that reports whether analytics tracking is enabled and lets the
 * page open the native settings screen. getInitJson supplies the starting analytics state, and
 * call handles requests from JavaScript. onActivate subscribes to the tracker's enabled signal, so
 * later toggles are pushed to the page through sendUpdate.
 */
package com.evvolin.consutlatnforpeds.jsapi;

import android.app.Activity;
import android.content.Intent;

import com.evvolin.consutlatnforpeds.MainApplication;
import com.evvolin.consutlatnforpeds.analytics.TrackerService;
import com.evvolin.consutlatnforpeds.debug.log.DpsLog;
import com.evvolin.consutlatnforpeds.debug.log.DpsLogCategory;
import com.evvolin.consutlatnforpeds.library.settings.SettingsActivity;
import com.evvolin.consutlatnforpeds.signal.Signal;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SettingsApi provides the settings service javascript API.
 */
public class SettingsApi extends JsApiService {

	/**
	 * Initializes a new instance of the SettingsApi class.
	 *
	 * @param trackerService TrackerService to use.
	 */
	@Inject
	public SettingsApi(TrackerService trackerService) {
		_trackerService = trackerService;
	}

	private TrackerService _trackerService;

	/**
	 * Null until the first onActivate; it holds the handler currently subscribed so that the next
	 * activation can remove it.
	 */
	private Signal.Handler<Boolean> _changeHandler = null;

	@Override
	public String getName() {
		return "settingsService";
	}

	@Override
	protected JSONObject getInitJson() {
		// Builds {"path": "settingsService", "update": {"analytics": {"update": {"isEnabled":
		// <tracker state>, "isSupported": true}}}}; null is returned if any put fails.
		JSONObject updates = null;

		try {
			updates = new JSONObject();
			JSONObject serviceUpdate = new JSONObject();
			updates.put("path", getName());
			JSONObject analyticsState = new JSONObject();
			analyticsState.put("isEnabled", _trackerService.getTrackerEnabled());
			analyticsState.put("isSupported", true);
			JSONObject analyticsUpdate = new JSONObject();
			analyticsUpdate.put("update", analyticsState);
			serviceUpdate.put("analytics", analyticsUpdate);
			updates.put("update", serviceUpdate);
		} catch (JSONException ex) {
			DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
			updates = null;
		}

		return updates;
	}

	@Override
	protected void call(JsApiAction apiAction) {
		try {
			// A missing "method" key throws JSONException, which is logged as a warning below
			// rather than propagated.
			String method = apiAction.data.getString("method");

			if (method.equals("displaySettingsDialog")) {
				Activity currentActivity = MainApplication.getCurrentActivity();

				Intent intent = new Intent(currentActivity, SettingsActivity.class);
				// REORDER_TO_FRONT brings an existing SettingsActivity forward instead of stacking
				// a second one.
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				currentActivity.startActivityForResult(intent, 0);
			} else {
				DpsLog.w(DpsLogCategory.JS_BRIDGE, "Warning: the method received from javascript is not supported by native viewer");
			}
		} catch (JSONException ex) {
			DpsLog.w(DpsLogCategory.JS_BRIDGE, ex, "Method not found on call action");
		}
	}

	/**
	 * Every activation replaces the handler of the one before. Change updates carry only
	 * "isEnabled" under the "analytics" key, not "isSupported".
	 */
	@Override
	public JSONObject onActivate() {
		_trackerService.getTrackerEnabledSignal().remove(_changeHandler);
		_changeHandler = new Signal.Handler<Boolean>() {
			@Override
			public void onDispatch(Boolean isEnabled) {
				JSONObject analyticsUpdate = new JSONObject();
				JSONObject analyticsState = new JSONObject();

				try {
					// For example, turning tracking off sends {"path": "settingsService",
					// "update": {"isEnabled": false}} under the "analytics" key.
					analyticsUpdate.put("path", getName());
					analyticsState.put("isEnabled", isEnabled);
					analyticsUpdate.put("update", analyticsState);
					sendUpdate(analyticsUpdate, "analytics");
				} catch (JSONException ex) {
					DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
				}
			}
		};

		_trackerService.getTrackerEnabledSignal().add(_changeHandler);

		// Always chain to the base class implementation
		return super.onActivate();
	}
}
