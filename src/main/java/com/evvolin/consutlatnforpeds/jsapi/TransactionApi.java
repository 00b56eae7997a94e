package com.evvolin.consutlatnforpeds.jsapi;

import javax.inject.Inject;

/**
 * The page's transaction (purchase) service. It has no state for the page and no methods yet: the
 * page gets its name, and its actions are logged as not supported.
 */
public class TransactionApi extends JsApiService {
	@Inject
	public TransactionApi() {
	}

	@Override
	public String getName() {
		return "transactionService";
	}
}
