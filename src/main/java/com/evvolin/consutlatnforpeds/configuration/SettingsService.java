/*
 * Reads build-time configuration flags from the application resources through the injected
 * context. Each call goes to the resources again, so nothing is cached here.
 */
package com.evvolin.consutlatnforpeds.configuration;

import android.content.Context;

import com.evvolin.consutlatnforpeds.R;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The configuration values of the application, kept as resources.
 */
@Singleton
public class SettingsService {
    private final Context _context;

    @Inject
    public SettingsService(Context context) {
        _context = context;
    }

    /**
     * True when the app is built as the content viewer (a configuration value, bools.xml).
     */
    public boolean isAdobeContentViewer() {
        return _context.getResources().getBoolean(R.bool.is_content_viewer);
    }
}
