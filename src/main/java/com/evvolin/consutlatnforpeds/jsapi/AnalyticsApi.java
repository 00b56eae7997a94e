/*
 * Registers a JavaScript bridge service called analyticsService that adds nothing beyond
 * JsApiService.
 */
package com.evvolin.consutlatnforpeds.jsapi;

import javax.inject.Inject;

/** The page's analytics service, a name only: its actions are logged as not supported. */
public class AnalyticsApi extends JsApiService {
	@Inject
	public AnalyticsApi() {
	}

	@Override
	public String getName() {
		return "analyticsService";
	}
}
