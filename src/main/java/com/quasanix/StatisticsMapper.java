/*
 * Has getters but no setters, so only code that writes the private fields directly can fill them;
 * getStatistics gives null until then, so check it before iterating.
 */
package com.quasanix;

import com.data.Base;
import com.data.Statistics;

import java.io.Serializable;
import java.util.List;

/**
 * Holds a webservice status flag and the user's statistics. They stay false and null until set.
 */
public class StatisticsMapper extends Base implements Serializable{

    private boolean webservice_status;

    public boolean getWebservice_status() {
        return webservice_status;
    }

    private List<Statistics> statistics;

    public List<Statistics> getStatistics() {
        return statistics;
    }

}
