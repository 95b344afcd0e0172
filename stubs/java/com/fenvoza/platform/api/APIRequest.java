// Stand-in for the host: an API call's parameters and client address.
package com.fenvoza.platform.api;

import com.fenvoza.framework.collection.Mapx;

public class APIRequest {
	private final Mapx<String, Object> parameters;
	private final String clientIP;

	public APIRequest(Mapx<String, Object> parameters, String clientIP) {
		this.parameters = parameters;
		this.clientIP = clientIP;
	}

	public Mapx<String, Object> getParameters() {
		return parameters;
	}

	public String getClientIP() {
		return clientIP;
	}
}
