// Stand-in for the host: the base of UI classes, over the current request and response.
package com.fenvoza.framework;

public abstract class UIFacade {
	protected RequestData Request = Current.getRequest();
	protected ResponseData Response = Current.getResponse();

	public String $V(String name) {
		String v = Request.getString(name);
		return v == null ? "" : v;
	}

	public long $L(String name) {
		return Request.getLong(name);
	}

	public int $I(String name) {
		return Request.getInt(name);
	}

	public void $S(String name, Object value) {
		Response.put(name, value);
	}

	public void success(String message) {
		Response.setStatus(1);
		Response.setMessage(message);
	}

	public void fail(String message) {
		Response.setStatus(0);
		Response.setMessage(message);
	}
}
