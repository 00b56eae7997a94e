/*
 * A JsApiService registered as dialogService; only its name is defined here.
 */
package com.evvolin.consutlatnforpeds.jsapi;

import javax.inject.Inject;

/** The page's dialog service, a name only: its actions are logged as not supported. */
public class DialogApi extends JsApiService {
	@Inject
	public DialogApi() {
	}

	@Override
	public String getName() {
		return "dialogService";
	}
}
