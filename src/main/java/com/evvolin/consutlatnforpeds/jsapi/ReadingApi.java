/*
 * JavaScript "readingService" that tells the page which folio is current and keeps it informed as
 * that changes. onActivate resets the handler through init, hooks the current folio's own signals
 * and subscribes to the view model's current-folio change signal. When that signal fires,
 * onCurrentFolioChanged moves the folio signals from the old folio to the new one and pushes the
 * new folio to JavaScript. The same shape from getFolioUpdateJson serves both the initial state
 * and later changes.
 */
package com.evvolin.consutlatnforpeds.jsapi;

import com.evvolin.consutlatnforpeds.debug.log.DpsLog;
import com.evvolin.consutlatnforpeds.debug.log.DpsLogCategory;
import com.evvolin.consutlatnforpeds.folioview.model.FolioViewModel;
import com.evvolin.consutlatnforpeds.model.Folio;
import com.evvolin.consutlatnforpeds.signal.ChangeSignalMessage;
import com.evvolin.consutlatnforpeds.signal.Signal;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class ReadingApi extends FolioApiService {
    private FolioViewModel _folioViewModel;
    private Signal.Handler<ChangeSignalMessage<Folio>> _currentFolioChanged = null;

    @Inject
    public ReadingApi(FolioViewModel folioViewModel) {
        _folioViewModel = folioViewModel;
    }

    public String getName() {
        return "readingService";
    }

    /**
     * Returns null when the JSON cannot be built; the error is only logged.
     */
    protected JSONObject getInitJson() {
        JSONObject result = null;
        try {
            result = getFolioUpdateJson(getCurrentFolio());
        } catch (JSONException e) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
        }
        return result;
    }

    /**
     * init() must run before the add below, because it creates the handler. Without it,
     * _currentFolioChanged is still null when it is subscribed. The handler of an earlier
     * activation is removed first, so one handler follows the current folio.
     */
    public JSONObject onActivate() {
        _folioViewModel.getCurrentFolioChangedSignal().remove(_currentFolioChanged);
        init();

        // Hooks the folio that is already current, because the change signal subscribed below
        // reports only later switches.
        addFolioSignals(getCurrentFolio());

        // Subscribe to current folio change events.
        _folioViewModel.getCurrentFolioChangedSignal().add(_currentFolioChanged);

        // Always chain to the base class implementation
        return super.onActivate();
    }

    protected void sendFolioUpdate(final JSONObject update, Folio folio) throws JSONException {
        JSONObject message = new JSONObject();
        message.put("update", update);
        sendUpdate(message, "currentFolio");
    }

    protected void init() {
        super.init();
        // Each call makes a new handler object, and onActivate later removes exactly this
        // reference, so it must stay in the field.
        _currentFolioChanged = new Signal.Handler<ChangeSignalMessage<Folio>>() {
            @Override
            public void onDispatch(ChangeSignalMessage<Folio> message) {
                onCurrentFolioChanged(message.getOldValue(), message.getNewValue());
            }
        };


    }

    private Folio getCurrentFolio() {
        return _folioViewModel.getCurrentFolio();
    }

    private void onCurrentFolioChanged(Folio oldValue, Folio newValue) {
        removeFolioSignals(oldValue);
        // When the current folio becomes null the old folio's signals are dropped but nothing is
        // sent, so the page keeps the last folio it received.
        if (newValue != null) {
            addFolioSignals(newValue);
            try {
                sendUpdate(getFolioUpdateJson(newValue));
            } catch (JSONException e) {
                DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
            }
        }
    }

	/**
	 * Builds {"path": "readingService", "update": {"currentFolio": <folio JSON>}}, where the folio
	 * JSON comes from the base class getFolioJson.
	 */
	private JSONObject getFolioUpdateJson(final Folio folio) throws JSONException {
		JSONObject folioUpdate = new JSONObject();
		folioUpdate.put("path", getName());
		JSONObject folioDetailsUpdate = new JSONObject();
		folioDetailsUpdate.put("currentFolio", getFolioJson(folio));
		folioUpdate.put("update", folioDetailsUpdate);
		return folioUpdate;
	}
}
