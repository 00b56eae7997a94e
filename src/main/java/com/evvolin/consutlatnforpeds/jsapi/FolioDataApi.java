package com.evvolin.consutlatnforpeds.jsapi;

import javax.inject.Inject;

/**
 * The page's folio data service. It has no state for the page and no methods yet: the page gets its
 * name, and its actions are logged as not supported.
 */
public class FolioDataApi extends JsApiService {
	@Inject
	public FolioDataApi() {
	}

	@Override
	public String getName() {
		return "folioDataService";
	}
}
