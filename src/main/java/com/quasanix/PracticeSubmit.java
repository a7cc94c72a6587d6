/*
 * Collects the fields for one submitted practice session: who it is for and who created or planned
 * it, assignment, dates and its practice areas. All fields are plain values with plain accessors,
 * and the class is Serializable, so it can be passed between screens.
 */
package com.quasanix;

import com.data.Base;
import com.data.Practice;

import java.io.Serializable;
import java.util.List;

public class PracticeSubmit extends Base implements Serializable{

    /**
     * Every scalar field is a String, including the flag and both dates, so nothing here checks
     * their format.
     */
    private String user_id;
    private String grind_id;
    private String created_by_id;
    private String planned_by;
    private String is_assigned;
    private String created_date;
    private String practice_date;
    /**
     * The setter keeps the caller's list itself, so later changes to that list show through the
     * getter.
     */
    private List<Practice> practice_areas;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getPlanned_by() {
        return planned_by;
    }

    public void setPlanned_by(String planned_by) {
        this.planned_by = planned_by;
    }

    public String getIs_assigned() {
        return is_assigned;
    }

    public void setIs_assigned(String is_assigned) {
        this.is_assigned = is_assigned;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public String getPractice_date() {
        return practice_date;
    }

    public void setPractice_date(String practice_date) {
        this.practice_date = practice_date;
    }

    public String getCreated_by_id() {
        return created_by_id;
    }

    public void setCreated_by_id(String created_by_id) {
        this.created_by_id = created_by_id;
    }

    public List<Practice> getPractice_areas() {
        return practice_areas;
    }

    public void setPractice_areas(List<Practice> practice_areas) {
        this.practice_areas = practice_areas;
    }

    public String getGrind_id() {
        return grind_id;
    }

    public void setGrind_id(String grind_id) {
        this.grind_id = grind_id;
    }

}
