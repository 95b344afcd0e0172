// Stand-in for the host: what a UI method answers, with Status and Message.
package com.fenvoza.framework;

import com.fenvoza.framework.collection.Mapx;

public class ResponseData extends Mapx<String, Object> {
	public void setStatus(int status) {
		put("Status", status);
	}

	public void setMessage(String message) {
		put("Message", message);
	}
}
