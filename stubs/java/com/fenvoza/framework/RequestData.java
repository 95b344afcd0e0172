// Stand-in for the host: the parameters of a request, in any case, and the client's address.
package com.fenvoza.framework;

import com.fenvoza.framework.collection.Mapx;

public class RequestData extends Mapx<String, Object> {
	private final String clientIP;

	public RequestData(String clientIP) {
		super(true);
		this.clientIP = clientIP;
	}

	public String getClientIP() {
		return clientIP;
	}
}
