package com.data;

import java.io.Serializable;

/**
 * Plan by Coach. To define a coach plan.
 * 
 */
public class CoachPlan extends BasePlan implements Serializable {

	/** Bundle key used to pass it */
	public static final String BUNDLE_KEY = "CoachPlan";
}
