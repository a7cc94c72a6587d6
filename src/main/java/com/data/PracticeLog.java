/*
 * Carries a practice area, its time practiced and a percentage difference, all as strings, and
 * inherits JSON conversion from Base.
 */
package com.data;

import java.io.Serializable;

public class PracticeLog extends Base implements Serializable {
	private String time_practiced;
	/**
	 * Kept as a string, so no numeric parsing or range check happens here.
	 */
	private String percentage_difference;
	private String practice_area;

	public String getTime_practiced() {
		return time_practiced;
	}

	public void setTime_practiced(String time_practiced) {
		this.time_practiced = time_practiced;
	}

	public String getPercentage_difference() {
		return percentage_difference;
	}

	public void setPercentage_difference(String percentage_difference) {
		this.percentage_difference = percentage_difference;
	}

	public String getPractice_area() {
		return practice_area;
	}

	public void setPractice_area(String practice_area) {
		this.practice_area = practice_area;
	}

}
