/*
 * Shows the analytics setting as a single switch and writes each change straight to
 * TrackerService.
 */
package com.evvolin.consutlatnforpeds.library.settings;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.evvolin.consutlatnforpeds.MainApplication;
import com.evvolin.consutlatnforpeds.R;
import com.evvolin.consutlatnforpeds.analytics.TrackerService;
import com.evvolin.consutlatnforpeds.utils.DpsActivity;

import javax.inject.Inject;

/**
 * The settings screen: one switch that shows and sets whether analytics are collected.
 */
public class SettingsActivity extends DpsActivity {
	@Inject
	TrackerService _trackerService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must come before the tracker service is read below.
		MainApplication.getApplication().getApplicationGraph().inject(this);
		setContentView(R.layout.settings_activity);

		Switch analyticsSwitch = (Switch) findViewById(R.id.analytics_switch);
		analyticsSwitch.setChecked(_trackerService.getTrackerEnabled());
		// Added after the state is shown, so only the user's changes are stored.
		analyticsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Each toggle is stored at once; there is no save step.
				_trackerService.setTrackerEnabled(isChecked);
			}
		});
	}
}
