package com.evvolin.consutlatnforpeds.jsapi;

import javax.inject.Inject;

/**
 * The page's dialog service. It has no state for the page and no methods yet: the page gets its
 * name, and its actions are logged as not supported.
 */
public class DialogApi extends JsApiService {
	@Inject
	public DialogApi() {
	}

	@Override
	public String getName() {
		return "dialogService";
	}
}
