/*
 * Carries a web-service reply: a status flag and a list of Practice areas, with plain accessors.
 * Being Serializable, it can be put into a Bundle or Intent.
 */
package com.quasanix;

import com.data.Base;
import com.data.Practice;

import java.io.Serializable;
import java.util.List;

public class PracticeAreaMapper extends Base implements Serializable{

    /**
     * False until set.
     */
    private boolean webservice_status;

    public boolean getWebservice_status() {
        return webservice_status;
    }

    public void setWebservice_status(boolean webservice_status) {
        this.webservice_status = webservice_status;
    }

    private List<Practice> practice_areas;

    public List<Practice> getPractice_areas() {
        return practice_areas;
    }

    public void setPractice_areas(List<Practice> practice_areas) {
        this.practice_areas = practice_areas;
    }


}
