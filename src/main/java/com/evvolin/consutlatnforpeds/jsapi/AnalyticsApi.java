package com.evvolin.consutlatnforpeds.jsapi;

import javax.inject.Inject;

/**
 * The page's analytics service. It has no state for the page and no methods yet: the page gets its
 * name, and its actions are logged as not supported.
 */
public class AnalyticsApi extends JsApiService {
	@Inject
	public AnalyticsApi() {
	}

	@Override
	public String getName() {
		return "analyticsService";
	}
}
