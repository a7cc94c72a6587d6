package com.data;

import java.util.ArrayList;

/**
 * POJO class for EditPlay data which has fields game_id , course details etc
 * 
 */
public class EditPlay extends Base {

	/**
	 * The key is "game_Id" with a capital I, which differs from Hole and Played, where it is
	 * game_id.
	 */
	private String game_Id;
	private Course course_detail;
	/**
	 * Serialised under the key playingDetail. The stored list is returned as is, not copied.
	 */
	private ArrayList<Hole> playingDetail;

	public ArrayList<Hole> getPlayingDetail() {
		return playingDetail;
	}

	public void setPlayingDetail(ArrayList<Hole> playingDetail) {
		this.playingDetail = playingDetail;
	}

	/**
	 * @return the game_Id
	 */
	public String getGame_Id() {
		return game_Id;
	}

	/**
	 * @param game_Id
	 *            the game_Id to set
	 */
	public void setGame_Id(String game_Id) {
		this.game_Id = game_Id;
	}

	/**
	 * @return the course_detail
	 */
	public Course getCourse_detail() {
		return course_detail;
	}

	/**
	 * @param course_detail
	 *            the course_detail to set
	 */
	public void setCourse_detail(Course course_detail) {
		this.course_detail = course_detail;
	}

}
