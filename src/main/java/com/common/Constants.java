/*
 * Static values that screens read and write, plus five lists of bar items, all built once when the
 * class loads.
 */
package com.common;

import android.os.Environment;

import com.data.HorizentalData;

/**
 * Values shared by the screens: the log folder, the hole being played, the game id and the items of
 * PlayActivity's horizontal bars.
 */
public class Constants {

	/**
	 * Folder that Shared.writeException writes Error.log and StackTrace.log into.
	 */
	public static final String FOLDER_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Grind";

	/**
	 * Index of the hole being played in the course's hole list.
	 */
	public static int CurrentPlayingPositin = 0;

	private static String unique_play_id;

	public static String getUnique_play_id() {
		return unique_play_id;
	}

	public static void setUnique_play_id(String unique_play_id) {
		Constants.unique_play_id = unique_play_id;
	}

	/**
	 * Bar items. The id is the value stored into the hole; PlayActivity scrolls the distance and
	 * club bars by item width times that value, so there the id is also the item's index.
	 */
	public static HorizentalData[] ScoreData = numbers(1, 12, "score", "");
	public static HorizentalData[] DistanceData = distances();
	public static HorizentalData[] ClubUsedData = clubs();
	public static HorizentalData[] FirstPutData = numbers(1, 30, "first_putt", " ft");
	/**
	 * Starts at 0, so it holds 7 items.
	 */
	public static HorizentalData[] PuttsData = numbers(0, 6, "putts", "");

	/**
	 * Gives to - from + 1 items whose id and label both come from from + i, e.g. numbers(1, 30,
	 * "first_putt", " ft") gives 30 items, labelled "1 ft" to "30 ft"; to must be at least from -
	 * 1.
	 */
	private static HorizentalData[] numbers(int from, int to, String type, String unit) {
		HorizentalData[] data = new HorizentalData[to - from + 1];
		for (int i = 0; i < data.length; i++) {
			data[i] = new HorizentalData(from + i, (from + i) + unit, type);
		}
		return data;
	}

	/** Distance to the green in steps of 10 yards: item i is i * 10 yds. */
	private static HorizentalData[] distances() {
		// 26 items: ids 0 to 25, labelled "0 yds" to "250 yds".
		HorizentalData[] data = new HorizentalData[26];
		for (int i = 0; i < data.length; i++) {
			data[i] = new HorizentalData(i, (i * 10) + " yds", "distance");
		}
		return data;
	}

	private static HorizentalData[] clubs() {
		// 14 clubs, each id being its position in names, so inserting a club shifts the id of
		// every club after it, and with it what a stored value means.
		String[] names = { "Dr", "3W", "5W", "Hy", "4i", "5i", "6i", "7i", "8i", "9i", "PW", "GW", "SW", "LW" };
		HorizentalData[] data = new HorizentalData[names.length];
		for (int i = 0; i < data.length; i++) {
			data[i] = new HorizentalData(i, names[i], "club_used");
		}
		return data;
	}

	public enum BundleKeys {
		isFromWelcomeScreen, totalPracticeTime, videoUrl
	}

	public enum RequestCode {
		PracticeEdit
	}
}
