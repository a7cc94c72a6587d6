/*
 * Holds app-wide values in one lazily created instance and brings the "Check All" track row in
 * line with the rows after it.
 */
package com.common;

import android.content.Context;

import com.data.GameDetail;
import com.data.Track;

import java.util.List;

/**
 * Values kept for the whole run of the app: the push registration id and the game being edited.
 */
public class AppCommon {

	private static AppCommon instance;

	public String GCM_REG_ID = "";
	public GameDetail EDIT_PLAYING;

	/**
	 * synchronized, so two threads that call this first cannot create two instances.
	 */
	public static synchronized AppCommon getInstance() {
		if (instance == null) {
			instance = new AppCommon();
		}
		return instance;
	}

	/**
	 * Selects the "Check All" row (track id 0) only when every other track is selected.
	 */
	public void verifyAllCheck(List<Track> tracks, Context context) {
		if (tracks == null) {
			return;
		}
		Track checkAll = null;
		boolean all = true;
		for (Track track : tracks) {
			// A row with id 0 never counts against all, and with several id-0 rows only the last
			// is updated; e.g. rows 0, 1 (selected) and 2 (unselected) leave Check All unselected.
			if (track.getTrack_id() == 0) {
				checkAll = track;
			} else if (!track.isIs_selected()) {
				all = false;
			}
		}
		if (checkAll != null) {
			checkAll.setIs_selected(all);
		}
	}
}
