package com.data;

import java.io.Serializable;

import org.joda.time.DateTime;

/**
 * An entity to define Practice.
 * 
 */
public class Practice extends Base implements Serializable {

	/**
	 * Key to pass the bundle
	 */
	public static final String BUNDLE_KEY = "Practice";
	/** Bundle key to transfer list */
	public static final String BUNDLE_LIST_KEY = "PracticeList";

	/**
	 * Practice area id
	 */
	private String practice_area_id;

	/**
	 * Challenge id of the practice.
	 */
	private String challenge_id;

	/**
	 * Grind areas id of the practice.
	 */
	private String grind_areas_id;

	/**
	 * If the challenge of this practice is completed.
	 */
	private boolean challenge_completed;

	/**
	 * Time of starting the practice.
	 */
	private String start_time = "00:00:00";

	/**
	 * Time of ending the practice.
	 */
	private String end_time = "00:00:00";

	/**
	 * Time of pause of the practice.
	 */
	private String pause_time = "00:00:00";

	/**
	 * Name of the practice.
	 */
	private String practice_area_name;

	/**
	 * Challenge name of the practice.
	 */
	private String challenge_name;

	/**
	 * Challenge description of the practice.
	 */
	private String description;

	/**
	 * The JSON key is "isSelected", while the accessors are isSelected and setSelected.
	 */
	private boolean isSelected;
	/**
	 * Data to be shown in child view.
	 */
	private String childData;
	/** Practice time text for display */
	private String practiceTimeDisplay;
	/**
	 * Time for which practice is planned
	 */
	private String planned_time_duration;
	/** Date when the practice is planned */
	private String practice_date;
	private boolean practicing;
	/** it denotes that practice is completed or not. */
	private boolean is_completed;
	/** It wheather the timer is completed or not */
	private boolean timerCompleted;
	/** Statistics of the practice. */
	private String statistics;
	private boolean checked;
	/** Day of of training program. */
	private int day;
	
	/**
	 * Returns Description for the practice
	 * 
	 * @return Returns Description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Sets description for the practice
	 * 
	 * @param description
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Returns Time when the practice was paused.
	 * 
	 * @return Returns Pause time string.
	 */
	public String getPause_time() {
		return pause_time;
	}

	/**
	 * Sets pause time when the practice is paused.
	 * 
	 * @param pause_time
	 */
	public void setPause_time(String pause_time) {
		this.pause_time = pause_time;
	}

	/** Challenge id for the practice. */
	public String getGrind_challenges_id() {
		// Backed by challenge_id, so the JSON key is challenge_id, not grind_challenges_id.
		return challenge_id;
	}

	/** Challenge id for the practice. */
	public void setGrind_challenges_id(String grind_challenges_id) {
		this.challenge_id = grind_challenges_id;
	}

	/** Grind areas id for the practice. */
	public String getGrind_areas_id() {
		return grind_areas_id;
	}

	/** Grind areas id for the practice. */
	public void setGrind_areas_id(String grind_areas_id) {
		this.grind_areas_id = grind_areas_id;
	}

	/**
	 * Whether Challenge for this practice is completed.
	 * 
	 * @return Returns completed or not.
	 */
	public boolean isChallenge_completed() {
		return challenge_completed;
	}

	/**
	 * Whether Challenge for this practice is completed.
	 * 
	 * @param challenge_completed
	 *            - True means completed, False not completed.
	 */
	public void setChallenge_completed(boolean challenge_completed) {
		this.challenge_completed = challenge_completed;
	}

	/**
	 * Returns Time when the practice was started .
	 * 
	 * @return Returns Start time string.
	 */
	public String getStartTime() {
		// start_time, end_time and pause_time default to "00:00:00" rather than null. Readers
		// always get text, and toJson always writes these keys.
		return start_time;
	}

	/**
	 * Sets the start time of the practice.
	 * 
	 * @param startTime
	 *            - Start time string.
	 */
	public void setStartTime(String startTime) {
		this.start_time = startTime;
	}

	/**
	 * Returns End Time of the practice.
	 * 
	 * @return Returns End time string.
	 */
	public String getEndTime() {
		return end_time;
	}

	/**
	 * Sets the end time of the practice.
	 * 
	 * @param endTime
	 *            - End time string
	 */
	public void setEndTime(String endTime) {
		this.end_time = endTime;
	}

	/**
	 * Returns the challenge string for the practice.
	 * 
	 * @return Returns Challenge string for the practice.
	 */
	public String getChallenge() {
		// Backed by challenge_name, which is the JSON key.
		return challenge_name;
	}

	/**
	 * Sets the challenge string for the practice
	 * 
	 * @param challenge
	 *            - Challenge string for the practice
	 */
	public void setChallenge(String challenge) {
		this.challenge_name = challenge;
	}

	/**
	 * Returns true, if the user has selected this practice.
	 * 
	 * @return
	 */
	public boolean isSelected() {
		return isSelected;
	}

	/**
	 * Sets the users selection of this practice.
	 * 
	 * @param isSelected
	 */
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	/**
	 * Returns the name of the practice.
	 * 
	 * @return Returns the name of the practice.
	 */
	public String getPracticeName() {
		// Backed by practice_area_name. BasePlan.getPlane_name joins these names.
		return practice_area_name;
	}

	/**
	 * Sets the name of the practice.
	 * 
	 * @param practiceName
	 *            - String to be set as practice name
	 */
	public void setPracticeName(String practiceName) {
		this.practice_area_name = practiceName;
	}

	/**
	 * Returns string to be shown in child view.
	 * 
	 * @return Returns child data string.
	 */
	public String getChildData() {
		return childData;
	}

	/**
	 * Sets child data to be shown in child view.
	 * 
	 * @param childData
	 *            - Child data string.
	 */
	public void setChildData(String childData) {
		this.childData = childData;
	}

	/**
	 * Returns today's date (yyyy-MM-dd) followed by the planned time duration.
	 * 
	 * @return Returns formatted practice time String.
	 */
	public String getFormatedPracticeTime() {
		// Uses the current date in the default time zone, not practice_date. Two calls on either
		// side of midnight give different dates.
		DateTime today = new DateTime();
		// Month and day are zero-padded, so month 3 and day 7 appear as "03" and "07". With a
		// planned duration of "00:30:00", the text ends with " 00:30:00". A null duration ends it
		// with "null".
		return today.getYear()
				+ "-"
				+ String.format("%02d", today.getMonthOfYear())
				+ "-"
				+ String.format("%02d", today.getDayOfMonth())
				+ " "
				+ planned_time_duration;

	}

	/**
	 * Returns Practice duration time for this practice to practice.
	 * 
	 * @return Returns Practice time string.
	 */
	public String getPracticeTime() {
		// Same value that getFormatedPracticeTime appends after the date.
		return planned_time_duration;
	}

	/**
	 * Sets planned duration of this practice in a day.
	 * 
	 * @param practiceTime
	 *            - String to set practice time.
	 */
	public void setPracticeTime(String practiceTime) {
		this.planned_time_duration = practiceTime;
	}

	/**
	 * Returns the date when the practice was planned.
	 * 
	 * @return Returns practice planed date string.
	 */
	public String getPracticeDate() {
		return practice_date;
	}

	/**
	 * Sets the date when the practice was planned.
	 * 
	 * @param practiceDate
	 */
	public void setPracticeDate(String practiceDate) {
		this.practice_date = practiceDate;
	}

	/**
	 * Returns true while the practice is in progress.
	 * 
	 * @return - True if practicing.
	 */
	public boolean isPracticing() {
		// practicing, is_completed, timerCompleted and checked are independent flags. Setting one
		// never updates the others.
		return practicing;
	}

	/**
	 * Sets true while the practice is in progress.
	 * 
	 * @param practicing
	 */
	public void setPracticing(boolean practicing) {
		this.practicing = practicing;
	}

	/**
	 * Returns, if practice is completed or not
	 * 
	 * @return return true, if practice is completed else false
	 */
	public boolean isCompleted() {
		// Backed by is_completed, which is the JSON key.
		return is_completed;
	}

	/**
	 * Sets the completion of the practice which is True if completed and False
	 * if not.
	 * 
	 * @param completed
	 *            - Set True if completed of practice.
	 */
	public void setCompleted(boolean completed) {
		this.is_completed = completed;
	}

	/**
	 * Returns the statistics of the practice.
	 * 
	 * @return Returns statistics string.
	 */
	public String getStatistics() {
		return statistics;
	}

	/**
	 * Sets the statistics of the practice.
	 * 
	 * @param statistics
	 *            - Statistics string.
	 */
	public void setStatistics(String statistics) {
		this.statistics = statistics;
	}

	/**
	 * Returns true if the timer is completed.
	 * 
	 * @return Returns true if the timer is completed.
	 */
	public boolean isTimerCompleted() {
		return timerCompleted;
	}

	/**
	 * Sets the timer completed flag.
	 * 
	 * @param timerCompleted
	 *            - Set this to true if the timer is completed.
	 */
	public void setTimerCompleted(boolean timerCompleted) {
		this.timerCompleted = timerCompleted;
	}

	/**
	 * Returns true, if the practice is checked.
	 * 
	 * @return Returns true, if the practice is checked.
	 */
	public boolean isChecked() {
		return checked;
	}

	/**
	 * Sets true, if the practice is checked.
	 * 
	 * @param checked
	 *            - True, if the practice is checked.
	 */
	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	/**
	 * Gets the practice area id for this practice.
	 * 
	 * @return Returns Practice area id for this practice.
	 */
	public String getPractice_area_id() {
		return practice_area_id;
	}

	/**
	 * Sets practice area id.
	 * 
	 * @param practice_area_id
	 *            - String to be set.
	 */
	public void setPractice_area_id(String practice_area_id) {
		this.practice_area_id = practice_area_id;
	}

	/**
	 * Gets day from the planner for this practice.
	 * 
	 * @return Returns day .
	 */
	public int getDay() {
		// Defaults to 0 when it was never set.
		return day;
	}

	/**
	 * Sets day for the practice.
	 * 
	 * @param day
	 *            - Integer to be set.
	 */
	public void setDay(int day) {
		this.day = day;
	}

	/**
	 * Return practice time text for display.
	 * 
	 * @return Returns practice time display string.
	 */
	public String getPracticeTimeDisplay() {
		return practiceTimeDisplay;
	}

	/**
	 * Sets practice time text for display.
	 * 
	 * @param practiceTimeDisplay
	 *            - String to be set.
	 */
	public void setPracticeTimeDisplay(String practiceTimeDisplay) {
		this.practiceTimeDisplay = practiceTimeDisplay;
	}
}
