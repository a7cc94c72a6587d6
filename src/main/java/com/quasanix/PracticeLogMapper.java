/*
 * Carries a web-service reply: a status flag and a list of PracticeLog entries, with plain
 * accessors. Being Serializable, it can be passed through a Bundle.
 */
package com.quasanix;

import com.data.Base;
import com.data.PracticeLog;

import java.io.Serializable;
import java.util.List;

public class PracticeLogMapper extends Base implements Serializable{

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

    private List<PracticeLog> practice_log;

    public List<PracticeLog> getPractice_log() {
        return practice_log;
    }

    public void setPractice_log(List<PracticeLog> practice_log) {
        this.practice_log = practice_log;
    }


}
