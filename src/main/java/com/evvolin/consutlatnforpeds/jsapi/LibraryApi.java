package com.evvolin.consutlatnforpeds.jsapi;

import javax.inject.Inject;

/**
 * The page's library service. It has no state for the page and no methods yet: the page gets its
 * name, and its actions are logged as not supported.
 */
public class LibraryApi extends JsApiService {
	@Inject
	public LibraryApi() {
	}

	@Override
	public String getName() {
		return "libraryService";
	}
}
