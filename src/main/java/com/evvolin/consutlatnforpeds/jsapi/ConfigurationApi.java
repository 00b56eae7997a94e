package com.evvolin.consutlatnforpeds.jsapi;

import javax.inject.Inject;

/**
 * The page's configuration service. It has no state for the page and no methods yet: the page gets
 * its name, and its actions are logged as not supported.
 */
public class ConfigurationApi extends JsApiService {
	@Inject
	public ConfigurationApi() {
	}

	@Override
	public String getName() {
		return "configurationService";
	}
}
