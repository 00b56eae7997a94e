/*
 * Gives the page a service path only: activation returns null init JSON, so the ready array gets
 * nothing from it.
 */
package com.evvolin.consutlatnforpeds.jsapi;

import javax.inject.Inject;

/** The page's folio data service, a name only: its actions are logged as not supported. */
public class FolioDataApi extends JsApiService {
	@Inject
	public FolioDataApi() {
	}

	@Override
	public String getName() {
		return "folioDataService";
	}
}
