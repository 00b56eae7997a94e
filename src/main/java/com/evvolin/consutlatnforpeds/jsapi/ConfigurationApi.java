/*
 * Gives the page a configurationService entry whose only member of its own is that name.
 */
package com.evvolin.consutlatnforpeds.jsapi;

import javax.inject.Inject;

/** The page's configuration service, a name only: its actions are logged as not supported. */
public class ConfigurationApi extends JsApiService {
	@Inject
	public ConfigurationApi() {
	}

	@Override
	public String getName() {
		return "configurationService";
	}
}
