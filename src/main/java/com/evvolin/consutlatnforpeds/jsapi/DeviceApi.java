package com.evvolin.consutlatnforpeds.jsapi;

import javax.inject.Inject;

/**
 * The page's device service. It has no state for the page and no methods yet: the page gets its
 * name, and its actions are logged as not supported.
 */
public class DeviceApi extends JsApiService {
	@Inject
	public DeviceApi() {
	}

	@Override
	public String getName() {
		return "deviceService";
	}
}
