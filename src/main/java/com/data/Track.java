/*
 * Data for one tracked statistic, ordered by id. Gson reads its selection flag from either the
 * is_selected or the checked key and writes it back as is_selected.
 */
package com.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A statistic the user tracks while playing. Ordered by track_id, so "Check All" (id 0) sorts
 * first.
 */
public class Track extends Base implements Serializable, Comparable<Track> {

	private int track_id;
	private String track_name;
	/**
	 * SignUpActivity's template user writes this flag as "checked".
	 */
	@SerializedName(value = "is_selected", alternate = { "checked" })
	private boolean is_selected;
	private int user_id;

	public int getTrack_id() {
		return track_id;
	}
	public void setTrack_id(int track_id) {
		this.track_id = track_id;
	}
	public String getTrack_name() {
		return track_name;
	}
	public void setTrack_name(String track_name) {
		this.track_name = track_name;
	}
	public boolean isIs_selected() {
		return is_selected;
	}
	public void setIs_selected(boolean is_selected) {
		this.is_selected = is_selected;
	}
	public int getUser_id() {
		return user_id;
	}
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	@Override
	public int compareTo(Track another) {
		// Compares rather than subtracting, so ids far apart, such as Integer.MIN_VALUE and 1,
		// cannot overflow into the wrong sign; equal ids give 0.
		return track_id < another.track_id ? -1 : (track_id == another.track_id ? 0 : 1);
	}
}
