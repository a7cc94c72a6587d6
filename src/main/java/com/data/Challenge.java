package com.data;

import java.io.Serializable;

/**
 * Class which is used to define {@link Challenge} entity.
 * 
 */
public class Challenge extends Base implements Serializable {

	/** Id of the challenge. */
	private int challenge_id;
	/** Name of the challenge */
	private String challenge_name;
	/** Detailed description of the challenge. */
	private String description;
	/**
	 * JSON key html; getHtml and setHtml below work on description, not on this field.
	 */
	private String html;
	/** Practice id to which it belongs to. */
	private int practiceAreaId;
	/** Time for which a challenge should be practiced. */
	private int timeDuration;
	/**
	 * Flag which denotes that a particular {@link Challenge} is selected or not.
	 */
	private boolean selected;
	/**
	 * Flag which denotes that the check box against {@link Challenge} is
	 * selected or not.
	 */
	private boolean checked;

	/**
	 * Returns a unique id of {@link Challenge}
	 * 
	 * @return Returns {@link Challenge} Id.
	 */
	public int getChallengeId() {
		// Gson keys follow field names, so this value is sent as challenge_id and the name below
		// as challenge_name.
		return challenge_id;
	}

	/**
	 * Sets a unique id of {@link Challenge}
	 * 
	 * @param challengeId
	 *            - Challenge id.
	 */
	public void setChallengeId(int challengeId) {
		this.challenge_id = challengeId;
	}

	/**
	 * Returns Name of {@link Challenge}
	 * 
	 * @return Returns {@link Challenge} name.
	 */
	public String getName() {
		return challenge_name;
	}

	/**
	 * Sets Name of {@link Challenge}
	 * 
	 * @param name
	 *            - Challenge name.
	 */
	public void setName(String name) {
		this.challenge_name = name;
	}

	/**
	 * Returns Description of {@link Challenge}
	 * 
	 * @return Returns {@link Challenge} Description.
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Sets Description of {@link Challenge}
	 * 
	 * @param description
	 *            - Challenge Description.
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Return {@link Challenge} practice area id to which this challenge belongs
	 * 
	 * @return Returns {@link Challenge} practice area id.
	 */
	public int getPracticeAreaId() {
		// Plain int with no check; 0 is the default when it was never set.
		return practiceAreaId;
	}

	/**
	 * Set {@link Challenge} practice area id to which this challenge belongs to
	 * 
	 * @param practiceAreaId
	 *            - {@link Challenge} practice area id.
	 */
	public void setPracticeAreaId(int practiceAreaId) {
		this.practiceAreaId = practiceAreaId;
	}

	/**
	 * Return time duration for {@link Challenge} to be practiced
	 * 
	 * @return Returns {@link Challenge} time duration.
	 */
	public int getTimeDuration() {
		// Stored as an int, with no unit enforced in this class.
		return timeDuration;
	}

	/**
	 * Set time duration for {@link Challenge} to be practiced.
	 * 
	 * @param timeDuration
	 */
	public void setTimeDuration(int timeDuration) {
		this.timeDuration = timeDuration;
	}

	/**
	 * Returns the flag which denotes that a particular {@link Challenge} is
	 * selected or not.
	 * 
	 * @return Returns the flag of {@link Challenge} is selected or not.
	 */
	public boolean isSelected() {
		// selected and checked are separate flags. Setting one never changes the other.
		return selected;
	}

	/**
	 * Sets the flag which denotes that a particular {@link Challenge} is
	 * selected or not.
	 * 
	 * @param selected
	 *            - The flag to denote selection of {@link Challenge}
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
	/** Html content is kept in the description field. */
	public String getHtml() {
		// Returns the same value as getDescription.
		return description;
	}

	/**
	 * Overwrites description, so setDescription and setHtml share one value and the last call
	 * wins.
	 */
	public void setHtml(String html) {
		this.description = html;
	}

	/**
	 * Returns the flag which denotes that the check box against
	 * {@link Challenge} is selected or not.
	 * 
	 * @return Returns the flag of {@link Challenge} checkbox to be checked or
	 *         not.
	 */
	public boolean isChecked() {
		return checked;
	}

	/**
	 * Sets the flag which denotes that the check box against
	 * {@link Challenge} is selected or not.
	 * 
	 * @param checked
	 *            - The flag to denote that {@link Challenge} check box is
	 *            selected
	 */
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
