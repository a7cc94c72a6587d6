package com.data;

import java.io.Serializable;

/**
 * Plan self made. To Define a plan.
 * 
 */
public class MyPlan extends BasePlan implements Serializable {

	/** Bundle key used to pass through activity. */
	public static final String BUNDLE_KEY = "MyPlan";
}
