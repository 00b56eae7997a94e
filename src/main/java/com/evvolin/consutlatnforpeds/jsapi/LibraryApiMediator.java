package com.evvolin.consutlatnforpeds.jsapi;

import android.webkit.WebView;

import javax.inject.Inject;

/**
 * LibraryApiMediator is JsApiMediator implementation for JavaScript Library API mediation.
 */
public class LibraryApiMediator extends JsApiMediator {
	/**
	 * Each API below is injected by field, so its value is set by
	 * LibraryApiMediator$$InjectAdapter.injectMembers rather than passed in.
	 */
	@Inject
	AuthenticationApi _authenticationApi;

	@Inject
	LibraryApi _libraryApi;

	@Inject
	TransactionApi _transactionApi;

	@Inject
	DialogApi _dialogApi;

	@Inject
	DeviceApi _deviceApi;

	@Inject
	ConfigurationApi _configurationApi;

	@Inject
	SettingsApi _settingsApi;

	@Inject
	AnalyticsApi _analyticsApi;

	/**
	 * Initializes a new instance of the LibraryApiMediator class.
	 *
	 * @param webView WebView to use for JavaScript Library API.
	 */
	public LibraryApiMediator(WebView webView) {
		super(webView);

		// Register services.
		_services.put(_authenticationApi.getName(), _authenticationApi);
		_services.put(_libraryApi.getName(), _libraryApi);
		_services.put(_transactionApi.getName(), _transactionApi);
		_services.put(_dialogApi.getName(), _dialogApi);
		_services.put(_deviceApi.getName(), _deviceApi);
		_services.put(_configurationApi.getName(), _configurationApi);
		_services.put(_analyticsApi.getName(), _analyticsApi);
		_services.put(_settingsApi.getName(), _settingsApi);
	}

	/**
	 * Overrides the base-class hook. "LibraryAPIReady" keeps this mediator's ready event apart
	 * from ReadingApiMediator's "ReadingAPIReady".
	 */
	@Override
	protected String getJsApiReadyEventType() {
		return "LibraryAPIReady";
	}

	/**
	 * The actions event type is paired with the ready type above. Both carry the "Library" prefix.
	 */
	@Override
	protected String getJsApiActionsEventType() {
		return "LibraryAPIActions";
	}
}
