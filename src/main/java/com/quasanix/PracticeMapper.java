/*
 * Carries a web-service reply: a status flag and three plan lists, for system Practice entries,
 * coach plans and student plans. Unlike the other mappers shown, it does not extend Base.
 */
package com.quasanix;

import com.data.CoachPlan;
import com.data.MyPlan;
import com.data.Practice;

import java.io.Serializable;
import java.util.List;

public class PracticeMapper implements Serializable{

    private boolean webservice_status;

    public boolean getWebservice_status() {
        return webservice_status;
    }

    public void setWebservice_status(boolean webservice_status) {
        this.webservice_status = webservice_status;
    }

    /**
     * Each list is null until its setter is called; the setters store the caller's list without
     * copying it.
     */
    private List<Practice> system;
    private List<CoachPlan> coach;
    private List<MyPlan> student;


    public List<Practice> getSystem() {
        return system;
    }

    public void setSystem(List<Practice> system) {
        this.system = system;
    }

    public List<CoachPlan> getCoach() {
        return coach;
    }

    public void setCoach(List<CoachPlan> coach) {
        this.coach = coach;
    }

    public List<MyPlan> getStudent() {
        return student;
    }

    public void setStudent(List<MyPlan> student) {
        this.student = student;
    }

}
