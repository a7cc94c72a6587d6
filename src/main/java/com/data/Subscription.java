/*
 * Two plain flags for expiry and web-service status, both defaulting to false, in a Serializable
 * class that does not extend Base.
 */
package com.data;

import java.io.Serializable;

public class Subscription implements Serializable {
	
	private boolean  is_expired;
	private boolean  webservice_status;
	
	
	
	
	
	public boolean isWebservice_status() {
		return webservice_status;
	}
	public void setWebservice_status(boolean webservice_status) {
		this.webservice_status = webservice_status;
	}
	public boolean isExpired() {
		return is_expired;
	}
	public void setExpired(boolean is_expired) {
		this.is_expired = is_expired;
	}

	
	

}
