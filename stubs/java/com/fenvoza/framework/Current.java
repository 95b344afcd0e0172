// Stand-in for the host: what belongs to the request being run.
package com.fenvoza.framework;

import com.fenvoza.framework.data.Transaction;

public class Current {
	private static RequestData request = new RequestData("127.0.0.1");
	private static ResponseData response = new ResponseData();
	private static Transaction transaction = new Transaction();

	/**
	 * Starts a request: its parameters, a new response and a new transaction.
	 */
	public static void init(RequestData req) {
		request = req;
		response = new ResponseData();
		transaction = new Transaction();
	}

	public static RequestData getRequest() {
		return request;
	}

	public static ResponseData getResponse() {
		return response;
	}

	public static Transaction getTransaction() {
		return transaction;
	}
}
