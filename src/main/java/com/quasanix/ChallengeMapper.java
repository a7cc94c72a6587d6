/*
 * Has getters but no setters, so only code that writes the private fields directly can fill them;
 * getChallenges gives null until then, so check it before iterating.
 */
package com.quasanix;

import com.data.Base;
import com.data.Challenge;

import java.io.Serializable;
import java.util.List;

/**
 * Holds a webservice status flag and a practice area's challenges. They stay false and null until set.
 */
public class ChallengeMapper extends Base implements Serializable{

    private boolean webservice_status;

    public boolean getWebservice_status() {
        return webservice_status;
    }

    private List<Challenge> challenges;

    public List<Challenge> getChallenges() {
        return challenges;
    }

}
