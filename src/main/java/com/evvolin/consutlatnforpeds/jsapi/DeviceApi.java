/*
 * A JsApiService known to the page as deviceService, with no members beyond its name.
 */
package com.evvolin.consutlatnforpeds.jsapi;

import javax.inject.Inject;

/** The page's device service, a name only: its actions are logged as not supported. */
public class DeviceApi extends JsApiService {
	@Inject
	public DeviceApi() {
	}

	@Override
	public String getName() {
		return "deviceService";
	}
}
