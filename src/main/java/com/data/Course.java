package com.data;

import java.io.Serializable;
import java.util.List;

/**
 * POJO class for Course data which has fields coures name, holes etc
 */
public class Course extends Base implements Serializable{

	/**
	 * Gson uses these field names as keys, so getCourseId and getCourseName map to course_id and
	 * course_name.
	 */
	private int course_id;
	private String course_name;
	private List<Hole> holes;
	private int user_id;
	

	/**
	 * The web service's reply status and error travel with the course data. They stay false and
	 * null until set.
	 */
	private String webservice_error;
	private boolean webservice_status;

	/**
	 * @return Returns the user_id.
	 */
	public int getUser_id() {
		return user_id;
	}
	/**
	 * @param user_id
	 *            The user_id to set.
	 */
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	
	/**
	 * @return the webservice_status
	 */
	public boolean isWebservice_status() {
		return webservice_status;
	}
	/**
	 * @param webservice_status the webservice_status to set
	 */
	public void setWebservice_status(boolean webservice_status) {
		this.webservice_status = webservice_status;
	}
	/**
	 * @return the webservice_error
	 */
	public String getWebservice_error() {
		return webservice_error;
	}
	/**
	 * @param webservice_error the webservice_error to set
	 */
	public void setWebservice_error(String webservice_error) {
		this.webservice_error = webservice_error;
	}
	/**
	 * @return the course_id
	 */
	public int getCourseId() {
		return course_id;
	}
	/**
	 * @param course_id the course_id to set
	 */
	public void setCourseId(int course_id) {
		this.course_id = course_id;
	}
	/**
	 * @return the course_name
	 */
	public String getCourseName() {
		return course_name;
	}
	/**
	 * @param course_name the course_name to set
	 */
	public void setCourseName(String course_name) {
		this.course_name = course_name;
	}
	/**
	 * @return the holes
	 */
	public List<Hole> getHoles() {
		// Returns the stored list itself, so changes made by the caller show up in this course.
		return holes;
	}
	/**
	 * @param holes the holes to set
	 */
	public void setHoles(List<Hole> holes) {
		this.holes = holes;
	}	
}
