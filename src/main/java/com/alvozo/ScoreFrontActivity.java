/*
 * Reuses all of ScoreBackActivity and changes only which holes the card shows, through isOnCard.
 */
package com.alvozo;

import com.data.Hole;

/**
 * Scorecard screen for holes 1 to 9: the twin of ScoreBackActivity, with the same layout, drawer,
 * statistics, sharing and buttons. Its back-nine button finishes it and opens ScoreBackActivity.
 */
public class ScoreFrontActivity extends ScoreBackActivity {

	public static final String ACTIVITY_NAME = "ScoreFrontActivity";

	/**
	 * Hole numbers 1 to 9 pass; 10 and above do not.
	 */
	@Override
	protected boolean isOnCard(Hole hole) {
		return hole.getHole_no() < 10;
	}
}
