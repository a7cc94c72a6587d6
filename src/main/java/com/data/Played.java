package com.data;

/**
 * POJO class for already played data which has fields of played course details
 */
public class Played extends Base {

	/**
	 * Static, so it never appears in the JSON that toJson writes.
	 */
	public static final String BUNDLE_KEY = "Played";
	/**
	 * game_id is a String while user_id is an int. The two JSON key types differ.
	 */
	private String game_id;
	private int user_id;
	private int total_score;
	private String played_date;
	private int total_putts;
	/**
	 * status is free text and is not checked against any fixed set of values.
	 */
	private String status;
	private String course_name;
	/**
	 * holes_played and course_holes are separate values. Nothing here keeps holes_played within
	 * course_holes.
	 */
	private int holes_played;
	private int course_holes;

	/**
	 * @return the holes_played
	 */
	public int getHoles_played() {
		// Defaults to 0 when the reply leaves it out.
		return holes_played;
	}

	/**
	 * @param holes_played
	 *            the holes_played to set
	 */
	public void setHoles_played(int holes_played) {
		this.holes_played = holes_played;
	}

	/**
	 * @return the course_holes
	 */
	public int getCourse_holes() {
		return course_holes;
	}

	/**
	 * @param course_holes
	 *            the course_holes to set
	 */
	public void setCourse_holes(int course_holes) {
		this.course_holes = course_holes;
	}

	/**
	 * @return the game_id
	 */
	public String getGame_id() {
		return game_id;
	}

	/**
	 * @return the user_id
	 */
	public int getUser_id() {
		return user_id;
	}

	/**
	 * @param user_id
	 *            the user_id to set
	 */
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	/**
	 * @param game_id
	 *            the game_id to set
	 */
	public void setGame_id(String game_id) {
		this.game_id = game_id;
	}

	/**
	 * @return the total_score
	 */
	public int getTotal_score() {
		return total_score;
	}

	/**
	 * @param total_score
	 *            the total_score to set
	 */
	public void setTotal_score(int total_score) {
		this.total_score = total_score;
	}

	/**
	 * @return the played_date
	 */
	public String getPlayed_date() {
		return played_date;
	}

	/**
	 * @param played_date
	 *            the played_date to set
	 */
	public void setPlayed_date(String played_date) {
		this.played_date = played_date;
	}

	/**
	 * @return the total_putts
	 */
	public int getTotal_putts() {
		return total_putts;
	}

	/**
	 * @param total_putts
	 *            the total_putts to set
	 */
	public void setTotal_putts(int total_putts) {
		this.total_putts = total_putts;
	}

	/**
	 * @return the course_name
	 */
	public String getCourse_name() {
		return course_name;
	}

	/**
	 * @param course_name
	 *            the course_name to set
	 */
	public void setCourse_name(String course_name) {
		this.course_name = course_name;
	}

	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}
}
