/*
 * Carries one page action from the mediator to a service's call(). The mediator always passes a
 * non-null data object, so call() can read data without a null check.
 */
package com.evvolin.consutlatnforpeds.jsapi;

import org.json.JSONObject;

/**
 * An action the page sent to one service: its path (the service's name) and its data, which
 * names the method.
 */
public class JsApiAction {
	public final String path;
	public final JSONObject data;

	public JsApiAction(String path, JSONObject data) {
		this.path = path;
		this.data = data;
	}
}
