/*
 * Keeps the analytics opt-in under one preference key and notifies handlers on every write. Reads
 * go to the preferences each time, so there is no cached copy that could go stale. The signal
 * fires even when the value set equals the one already stored.
 */
package com.evvolin.consutlatnforpeds.analytics;

import com.evvolin.consutlatnforpeds.R;
import com.evvolin.consutlatnforpeds.signal.Signal;
import com.evvolin.consutlatnforpeds.signal.SignalFactory;
import com.evvolin.consutlatnforpeds.utils.PreferencesService;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Whether the user lets the app collect usage analytics. The setting is kept in the preferences
 * (off until the user switches it on); each change is dispatched on the enabled signal.
 */
@Singleton
public class TrackerService {
	private final PreferencesService _preferencesService;
	private final SignalFactory.SignalImpl<Boolean> _trackerEnabledSignal;

	@Inject
	public TrackerService(PreferencesService preferencesService, SignalFactory signalFactory) {
		_preferencesService = preferencesService;
		_trackerEnabledSignal = signalFactory.createSignal();
	}

	public boolean getTrackerEnabled() {
		return _preferencesService.getBoolean(R.string.pref_tracker_enabled, false);
	}

	public void setTrackerEnabled(boolean enabled) {
		// Stored before the dispatch, so a handler that calls getTrackerEnabled already sees the
		// new value.
		_preferencesService.setBoolean(R.string.pref_tracker_enabled, enabled);
		_trackerEnabledSignal.dispatch(enabled);
	}

	public Signal<Boolean> getTrackerEnabledSignal() {
		return _trackerEnabledSignal;
	}
}
