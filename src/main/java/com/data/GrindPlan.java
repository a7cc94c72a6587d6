package com.data;

import java.io.Serializable;

/**
 * Class to define a Grind Plan.
 * 
 */
public class GrindPlan extends BasePlan implements Serializable {

	/**
	 * Bundle key to set in bundle to pass between activities.
	 */
	public static final String BUNDLE_KEY = "GrindPlan";
	/**
	 * Unlike Course, the status getter below uses the get prefix rather than is.
	 */
	private String webservice_error;
	private boolean webservice_status;

	/**
	 * Stays false until it is set, because boolean fields default to false.
	 */
	public boolean getWebservice_status() {
		return webservice_status;
	}

	public void setWebservice_status(boolean webservice_status) {
		this.webservice_status = webservice_status;
	}

	public String getWebservice_error() {
		return webservice_error;
	}

	public void setWebservice_error(String webservice_error) {
		this.webservice_error = webservice_error;
	}

}
