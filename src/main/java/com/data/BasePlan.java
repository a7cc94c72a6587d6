package com.data;

import java.util.List;

/**
 *  A basic plan entity class to define a plan.
 *
 */
public class BasePlan extends Base{

	/** ID of the Grind plan */
	private int grind_id;
	/** Name of the Grind plan */
	private String plane_name;
	/** User id of the plan */
	private int user_id;
	/** Planned by value of the plan */
	private String planned_by;
	/** Number of days of the plan */
	private int total_days;
	/** Day of the plan */
	private int day = 0;
	/** Optional total time of the plan */
	private String total_time;
	/** Practice date of the plan */
	private String practice_date;
	/** Practice areas of this plan */
	private List<Practice> practice_areas;
	
	/**
	 * Get one of existing grind id
	 * @return Returns grind id
	 */
	public int getGrind_id() {
		// The JSON key comes from the field name, grind_id, not from the getter name.
		return grind_id;
	}
	/**
	 * Set one of existing grind id
	 * @param grind_id
	 */
	public void setGrind_id(int grind_id) {
		this.grind_id = grind_id;
	}
	
	/**
	 * Get planned by value of the plan
	 * @return Returns planned by value
	 */
	public String getPlanned_by() {
		return planned_by;
	}
	/**
	 * Set planned by value of the plan
	 * @param planned_by
	 */
	public void setPlanned_by(String planned_by) {
		this.planned_by = planned_by;
	}
	/**
	 * Get practice date string of the plan
	 * @return Returns Practice date {@link String}
	 */
	public String getPractice_date() {
		return practice_date;
	}
	/**
	 * Set practice date {@link String} of the plan
	 * @param practice_date
	 */
	public void setPractice_date(String practice_date) {
		this.practice_date = practice_date;
	}
	/**
	 * Get total time duration of existing plan.
	 * @return Returns total time duration of existing plan
	 */
	public String getTotal_time() {
		return total_time;
	}
	/**
	 * Get practice area list
	 * @return Returns practice area list
	 */
	public List<Practice> getPractice_areas() {
		return practice_areas;
	}
	/**
	 * Set practice area list
	 * @param practice_areas
	 */
	public void setPractice_areas(List<Practice> practice_areas) {
		this.practice_areas = practice_areas;
	}
	/**
	 * Get plan name, built from the practice area names when there are any
	 * @return Returns complete existing plan name
	 */
	public String getPlane_name() {
		// The stored plane_name is returned only when practice_areas is null or empty.
		String name = plane_name;
		// Any practice area replaces the stored name with the joined practice names. For example,
		// "Putting" and "Chipping" become "Putting, Chipping".
		if(practice_areas!=null && practice_areas.size()>0)
		{
			StringBuilder stringBuilder = new StringBuilder();
			int count =0;
			for(Practice practice : practice_areas)
			{
				++count;
				// A null practice name is appended as the text "null".
				stringBuilder.append(practice.getPracticeName());
				// The separator goes only between names, never after the last one.
				if(count<practice_areas.size())
				{
					stringBuilder.append(", ");
				}
			}
			name=stringBuilder.toString();
		}
		return name;
	}
	/**
	 * Set plan name
	 * @param plane_name
	 */
	public void setPlane_name(String plane_name) {
		this.plane_name = plane_name;
	}
	/**
	 * Get user id of the plan
	 * @return user_id
	 */
	public int getUser_id() {
		return user_id;
	}
	/**
	 * Set user id
	 * @param user_id
	 */
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	/**
	 * Get total number of days of the plan.
	 * @return Returns total number of days
	 */
	public int getTotal_days() {
		return total_days;
	}
	/**
	 * Set number of days
	 * @param total_days
	 */
	public void setTotal_days(int total_days) {
		this.total_days = total_days;
	}
	/**
	 * Get day
	 * @return Returns day
	 */
	public int getDay() {
		// day is initialised to 0, so a plan that was never set reports day 0.
		return day;
	}
	/**
	 * Set Day
	 * @param day
	 */
	public void setDay(int day) {
		this.day = day;
	}

}
