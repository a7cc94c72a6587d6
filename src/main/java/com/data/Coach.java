/*
 * Plain holder of one coach's details; every field is private, set without any checks and reached
 * only through its accessors.
 */
package com.data;

import java.io.Serializable;

/**
 * A coach found by a search. search_keyword is only sent, as the search request.
 */
public class Coach extends Base implements Serializable {

	/**
	 * An int, so an id that was never set reads as 0.
	 */
	private int coach_id;
	private String name;
	private String academy;
	private String address;
	private String image_name;
	private String search_keyword;

	public int getCoach_id() {
		return coach_id;
	}
	public void setCoach_id(int coach_id) {
		this.coach_id = coach_id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAcademy() {
		return academy;
	}
	public void setAcademy(String academy) {
		this.academy = academy;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getImage_name() {
		return image_name;
	}
	public void setImage_name(String image_name) {
		this.image_name = image_name;
	}
	public void setSearch_keyword(String search_keyword) {
		this.search_keyword = search_keyword;
	}
}
