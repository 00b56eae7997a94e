/*
 * Gives the page the library service path only; activation returns null, so the ready array gets
 * no entry from it.
 */
package com.evvolin.consutlatnforpeds.jsapi;

import javax.inject.Inject;

/** The page's library service, a name only: its actions are logged as not supported. */
public class LibraryApi extends JsApiService {
	@Inject
	public LibraryApi() {
	}

	@Override
	public String getName() {
		return "libraryService";
	}
}
