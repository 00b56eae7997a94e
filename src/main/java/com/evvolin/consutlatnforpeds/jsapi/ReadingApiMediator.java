/*
 * Mediator for the reading page: it registers seven services, including the reading and folio data
 * services, under the names their getName methods return, and it names the events used for
 * readiness and for actions.
 */
package com.evvolin.consutlatnforpeds.jsapi;

import android.webkit.WebView;

import javax.inject.Inject;

public class ReadingApiMediator extends JsApiMediator {
	@Inject
	TransactionApi _transactionApi;

	@Inject
	ReadingApi _readingApi;

	@Inject
	DialogApi _dialogApi;

	@Inject
	DeviceApi _deviceApi;

	@Inject
	ConfigurationApi _configurationApi;

	@Inject
	AnalyticsApi _analyticsApi;

	@Inject
	FolioDataApi _folioDataApi;

	/**
	 * Initializes a new instance of the ReadingApiMediator class.
	 *
	 * @param webView The WebView to use for JavaScript Reading API mediation.
	 */
	public ReadingApiMediator(WebView webView) {
		super(webView);

		// Register services.
		_services.put(_readingApi.getName(), _readingApi);
		_services.put(_transactionApi.getName(), _transactionApi);
		_services.put(_dialogApi.getName(), _dialogApi);
		_services.put(_deviceApi.getName(), _deviceApi);
		_services.put(_configurationApi.getName(), _configurationApi);
		_services.put(_analyticsApi.getName(), _analyticsApi);
		// Unlike the library mediator, no authentication, library or settings service is
		// registered here.
		_services.put(_folioDataApi.getName(), _folioDataApi);
	}

	@Override
	protected String getJsApiReadyEventType() {
		return "ReadingAPIReady";
	}

	@Override
	protected String getJsApiActionsEventType() {
		return "ReadingAPIActions";
	}
}
