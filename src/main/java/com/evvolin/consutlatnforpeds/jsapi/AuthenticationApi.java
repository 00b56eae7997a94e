/*
 * Supplies the JavaScript bridge with a service named authenticationService that adds no behaviour
 * beyond its JsApiService base.
 */
package com.evvolin.consutlatnforpeds.jsapi;

import javax.inject.Inject;

/** The page's sign-in service (nobody signs in here), a name only: its actions are logged as not supported. */
public class AuthenticationApi extends JsApiService {
	@Inject
	public AuthenticationApi() {
	}

	@Override
	public String getName() {
		return "authenticationService";
	}
}
