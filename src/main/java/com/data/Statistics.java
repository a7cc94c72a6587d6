/*
 * Carries one statistic entry's id, name, HTML text and selection flag through plain accessors. It
 * is Serializable, so it can be written to an object stream.
 */
package com.data;

import java.io.Serializable;

public class Statistics extends Base implements Serializable{
	
	private int statisticsId;
	private String statistics_name;
	private String html;
	/**
	 * Boxed Boolean, so getWebservice_status returns null when no status was set, while the
	 * primitive selected field defaults to false.
	 */
	private Boolean webservice_status;
	private boolean selected;
	
	
	public int getStatisticsId() {
		return statisticsId;
	}
	public void setStatisticsId(int statisticsId) {
		this.statisticsId = statisticsId;
	}
	
	public String getStatisticsName() {
		return statistics_name;
	}
	public void setStatisticsName(String statisticsName) {
		this.statistics_name = statisticsName;
	}
	public String getHtml() {
		return html;
	}
	public void setHtml(String html) {
		this.html = html;
	}
	public Boolean getWebservice_status() {
		return webservice_status;
	}
	public void setWebservice_status(Boolean webservice_status) {
		this.webservice_status = webservice_status;
	}
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
	

}
