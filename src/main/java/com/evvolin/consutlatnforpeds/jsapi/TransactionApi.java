/*
 * Gives the page the transaction service path only; activation returns null, so the ready array
 * gets no entry from it.
 */
package com.evvolin.consutlatnforpeds.jsapi;

import javax.inject.Inject;

/** The page's transaction (purchase) service, a name only: its actions are logged as not supported. */
public class TransactionApi extends JsApiService {
	@Inject
	public TransactionApi() {
	}

	@Override
	public String getName() {
		return "transactionService";
	}
}
