/*
 * Drives the per-hole scoring screen of a golf round. The course comes from the server, from a
 * saved game being edited, or from the course JSON cached in preferences. SetObjects builds a
 * fresh Hole in current_scoring for the hole at the static index Constants.CurrentPlayingPositin
 * and paints every section from it. The holder's listeners write each choice into current_scoring
 * and, when editing, into mEdittedHole as well. Next, Previous, the menu button and Finish store
 * current_scoring back into the cached course JSON. Next and Previous also post it through
 * SubmitScore, then move the index and call SetObjects again.
 */
package com.alvozo;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.AppCommon;
import com.common.Constants;
import com.common.Shared;
import com.jalratro.HorizentalArrayAdapter;
import com.jalratro.ScoreArrayAdapter;
import com.lorvovel.GrindButton;
import com.lorvovel.GrindTextView;
import com.data.Course;
import com.data.GameDetail;
import com.data.Hole;
import com.data.HorizentalData;
import com.data.Played;
import com.data.Track;
import com.data.User;
import com.google.gson.Gson;
import com.http.GrindApi;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Depends on bCurrentUser and bContext from BaseActivity. The user's track list decides which
 * sections are preset or locked, and bContext is the context for dialogs, API calls and
 * navigation. The hole position is kept in the static Constants.CurrentPlayingPositin, not in this
 * instance, so it is shared with any other code that reads that field.
 */
public class PlayActivity extends BaseActivity {

	public static final String ACTIVITY_NAME = "PlayActivity";
	/**
	 * Created once in setViewHolder, and every draw and listener goes through it. SetObjects, and
	 * the async tasks that call it, must run after it is set. ScrollToDefault's timer checks it
	 * for null because that timer runs a second later.
	 */
	private ViewHolder holder;
	/**
	 * Non-null only after GetEditPlayingData succeeds. While it is set, SetObjects reads holes
	 * from the fetched game instead of the preference cache. ScoreBackOnClickListener passes it to
	 * the score card, and it is null there for a new round.
	 */
	private GameDetail mEditPlay;
	/**
	 * The saved entry for the current hole of the game being edited, matched by hole number in
	 * SetObjects. It is null for a new round, or for a hole the game never recorded. Each listener
	 * that changes current_scoring repeats the change here when it is set. Next uses its presence
	 * to choose between its two save paths.
	 */
	private Hole mEdittedHole;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play);
		// Sign-in is started when there is no user, and nothing is loaded for this screen.
		if (bCurrentUser == null) {
			Shared.getInstance().callAndMakeTopIntent("SignInActivity", bContext);
			return;
		}
		// Reached only for a signed-in user. setContentView must come first, because the holder
		// looks up its views in that layout.
		setViewHolder();
	}

	/**
	 * The empty body swallows the Back key, so the activity stays on screen.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Parsed from the course_id extra in setViewHolder and read on the background thread by
	 * SearchCoursesDetail.
	 */
	int course_id = 0;
	/**
	 * Set when a server course arrives. SetObjects clears it, but only in its branch for a missed
	 * green.
	 */
	boolean is_setting_from_server = false;

	/**
	 * get the view holder
	 */
	public void setViewHolder() {
		// The holder must exist before any of the three routes below, since each one ends in
		// SetObjects, which draws into its views. A course_id extra wins over a Played extra. An
		// id string that is not an integer makes Integer.parseInt throw NumberFormatException.
		// With no extras at all, nothing is loaded and the views stay as the layout left them.
		holder = new ViewHolder(this);

		Bundle bnd = getIntent().getExtras();
		if (bnd != null) {
			if (bnd.getString("course_id") != null) {
				course_id = Integer.parseInt(bnd.getString("course_id"));
				new SearchCoursesDetail().execute();
			} else {
				// Without a course id, a Played extra starts the edit fetch. With neither extra,
				// SetObjects rebuilds the hole from the preference cache at the index Constants
				// already holds.
				Played played = (Played) bnd.getSerializable("Played");
				if (played != null)
					new GetEditPlayingData().execute(played);
				else
					SetObjects();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the game that GetEditPlayingData published through AppCommon, so it does not
		// outlive this screen.
		AppCommon.getInstance().EDIT_PLAYING = null;

	}

	/**
	 * The hole being scored. SetObjects replaces it with a new Hole on every call, so edits to one
	 * hole do not carry into the next. The listeners change it in place. The save paths put this
	 * same object into the cached course list.
	 */
	Hole current_scoring = null;
	/**
	 * Counter behind the fairway penalty plus and minus buttons. It is loaded from the stored hole
	 * only when the fairway was missed. The fairway Yes button sets it to 0, and so do Next and
	 * Previous before they call SetObjects.
	 */
	int faiway_hit_penelty = 0;
	/**
	 * Plays the same role for the green penalty buttons. It is loaded only when the green was
	 * missed, and reset by the inline green Yes listener and by Next and Previous.
	 */
	int green_in_penelty = 0;
	/**
	 * Set when the course loads: the last hole's index, which both branches of Next compare the
	 * position against.
	 */
	int maximum_holes = 0;
	/**
	 * Starts true and is cleared by EnableDisableTracks when the putts track is not selected.
	 */
	boolean is_putts_enabled = true;
	/**
	 * The five bar adapters are kept in fields so the item click handlers can tell the matching
	 * adapter which value is now selected. SetObjects builds new ones for every hole.
	 */
	ScoreArrayAdapter adapter_scrore = null;
	HorizentalArrayAdapter adapter = null;
	HorizentalArrayAdapter adapter_club = null;
	HorizentalArrayAdapter adapter_first_put = null;
	HorizentalArrayAdapter adapterputts = null;

	/**
	 * Rebuilds the screen for the hole at Constants.CurrentPlayingPositin. The source hole comes
	 * from mEditPlay when editing and from the cached course JSON otherwise. One of the two must
	 * be present, because current_hole is used without a null check. The order is: defaults and
	 * track presets, then stored values, then each section is painted, the bars are rebuilt,
	 * scrolling is scheduled and track overlays are applied.
	 */
	public void SetObjects() {
		if (current_scoring != null)
			current_scoring = null;

		// A new object on each call, so no selection from the previous hole carries over.
		current_scoring = new Hole();

		Hole current_hole = null;
		// Edit route. The hole is taken by index from the fetched course, so the index must lie
		// inside its hole list or get throws IndexOutOfBoundsException. The game's own id becomes
		// the shared play id, so the game id set on current_scoring further down belongs to the
		// edited game.
		if (mEditPlay != null) {
			Course course = mEditPlay.getGame_details().getCourse_detail();
			current_hole = course.getHoles().get(Constants.CurrentPlayingPositin);
			Constants.setUnique_play_id(mEditPlay.getGame_details().getGame_Id());
			// Matched by hole number rather than by index, so the right entry is found even if the
			// saved list skips or reorders holes. Its fields are copied onto the course hole, so
			// the shared code below reads a single object in both routes.
			mEdittedHole = getCurrentHoleToEdit(current_hole, mEditPlay.getGame_details().getPlayingDetail());
			if (mEdittedHole != null) {
				current_hole.setBad_shot(mEdittedHole.getBad_shot());
				current_hole.setFair_way_hit(mEdittedHole.isFair_way_hit());
				current_hole.setGreen_in_red(mEdittedHole.isGreen_in_red());
				current_hole.setGame_id(mEdittedHole.getGame_id());
				current_hole.setUp_and_down(mEdittedHole.getUp_and_down());
				current_hole.setFirst_putt_distance(mEdittedHole.getFirst_putt_distance());
				current_hole.setDistance_to_green(mEdittedHole.getDistance_to_green());
				current_hole.setCourse_hole_associated_id(mEdittedHole.getCourse_hole_associated_id());
				current_hole.setClub_used(mEdittedHole.getClub_used());
				current_hole.setIs_played_hole(mEdittedHole.isIs_played_hole());
				current_hole.setThin(mEdittedHole.getThin());
				current_hole.setSlice(mEdittedHole.getSlice());
				current_hole.setShank(mEdittedHole.getShank());
				current_hole.setBad_shot_penality(mEdittedHole.getBad_shot_penality());
				current_hole.setHook(mEdittedHole.getHook());
				current_hole.setPutts(mEdittedHole.getPutts());
				current_hole.setScore(mEdittedHole.getScore());
				current_hole.setFat(mEdittedHole.getFat());
				current_hole.setUser_id(mEdittedHole.getUser_id());
				current_hole.setFair_way_hit_penality(mEdittedHole.getFair_way_hit_penality());
				current_hole.setFair_way_hit_left(mEdittedHole.isFair_way_hit_left());
				current_hole.setFair_way_hit_long(mEdittedHole.isFair_way_hit_long());
				current_hole.setFair_way_hit_right(mEdittedHole.isFair_way_hit_right());
				current_hole.setFair_way_hit_short(mEdittedHole.isFair_way_hit_short());
				current_hole.setGreen_in_red_penality(mEdittedHole.getGreen_in_red_penality());
				current_hole.setGreen_in_red_chip(mEdittedHole.isGreen_in_red_chip());
				current_hole.setGreen_in_red_left(mEdittedHole.isGreen_in_red_left());
				current_hole.setGreen_in_red_lob(mEdittedHole.isGreen_in_red_lob());
				current_hole.setGreen_in_red_long(mEdittedHole.isGreen_in_red_long());
				current_hole.setGreen_in_red_pitch(mEdittedHole.isGreen_in_red_pitch());
				current_hole.setGreen_in_red_right(mEdittedHole.isGreen_in_red_right());
				current_hole.setGreen_in_red_sand(mEdittedHole.isGreen_in_red_sand());
				current_hole.setGreen_in_red_short(mEdittedHole.isGreen_in_red_short());
				// Caches the course with the copied values, because Next, Previous, the menu
				// button and Finish all rebuild the course from this cache when saving. It runs
				// only when a saved entry was found.
				Shared.getInstance().saveToPreferences("course_detail", course.toJson(), "CourseDetail", this);
			}
		} else {
			// New-round route. The course comes from the JSON stored by SearchCoursesDetail or by
			// earlier saves. maximum_holes is recomputed from it, so a 9-hole course gives 8.
			if (Shared.getInstance().getValueFromPreference("course_detail", "CourseDetail", PlayActivity.this) != null) {
				String course_detail = Shared.getInstance().getValueFromPreference("course_detail", "CourseDetail",
						PlayActivity.this);
				Gson gson = new Gson();
				Course course = gson.fromJson(course_detail, Course.class);
				current_hole = course.getHoles().get(Constants.CurrentPlayingPositin);
				maximum_holes = course.getHoles().size() - 1;
			}
		}

		// The defaults go in before the stored hole is read: a score of 4, then the preset values
		// of the selected tracks. The copies further down replace them only when the stored value
		// is positive, or for the club and putts when the stored hole is marked played.
		if (!current_scoring.isIs_played_hole()) {
			current_scoring.setScore(4);
			IsEnableDisableTracks();
		}
		// Flagged as played before any save can happen, so every save path stores this hole as
		// played.
		current_scoring.setIs_played_hole(true);

		/** setting the hole data **/
		holder.hole_label.setText("HOLE " + current_hole.getHole_no());
		holder.hole_yards.setText(current_hole.getNo_of_yard() + " yd");
		holder.parvalue.setText("" + current_hole.getPar_no());
		current_scoring.setHole_no(current_hole.getHole_no());
		current_scoring.setNo_of_yard(current_hole.getNo_of_yard());
		current_scoring.setPar_no(current_hole.getPar_no());
		// The user id is stored as text in preferences. A missing or non-numeric value makes
		// Integer.parseInt throw NumberFormatException, so sign-in must have stored it.
		current_scoring.setUser_id(Integer.parseInt(Shared.getInstance().getValueFromPreference("user_id",
				"UserInfo", this)));
		current_scoring.setGame_id(Constants.getUnique_play_id());
		current_scoring.setCourse_hole_associated_id(current_hole.getCourse_hole_id());
		current_scoring.setCourse_id(current_hole.getCourse_id());
		current_scoring.setCourse_hole_associated_id(current_hole.getCourse_hole_id());
		current_scoring.setCourse_hole_id(current_hole.getCourse_hole_id());

		// A stored 0 means nothing was recorded, so the default stays. For example, a new hole
		// with no stored score shows 4 when the defaults were applied.
		if (current_hole.getScore() > 0)
			current_scoring.setScore(current_hole.getScore());

		// Distance follows the same rule. A stored 0 keeps the track preset, for example 14 when
		// track 3 is selected.
		if (current_hole.getDistance_to_green() > 0)
			current_scoring.setDistance_to_green(current_hole.getDistance_to_green());

		// "Dr" is club 0, so the club is copied for any played hole, as the putts below are.
		if (current_hole.isIs_played_hole())
			current_scoring.setClub_used(current_hole.getClub_used());

		if (current_hole.getFirst_putt_distance() > 0)
			current_scoring.setFirst_putt_distance(current_hole.getFirst_putt_distance());

		if (current_hole.isIs_played_hole())
			current_scoring.setPutts(current_hole.getPutts());

		/** setting the fairway **/
		current_scoring.setFair_way_hit(current_hole.isFair_way_hit());
		current_scoring.setFair_way_hit_left(current_hole.isFair_way_hit_left());
		current_scoring.setFair_way_hit_right(current_hole.isFair_way_hit_right());
		current_scoring.setFair_way_hit_long(current_hole.isFair_way_hit_long());
		current_scoring.setFair_way_hit_short(current_hole.isFair_way_hit_short());

		// Fair_way_hit is a string with three states. "true" hides the miss panel, and "false"
		// shows it with direction and penalty. null or any other text counts as unanswered and is
		// cleared to null in the last branch.
		if (current_scoring.isFair_way_hit() != null && current_scoring.isFair_way_hit().equals("true")) {
			holder.fairway_yes_btn.setBackgroundResource(R.drawable.draw_btn_orange_n);
			holder.fairway_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);
			holder.fairway_hit_if_yes_div.setVisibility(View.GONE);
		} else if (current_scoring.isFair_way_hit() != null && current_scoring.isFair_way_hit().equals("false")) {
			holder.fairway_no_btn.setBackgroundResource(R.drawable.draw_btn_orange_n);
			holder.fairway_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
			holder.fairway_hit_if_yes_div.setVisibility(View.VISIBLE);

			// The direction listeners set one of these fields to "true" and the other three to
			// null, so this marks the single recorded direction in black.
			if (current_scoring.isFair_way_hit_left() != null && current_scoring.isFair_way_hit_left().equals("true"))
				holder.fairway_left.setBackgroundResource(R.drawable.draw_blackbutton);

			if (current_scoring.isFair_way_hit_right() != null && current_scoring.isFair_way_hit_right().equals("true"))
				holder.fairway_right.setBackgroundResource(R.drawable.draw_blackbutton);

			if (current_scoring.isFair_way_hit_long() != null && current_scoring.isFair_way_hit_long().equals("true"))
				holder.longBtn.setBackgroundResource(R.drawable.draw_blackbutton);

			if (current_scoring.isFair_way_hit_short() != null && current_scoring.isFair_way_hit_short().equals("true"))
				holder.shortBtn.setBackgroundResource(R.drawable.draw_blackbutton);

			// The penalty is also loaded into the counter, so the plus and minus buttons continue
			// from it. A stored 2 followed by one plus press gives 3.
			current_scoring.setFair_way_hit_penality(current_hole.getFair_way_hit_penality());
			faiway_hit_penelty = current_hole.getFair_way_hit_penality();
			holder.pent_value.setText("" + current_scoring.getFair_way_hit_penality());

		} else {
			holder.fairway_hit_if_yes_div.setVisibility(View.GONE);
			holder.fairway_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
			holder.fairway_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

			// Turns any unanswered value into null and zeroes the penalty, so a hole saved without
			// a fairway answer carries no old direction.
			current_scoring.setFair_way_hit(null);
			current_scoring.setFair_way_hit_long(null);
			current_scoring.setFair_way_hit_left(null);
			current_scoring.setFair_way_hit_right(null);
			current_scoring.setFair_way_hit_short(null);
			current_scoring.setFair_way_hit_penality(0);

			holder.pent_value.setText("0");
			holder.longBtn.setBackgroundResource(R.drawable.draw_yellowbutton);
			holder.fairway_left.setBackgroundResource(R.drawable.draw_orangebutton);
			holder.fairway_right.setBackgroundResource(R.drawable.draw_orangebutton);
			holder.shortBtn.setBackgroundResource(R.drawable.draw_yellowbutton);
		}

		/** setting green **/
		current_scoring.setGreen_in_red(current_hole.isGreen_in_red());
		current_scoring.setGreen_in_red_left(current_hole.isGreen_in_red_left());
		current_scoring.setGreen_in_red_right(current_hole.isGreen_in_red_right());
		current_scoring.setGreen_in_red_long(current_hole.isGreen_in_red_long());
		current_scoring.setGreen_in_red_short(current_hole.isGreen_in_red_short());
		current_scoring.setBad_shot(current_hole.getBad_shot());
		current_scoring.setFat(current_hole.getFat());
		current_scoring.setThin(current_hole.getThin());
		current_scoring.setSlice(current_hole.getSlice());
		current_scoring.setHook(current_hole.getHook());
		current_scoring.setShank(current_hole.getShank());

		// Bad_shot uses the same three states, but here "true" hides the counts panel and "false"
		// shows it. Both answered states load the five counts into the labels and into the
		// mbadShot counters that the plus and minus buttons step.
		if (current_scoring.getBad_shot() != null && current_scoring.getBad_shot().equals("true")) {
			holder.btnYesRecordBadShort.setBackgroundResource(R.drawable.draw_btn_orange_n);
			holder.btnNoRecordBadShort.setBackgroundResource(R.drawable.draw_blackbutton);
			holder.layoutRecordBadShots.setVisibility(View.GONE);

			holder.tvFatValue.setText("" + current_hole.getFat());
			holder.tvThinValue.setText("" + current_hole.getThin());
			holder.tvSliceValue.setText("" + current_hole.getSlice());
			holder.tvHookValue.setText("" + current_hole.getHook());
			holder.tvShankValue.setText("" + current_hole.getShank());

			mbadShotFatValue = current_hole.getFat();
			mbadShotThinValue = current_hole.getThin();
			mbadShotSliceValue = current_hole.getSlice();
			mbadShotHookValue = current_hole.getHook();
			mbadShotShankValue = current_hole.getShank();

		} else if (current_scoring.getBad_shot() != null && current_scoring.getBad_shot().equals("false")) {
			holder.btnYesRecordBadShort.setBackgroundResource(R.drawable.draw_blackbutton);
			holder.btnNoRecordBadShort.setBackgroundResource(R.drawable.draw_btn_orange_n);
			holder.layoutRecordBadShots.setVisibility(View.VISIBLE);

			holder.tvFatValue.setText("" + current_hole.getFat());
			holder.tvThinValue.setText("" + current_hole.getThin());
			holder.tvSliceValue.setText("" + current_hole.getSlice());
			holder.tvHookValue.setText("" + current_hole.getHook());
			holder.tvShankValue.setText("" + current_hole.getShank());

			mbadShotFatValue = current_hole.getFat();
			mbadShotThinValue = current_hole.getThin();
			mbadShotSliceValue = current_hole.getSlice();
			mbadShotHookValue = current_hole.getHook();
			mbadShotShankValue = current_hole.getShank();
		} else {
			// Unanswered: the flag is cleared, and all five counts, counters and labels are set to
			// 0.
			holder.layoutRecordBadShots.setVisibility(View.GONE);
			holder.btnYesRecordBadShort.setBackgroundResource(R.drawable.draw_blackbutton);
			holder.btnNoRecordBadShort.setBackgroundResource(R.drawable.draw_blackbutton);
			current_scoring.setBad_shot(null);

			current_scoring.setFat(0);
			current_scoring.setThin(0);
			current_scoring.setSlice(0);
			current_scoring.setHook(0);
			current_scoring.setShank(0);
			mbadShotFatValue = 0;
			mbadShotThinValue = 0;
			mbadShotSliceValue = 0;
			mbadShotHookValue = 0;
			mbadShotShankValue = 0;

			holder.tvFatValue.setText("0");
			holder.tvThinValue.setText("0");
			holder.tvSliceValue.setText("0");
			holder.tvHookValue.setText("0");
			holder.tvShankValue.setText("0");
		}

		// Green_in_red also uses the three states. Only "false" opens the panel with direction,
		// penalty and up-and-down, each loaded from the stored hole.
		if (current_scoring.isGreen_in_red() != null && current_scoring.isGreen_in_red().equals("true")) {
			holder.green_yes_btn.setBackgroundResource(R.drawable.draw_btn_orange_n);
			holder.green_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);
			holder.green_hit_if_yes_div.setVisibility(View.GONE);
		} else if (current_scoring.isGreen_in_red() != null && current_scoring.isGreen_in_red().equals("false")) {
			holder.green_no_btn.setBackgroundResource(R.drawable.draw_btn_orange_n);
			holder.green_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
			holder.green_hit_if_yes_div.setVisibility(View.VISIBLE);

			// Each recorded direction repaints all four buttons. If several were stored as "true",
			// the last check, short, decides what is shown.
			if (current_scoring.isGreen_in_red_left() != null && current_scoring.isGreen_in_red_left().equals("true")) {
				holder.leftgreen_button.setBackgroundResource(R.drawable.draw_blackbutton);
				holder.longGreenBtn.setBackgroundResource(R.drawable.draw_yellowbutton);
				holder.green_right.setBackgroundResource(R.drawable.draw_btn_orange);
				holder.shortGreenBtn.setBackgroundResource(R.drawable.draw_yellowbutton);
			}

			if (current_scoring.isGreen_in_red_right() != null && current_scoring.isGreen_in_red_right().equals("true")) {
				holder.green_right.setBackgroundResource(R.drawable.draw_blackbutton);
				holder.longGreenBtn.setBackgroundResource(R.drawable.draw_yellowbutton);
				holder.leftgreen_button.setBackgroundResource(R.drawable.draw_btn_orange);
				holder.shortGreenBtn.setBackgroundResource(R.drawable.draw_yellowbutton);
			}

			if (current_scoring.isGreen_in_red_long() != null && current_scoring.isGreen_in_red_long().equals("true")) {
				holder.longGreenBtn.setBackgroundResource(R.drawable.draw_blackbutton);
				holder.leftgreen_button.setBackgroundResource(R.drawable.draw_btn_orange);
				holder.green_right.setBackgroundResource(R.drawable.draw_btn_orange);
				holder.shortGreenBtn.setBackgroundResource(R.drawable.draw_yellowbutton);
			}

			if (current_scoring.isGreen_in_red_short() != null && current_scoring.isGreen_in_red_short().equals("true")) {
				holder.shortGreenBtn.setBackgroundResource(R.drawable.draw_blackbutton);
				holder.longGreenBtn.setBackgroundResource(R.drawable.draw_yellowbutton);
				holder.leftgreen_button.setBackgroundResource(R.drawable.draw_btn_orange);
				holder.green_right.setBackgroundResource(R.drawable.draw_btn_orange);
			}

			/** green in penility **/
			current_scoring.setGreen_in_red_penality(current_hole.getGreen_in_red_penality());
			green_in_penelty = current_hole.getGreen_in_red_penality();
			holder.pent_green_value.setText("" + current_scoring.getGreen_in_red_penality());

			/** setting up and down **/
			current_scoring.setUp_and_down(current_hole.getUp_and_down());
			// The up-and-down buttons are painted from this code alone. The code is a letter for
			// chip, pitch, sand or lob, as the listeners set it, followed by Y or N. Each code
			// lights one button orange and turns the other seven black. A code not listed here
			// leaves all eight as they were.
			if (current_scoring.getUp_and_down() != null && current_scoring.getUp_and_down().equals("C-Y")) {
				holder.chip_yes_btn.setBackgroundResource(R.drawable.draw_btn_orange);
				holder.chip_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

				holder.pitch_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
				holder.pitch_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

				holder.sand_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
				holder.sand_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

				holder.lob_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
				holder.lob_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);
			} else if (current_scoring.getUp_and_down() != null && current_scoring.getUp_and_down().equals("C-N")) {
				holder.chip_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
				holder.chip_no_btn.setBackgroundResource(R.drawable.draw_btn_orange);

				holder.pitch_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
				holder.pitch_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

				holder.sand_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
				holder.sand_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

				holder.lob_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
				holder.lob_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

			} else if (current_scoring.getUp_and_down() != null && current_scoring.getUp_and_down().equals("P-Y")) {
				holder.chip_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
				holder.chip_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

				holder.pitch_yes_btn.setBackgroundResource(R.drawable.draw_btn_orange);
				holder.pitch_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

				holder.sand_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
				holder.sand_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

				holder.lob_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
				holder.lob_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

			} else if (current_scoring.getUp_and_down() != null && current_scoring.getUp_and_down().equals("P-N")) {
				holder.chip_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
				holder.chip_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

				holder.pitch_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
				holder.pitch_no_btn.setBackgroundResource(R.drawable.draw_btn_orange);

				holder.sand_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
				holder.sand_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

				holder.lob_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
				holder.lob_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

			} else if (current_scoring.getUp_and_down() != null && current_scoring.getUp_and_down().equals("S-Y")) {
				holder.chip_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
				holder.chip_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

				holder.pitch_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
				holder.pitch_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

				holder.sand_yes_btn.setBackgroundResource(R.drawable.draw_btn_orange);
				holder.sand_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

				holder.lob_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
				holder.lob_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

			} else if (current_scoring.getUp_and_down() != null && current_scoring.getUp_and_down().equals("S-N")) {
				holder.chip_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
				holder.chip_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

				holder.pitch_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
				holder.pitch_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

				holder.sand_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
				holder.sand_no_btn.setBackgroundResource(R.drawable.draw_btn_orange);

				holder.lob_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
				holder.lob_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

			} else if (current_scoring.getUp_and_down() != null && current_scoring.getUp_and_down().equals("L-Y")) {
				holder.chip_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
				holder.chip_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

				holder.pitch_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
				holder.pitch_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

				holder.sand_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
				holder.sand_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

				holder.lob_yes_btn.setBackgroundResource(R.drawable.draw_btn_orange);
				holder.lob_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

			} else if (current_scoring.getUp_and_down() != null && current_scoring.getUp_and_down().equals("L-N")) {
				holder.chip_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
				holder.chip_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

				holder.pitch_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
				holder.pitch_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

				holder.sand_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
				holder.sand_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

				holder.lob_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
				holder.lob_no_btn.setBackgroundResource(R.drawable.draw_btn_orange);
			}

			is_setting_from_server = false;

		} else {
			// Unanswered green: the directions, the penalty and the up-and-down code with its four
			// flags are all cleared, so the saved hole carries none of them.
			holder.green_hit_if_yes_div.setVisibility(View.GONE);
			holder.green_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
			holder.green_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

			current_scoring.setGreen_in_red(null);
			current_scoring.setGreen_in_red_long(null);
			current_scoring.setGreen_in_red_left(null);
			current_scoring.setGreen_in_red_right(null);
			current_scoring.setGreen_in_red_short(null);

			holder.longGreenBtn.setBackgroundResource(R.drawable.draw_yellowbutton);
			holder.leftgreen_button.setBackgroundResource(R.drawable.draw_btn_orange);
			holder.green_right.setBackgroundResource(R.drawable.draw_btn_orange);
			holder.shortGreenBtn.setBackgroundResource(R.drawable.draw_yellowbutton);

			/** updating green in penilty **/
			current_scoring.setGreen_in_red_penality(0);
			holder.pent_green_value.setText("0");

			/** updating up and down **/
			current_scoring.setGreen_in_red_chip(null);
			current_scoring.setGreen_in_red_pitch(null);
			current_scoring.setGreen_in_red_sand(null);
			current_scoring.setGreen_in_red_lob(null);
			current_scoring.setUp_and_down(null);

			holder.chip_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
			holder.chip_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

			holder.pitch_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
			holder.pitch_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

			holder.sand_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
			holder.sand_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

			holder.lob_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
			holder.lob_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

		}

		// Each bar gets its data list from Constants, with the current value as its selection. The
		// bars must be set before ScrollToDefault is scheduled, because its timer scrolls by the
		// width of the first child these adapters produce. EnableDisableTracks runs last, so its
		// overlays sit above the new content.
		adapter_scrore = new ScoreArrayAdapter(getApplicationContext(), Constants.ScoreData,
				current_scoring.getScore());
		holder.mScoreValues.setAdapter(adapter_scrore);
		/** setting up distance to green bar **/
		Log.e("HorizentalArrayAdapter", "" + current_scoring.getDistance_to_green());
		adapter = new HorizentalArrayAdapter(getApplicationContext(), Constants.DistanceData,
				current_scoring.getDistance_to_green());
		holder.mDistanceValues.setAdapter(adapter);

		/** setting up club used bar **/
		adapter_club = new HorizentalArrayAdapter(getApplicationContext(), Constants.ClubUsedData,
				current_scoring.getClub_used());
		holder.mClubusedValues.setAdapter(adapter_club);

		/** setting up first put bar **/
		adapter_first_put = new HorizentalArrayAdapter(getApplicationContext(), Constants.FirstPutData,
				current_scoring.getFirst_putt_distance());
		holder.mFirstPutValues.setAdapter(adapter_first_put);

		/** setting up putts bar **/
		adapterputts = new HorizentalArrayAdapter(getApplicationContext(), Constants.PuttsData,
				current_scoring.getPutts());
		holder.mPuttsValues.setAdapter(adapterputts);

		/** scroll to the selected values **/
		ScrollToDefault();

		/** enable disable tracks **/
		EnableDisableTracks();
	}

	/***
	 * get the current hole to edit by compare old hole
	 */
	private Hole getCurrentHoleToEdit(Hole current_hole, ArrayList<Hole> playingDetail) {
		// A linear search in which the first entry with the same hole number wins. An empty list
		// gives null, which SetObjects treats as an unrecorded hole.
		for (Hole hole1 : playingDetail) {
			if (hole1.getHole_no() == current_hole.getHole_no()) {
				return hole1;
			}
		}
		return null;
	}

	/***
	 * set default values for the selected tracks
	 */
	private void IsEnableDisableTracks() {
		// Called only for a hole not yet flagged as played. The presets are written straight into
		// current_scoring, so the copies that follow in SetObjects replace them only when the
		// stored hole has a value. Tracks that are not selected get no preset.
		List<Track> user_tracks = bCurrentUser.getUsers_track();

		for (Track track : user_tracks) {
			/** if distance to gir setting fixed */
			if (track.getTrack_id() == 3 && track.isIs_selected()) {
				// Selected tracks 3, 4, 7 and 8 preset the distance, club, first putt and putts
				// values to 14, 7, 3 and 2. When a saved hole is being edited, it gets the same
				// presets only where it holds no recorded value, as SetObjects reads them.
				current_scoring.setDistance_to_green(14);
				if (mEdittedHole != null && mEdittedHole.getDistance_to_green() <= 0)
					mEdittedHole.setDistance_to_green(14);
			}
			/** if club used setting fixed **/
			if (track.getTrack_id() == 4 && track.isIs_selected()) {
				current_scoring.setClub_used(7);
				if (mEdittedHole != null && !mEdittedHole.isIs_played_hole())
					mEdittedHole.setClub_used(7);
			}

			/** if first put fixed **/
			if (track.getTrack_id() == 7 && track.isIs_selected()) {
				current_scoring.setFirst_putt_distance(3);
				if (mEdittedHole != null && mEdittedHole.getFirst_putt_distance() <= 0)
					mEdittedHole.setFirst_putt_distance(3);
			}

			/** if putts is fixed **/
			if (track.getTrack_id() == 8 && track.isIs_selected()) {
				// The putts preset goes only into current_scoring. Unlike the other three presets,
				// nothing is written to mEdittedHole.
				current_scoring.setPutts(2);
			}
		}
	}

	/***
	 * disable the ui of the tracks that are not selected
	 */
	private void EnableDisableTracks() {
		// A par-3 hole always locks the fairway section. Any other par first unlocks it, and the
		// loop below locks it again when track 1 is not selected. The reset runs for every hole,
		// so moving from a par 3 to a par 4 makes the fairway buttons usable again.
		if (current_scoring.getPar_no() == 3) {
			holder.fairway_hit_div_Over.setVisibility(View.VISIBLE);
			holder.fairway_hit_div_Over.bringToFront();
			holder.fairway_yes_btn.setEnabled(false);
			holder.fairway_no_btn.setEnabled(false);
		} else {
			holder.fairway_hit_div_Over.setVisibility(View.GONE);
			holder.fairway_yes_btn.setEnabled(true);
			holder.fairway_no_btn.setEnabled(true);
		}

		// For each unselected track, its overlay is shown and brought to the front so it covers
		// the controls, and the controls are disabled. Apart from the fairway reset above, nothing
		// here hides an overlay or re-enables a control.
		List<Track> user_tracks = bCurrentUser.getUsers_track();
		for (Track track : user_tracks) {
			/** if fairway is not selected **/
			if (track.getTrack_id() == 1 && !track.isIs_selected()) {
				holder.fairway_hit_div_Over.setVisibility(View.VISIBLE);
				holder.fairway_hit_div_Over.bringToFront();
				holder.fairway_yes_btn.setEnabled(false);
				holder.fairway_no_btn.setEnabled(false);
			}

			/** if penality track is not selected **/
			if (track.getTrack_id() == 2 && !track.isIs_selected()) {
				holder.fairway_penality_value_div_Over.setVisibility(View.VISIBLE);
				holder.fairway_penality_value_div_Over.bringToFront();
				holder.fairway_minus_btn.setEnabled(false);
				holder.fairway_plus_btn.setEnabled(false);
			}

			/** distance to green track not selected **/
			if (track.getTrack_id() == 3 && !track.isIs_selected()) {
				holder.horizontalScroll_distance_Div_Over.setVisibility(View.VISIBLE);
				holder.horizontalScroll_distance_Div_Over.bringToFront();

				holder.distance_to_gir_div_Over.setVisibility(View.VISIBLE);
				holder.distance_to_gir_div_Over.bringToFront();

				holder.mDistanceValues.setEnabled(false);

			}

			/** club used track not selected **/
			if (track.getTrack_id() == 4 && !track.isIs_selected()) {
				holder.club_used_div_Over.setVisibility(View.VISIBLE);
				holder.club_used_div_Over.bringToFront();

				holder.club_used_DIV_Over.setVisibility(View.VISIBLE);
				holder.club_used_DIV_Over.bringToFront();

				holder.mClubusedValues.setEnabled(false);
			}

			/** green in reg tracks is not selected **/
			if (track.getTrack_id() == 5 && !track.isIs_selected()) {
				holder.green_in_reg_div_Over.setVisibility(View.VISIBLE);
				holder.green_in_reg_div_Over.bringToFront();
				holder.green_yes_btn.setEnabled(false);
				holder.green_no_btn.setEnabled(false);
			}

			/** up and down is not selected **/
			if (track.getTrack_id() == 6 && !track.isIs_selected()) {
				holder.chip_div_Over.setVisibility(View.VISIBLE);
				holder.chip_div_Over.bringToFront();

				holder.pitch_div_Over.setVisibility(View.VISIBLE);
				holder.pitch_div_Over.bringToFront();

				holder.sand_div_Over.setVisibility(View.VISIBLE);
				holder.sand_div_Over.bringToFront();

				holder.lob_div_Over.setVisibility(View.VISIBLE);
				holder.lob_div_Over.bringToFront();

				holder.chip_yes_btn.setEnabled(false);
				holder.chip_no_btn.setEnabled(false);

				holder.pitch_yes_btn.setEnabled(false);
				holder.pitch_no_btn.setEnabled(false);

				holder.sand_yes_btn.setEnabled(false);
				holder.sand_no_btn.setEnabled(false);

				holder.lob_yes_btn.setEnabled(false);
				holder.lob_no_btn.setEnabled(false);
			}

			/** first put distance not selected **/
			if (track.getTrack_id() == 7 && !track.isIs_selected()) {
				holder.first_put_distanceDIV_Over.setVisibility(View.VISIBLE);
				holder.first_put_distanceDIV_Over.bringToFront();
				holder.mFirstPutValues.setEnabled(false);

				holder.fisrt_put_div_Over.setVisibility(View.VISIBLE);
				holder.fisrt_put_div_Over.bringToFront();

			}

			/** putts not selected **/
			if (track.getTrack_id() == 8 && !track.isIs_selected()) {
				holder.putts_endDive_Over.setVisibility(View.VISIBLE);
				holder.putts_endDive_Over.bringToFront();
				holder.mPuttsValues.setEnabled(false);
				holder.mPuttsValues.setEnabled(false);

				holder.put_div_Over.setVisibility(View.VISIBLE);
				holder.put_div_Over.bringToFront();

				is_putts_enabled = false;
			}
		}
	}

	/**
	 * fetch the course detail from the server and show the first hole
	 */
	class SearchCoursesDetail extends AsyncTask<String, String, Course> {
		ProgressDialog progressDialog = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shown on the UI thread before the request starts. onPostExecute dismisses it in
			// every outcome.
			progressDialog = ProgressDialog.show(PlayActivity.this, getString(R.string.pleaseWait),
					getString(R.string.pleaseWait));
		}

		@Override
		protected Course doInBackground(String... params) {
			try {
				GrindApi grindApi = new GrindApi(PlayActivity.this);
				// Runs off the UI thread, with course_id read from the outer field. Any exception
				// is caught and turned into null, which onPostExecute reports as a generic error.
				return grindApi.getCourseDetail(course_id);
			} catch (Exception ex) {
				ex.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(final Course course) {
			super.onPostExecute(course);
			progressDialog.dismiss();

			// A null result and a false web service status both end in an alert, and no hole is
			// drawn. Only a successful status loads the course.
			if (course != null)// checking the null value
			{
				// checking the web service response
				if (course.isWebservice_status()) {
					// Order matters here. The course is cached before SetObjects, because its
					// new-round branch reads it back from preferences. The position is reset to 0,
					// so the first hole is shown. For 18 holes, maximum_holes becomes 17.
					is_setting_from_server = true;
					Log.e("course holes", "" + course.getHoles().size());
					Shared.getInstance().saveToPreferences("course_detail", course.toJson(), "CourseDetail",
							PlayActivity.this);
					Constants.CurrentPlayingPositin = 0;
					maximum_holes = course.getHoles().size() - 1;
					SetObjects();
				} else {
					// showing web service error
					Shared.getInstance().showAlertMessage(course.getWebservice_error(),
							PlayActivity.this.getString(R.string.tryagain), PlayActivity.this);
				}
			} else
				Shared.getInstance().showAlertMessage(PlayActivity.this.bContext.getString(R.string.error),
						PlayActivity.this.bContext.getString(R.string.tryagain), PlayActivity.this.bContext);
		}
	}

	/**
	 * fetch data for edit play
	 */
	class GetEditPlayingData extends AsyncTask<Played, String, GameDetail> {
		AlertDialog alertDialog = null;
		ProgressDialog progressDialog = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(PlayActivity.this.bContext,
					PlayActivity.this.bContext.getString(R.string.pleaseWait),
					PlayActivity.this.bContext.getString(R.string.pleaseWait));
		}

		@Override
		protected GameDetail doInBackground(Played... params) {
			// Asks for the saved game using the signed-in user's id and the game id of the Played
			// passed to execute. Only the first parameter is read.
			GrindApi grindApi = new GrindApi(PlayActivity.this.bContext);
			return grindApi.getPlayDetailsForEdit(PlayActivity.this.bCurrentUser.getUser_id(), params[0]
					.getGame_id());
		}

		@Override
		protected void onPostExecute(GameDetail edit_play) {
			super.onPostExecute(edit_play);
			progressDialog.dismiss();
			if (edit_play != null) {
				// mEditPlay must be set before SetObjects, because it is what sends SetObjects
				// down the edit branch. The same game is published through AppCommon, and
				// onDestroy clears it there.
				mEditPlay = edit_play;
				AppCommon.getInstance().EDIT_PLAYING = edit_play;
				// Stored as the last index, as for a new course: 18 holes give 17. A hole with no
				// saved entry takes the non-edit branch of Next, which compares against it too.
				maximum_holes = mEditPlay.getGame_details().getCourse_detail().getHoles().size() - 1;
				// Editing always starts at the first hole, whatever index Constants held before.
				Constants.CurrentPlayingPositin = 0;
				SetObjects();
			} else {

				// custom layout
				LayoutInflater inflater = (LayoutInflater) bContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View layout = inflater.inflate(R.layout.alertlayout_message, null);
				GrindTextView tvTitle = (GrindTextView) layout.findViewById(R.id.tvTitle);
				tvTitle.setText(getString(R.string.app_name));
				GrindTextView tvMessage = (GrindTextView) layout.findViewById(R.id.tvMessage);
				tvMessage.setText("Cannot fetch the playing details for edit.");
				Button btnOk = (Button) layout.findViewById(R.id.btnOk);
				btnOk.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						alertDialog.dismiss();
					}
				});

				AlertDialog.Builder builder = new AlertDialog.Builder(bContext);
				builder.setView(layout);
				alertDialog = builder.create();
				alertDialog.show();
			}
		}
	}

	/*******************************************************************************************
	 * Controling the manual score card
	 * *******************************************************************************************
	 */
	class ViewHolder {
		HListView mScoreValues;
		HListView mDistanceValues;
		HListView mFirstPutValues;
		HListView mPuttsValues;
		HListView mClubusedValues;
		RelativeLayout fairway_hit_if_yes_div;
		GrindButton fairway_yes_btn, finish_round, longBtn, fairway_left, fairway_right, shortBtn, fairway_minus_btn,
				fairway_plus_btn, green_yes_btn, green_no_btn, longGreenBtn, leftgreen_button, green_right,
				shortGreenBtn, plus_green_btn, minus_green_btn, chip_yes_btn, chip_no_btn, pitch_yes_btn,
				pitch_no_btn, sand_yes_btn, sand_no_btn, lob_yes_btn, lob_no_btn;
		GrindTextView hole_label, hole_yards, parvalue;
		TextView pent_value;
		TextView pent_green_value;

		/**
		 * The layouts ending in _Over are the covers EnableDisableTracks shows over sections whose
		 * track is not selected. The matching layouts without the suffix are the sections
		 * themselves.
		 */
		RelativeLayout fairway_hit_div, fairway_penality_div, fairway_penality_value_div, green_in_reg_div,
				green_hit_long_div, chip_div, pitch_div, sand_div, lob_div, horizontalScroll_distance_Div,
				club_used_DIV, first_put_distanceDIV, putts_endDive, distance_to_gir_div, chip_div_Over, pitch_div_Over,
				sand_div_Over, lob_div_Over, horizontalScroll_distance_Div_Over, club_used_DIV_Over,
				first_put_distanceDIV_Over, putts_endDive_Over, distance_to_gir_div_Over, club_used_div,
				club_used_div_Over, fairway_penality_value_div_Over, fairway_hit_div_Over,
				fisrt_put_div, put_div, fisrt_put_div_Over, put_div_Over, green_in_reg_div_Over, green_hit_if_yes_div;
		private LinearLayout layoutRecordBadShots;
		private GrindButton btnMinusFat, btnPlusFat, btnMinusThin, btnPlusThin, btnMinusSlice, btnPlusSlice,
				btnMinusHook, btnPlusHook, btnMinusShank, btnPlusShank, fairway_no_btn, btnYesRecordBadShort,
				btnNoRecordBadShort;
		private TextView tvFatValue, tvThinValue, tvSliceValue, tvHookValue, tvShankValue;

		private DrawerLayout drawer_layout;
		private ImageButton imgBtnMenu;
		private Button scorebaord;
		private ImageButton imageNextBtn, imagePreBtn;

		/**
		 * bContext is assigned to the activity before any lookup, because the listeners and
		 * dialogs below use it. The listener fields attached here are initialised when the
		 * activity object is constructed, so they already exist when setViewHolder builds the
		 * holder.
		 */
		public ViewHolder(BaseActivity activity) {
			bContext = activity;

			drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
			/** setting the menu here **/
			imgBtnMenu = (ImageButton) bContext.findViewById(R.id.imgBtnMenu);
			imgBtnMenu.setOnClickListener(imgBtnMenuOnClickListener);

			/** SCORE CARD HERE **/
			scorebaord = (Button) bContext.findViewById(R.id.scorebaord);
			scorebaord.setOnClickListener(ScoreBackOnClickListener);

			/** setting the layout over here **/
			btnNoRecordBadShort = (GrindButton) bContext.findViewById(R.id.btnNoRecordBadShort);
			btnNoRecordBadShort.setOnClickListener(btnNoRecordBadShortOnClickListener);

			btnYesRecordBadShort = (GrindButton) bContext.findViewById(R.id.btnYesRecordBadShort);
			btnYesRecordBadShort.setOnClickListener(btnYesRecordBadShortOnClickListener);

			layoutRecordBadShots = (LinearLayout) bContext.findViewById(R.id.layoutRecordBadShots);
			tvFatValue = (TextView) bContext.findViewById(R.id.tvFatValue);
			tvThinValue = (TextView) bContext.findViewById(R.id.tvThinValue);
			tvSliceValue = (TextView) bContext.findViewById(R.id.tvSliceValue);
			tvHookValue = (TextView) bContext.findViewById(R.id.tvHookValue);
			tvShankValue = (TextView) bContext.findViewById(R.id.tvShankValue);

			btnMinusFat = (GrindButton) bContext.findViewById(R.id.btnMinusFat);
			btnMinusFat.setOnClickListener(btnMinusFatOnClickListener);

			btnPlusFat = (GrindButton) bContext.findViewById(R.id.btnPlusFat);
			btnPlusFat.setOnClickListener(btnPlusFatOnClickListener);

			btnMinusThin = (GrindButton) bContext.findViewById(R.id.btnMinusThin);
			btnMinusThin.setOnClickListener(btnMinusThinOnClickListener);

			btnPlusThin = (GrindButton) bContext.findViewById(R.id.btnPlusThin);
			btnPlusThin.setOnClickListener(btnPlusThinOnClickListener);

			btnMinusSlice = (GrindButton) bContext.findViewById(R.id.btnMinusSlice);
			btnMinusSlice.setOnClickListener(btnMinusSliceOnClickListener);

			btnPlusSlice = (GrindButton) bContext.findViewById(R.id.btnPlusSlice);
			btnPlusSlice.setOnClickListener(btnPlusSliceOnClickListener);

			btnMinusHook = (GrindButton) bContext.findViewById(R.id.btnMinusHook);
			btnMinusHook.setOnClickListener(btnMinusHookOnClickListener);

			btnPlusHook = (GrindButton) bContext.findViewById(R.id.btnPlusHook);
			btnPlusHook.setOnClickListener(btnPlusHookOnClickListener);

			btnMinusShank = (GrindButton) bContext.findViewById(R.id.btnMinusShank);
			btnMinusShank.setOnClickListener(btnMinusShankOnClickListener);

			btnPlusShank = (GrindButton) bContext.findViewById(R.id.btnPlusShank);
			btnPlusShank.setOnClickListener(btnPlusShankOnClickListener);

			fairway_yes_btn = (GrindButton) bContext.findViewById(R.id.fairway_yes_btn);
			fairway_yes_btn.setOnClickListener(BtnFairwayYesOnClickListener);

			finish_round = (GrindButton) bContext.findViewById(R.id.finish_round);
			finish_round.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Finish stores the current hole, flagged as played, at its index in the
					// cached course. It also stores the hole under its own key, which
					// RequestEndPlay reads back to send this last hole. The game id is set after
					// the list update, but the list holds the same object, so the saved course
					// JSON still includes it.
					String course_detail = Shared.getInstance().getValueFromPreference("course_detail",
							"CourseDetail", PlayActivity.this);
					Gson gson = new Gson();
					Course course = gson.fromJson(course_detail, Course.class);

					current_scoring.setIs_played_hole(true);
					course.getHoles().set(Constants.CurrentPlayingPositin, current_scoring);
					current_scoring.setGame_id(Constants.getUnique_play_id());

					Shared.getInstance().saveToPreferences("course_detail", course.toJson(), "CourseDetail",
							PlayActivity.this);
					Shared.getInstance().saveToPreferences("current_scoring", current_scoring.toJson(),
							"CourseDetailHole", PlayActivity.this);

					// The confirmation appears only on Wi-Fi. Otherwise a network alert is shown,
					// and the hole stays saved in preferences without being sent.
					if (Shared.getInstance().isWifiConnected(bContext)) {
						final AlertDialog dialog = new AlertDialog.Builder(bContext).create();
						dialog.setTitle("Confirmation");
						dialog.setMessage(bContext.getString(R.string.msg_FinishRound));
						dialog.setCancelable(false);

						dialog.setButton(DialogInterface.BUTTON_POSITIVE, "YES",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// YES starts RequestEndPlay, marks the activity destroyed
										// through bContext and opens HomeActivity with the user.
										// The task keeps running with bContext after the screen
										// changes.
										new RequestEndPlay().execute();
										bContext.setActivityDestroyed(true);
										Bundle bundle = new Bundle();
										bundle.putSerializable(User.BUNDLE_KEY, bContext.bCurrentUser);

										Shared.getInstance().callAndMakeTopIntent("HomeActivity", bContext, bundle);
									}
								});
						// NO has an empty handler, so the dialog closes and the round stays open
						// on this hole.
						dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "NO",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
									}
								});
						dialog.setIcon(android.R.drawable.ic_dialog_alert);
						dialog.show();

					} else {
						Shared.getInstance().showAlertMessage(bContext.getString(R.string.app_name),
								bContext.getString(R.string.msgNetworkError), bContext);
					}
				}
			});

			longBtn = (GrindButton) bContext.findViewById(R.id.longBtn);
			longBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The fairway direction is one of four. The pressed button's field becomes
					// "true" and the other three become null, with matching backgrounds. This is
					// written to mEdittedHole when editing and always to current_scoring. The
					// left, right and short listeners follow the same pattern for their own field.
					if (mEdittedHole != null) {
						mEdittedHole.setFair_way_hit_long("true");
						longBtn.setBackgroundResource(R.drawable.draw_blackbutton);

						mEdittedHole.setFair_way_hit_left(null);
						fairway_left.setBackgroundResource(R.drawable.draw_orangebutton);

						mEdittedHole.setFair_way_hit_right(null);
						fairway_right.setBackgroundResource(R.drawable.draw_orangebutton);

						mEdittedHole.setFair_way_hit_short(null);
						shortBtn.setBackgroundResource(R.drawable.draw_yellowbutton);
					}

					current_scoring.setFair_way_hit_long("true");
					longBtn.setBackgroundResource(R.drawable.draw_blackbutton);

					current_scoring.setFair_way_hit_left(null);
					fairway_left.setBackgroundResource(R.drawable.draw_orangebutton);

					current_scoring.setFair_way_hit_right(null);
					fairway_right.setBackgroundResource(R.drawable.draw_orangebutton);

					current_scoring.setFair_way_hit_short(null);
					shortBtn.setBackgroundResource(R.drawable.draw_yellowbutton);
				}
			});

			fairway_left = (GrindButton) bContext.findViewById(R.id.fairway_left);
			fairway_left.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mEdittedHole != null) {
						mEdittedHole.setFair_way_hit_long(null);
						longBtn.setBackgroundResource(R.drawable.draw_yellowbutton);

						mEdittedHole.setFair_way_hit_left("true");
						fairway_left.setBackgroundResource(R.drawable.draw_blackbutton);

						mEdittedHole.setFair_way_hit_right(null);
						fairway_right.setBackgroundResource(R.drawable.draw_orangebutton);

						mEdittedHole.setFair_way_hit_short(null);
						shortBtn.setBackgroundResource(R.drawable.draw_yellowbutton);
					}

					current_scoring.setFair_way_hit_long(null);
					longBtn.setBackgroundResource(R.drawable.draw_yellowbutton);

					current_scoring.setFair_way_hit_left("true");
					fairway_left.setBackgroundResource(R.drawable.draw_blackbutton);

					current_scoring.setFair_way_hit_right(null);
					fairway_right.setBackgroundResource(R.drawable.draw_orangebutton);

					current_scoring.setFair_way_hit_short(null);
					shortBtn.setBackgroundResource(R.drawable.draw_yellowbutton);
				}
			});

			fairway_right = (GrindButton) bContext.findViewById(R.id.fairway_right);
			fairway_right.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mEdittedHole != null) {
						mEdittedHole.setFair_way_hit_long(null);
						longBtn.setBackgroundResource(R.drawable.draw_yellowbutton);

						mEdittedHole.setFair_way_hit_left(null);
						fairway_left.setBackgroundResource(R.drawable.draw_orangebutton);

						mEdittedHole.setFair_way_hit_right("true");
						fairway_right.setBackgroundResource(R.drawable.draw_blackbutton);

						mEdittedHole.setFair_way_hit_short(null);
						shortBtn.setBackgroundResource(R.drawable.draw_yellowbutton);
					}

					current_scoring.setFair_way_hit_long(null);
					longBtn.setBackgroundResource(R.drawable.draw_yellowbutton);

					current_scoring.setFair_way_hit_left(null);
					fairway_left.setBackgroundResource(R.drawable.draw_orangebutton);

					current_scoring.setFair_way_hit_right("true");
					fairway_right.setBackgroundResource(R.drawable.draw_blackbutton);

					current_scoring.setFair_way_hit_short(null);
					shortBtn.setBackgroundResource(R.drawable.draw_yellowbutton);
				}
			});

			shortBtn = (GrindButton) bContext.findViewById(R.id.shortBtn);
			shortBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mEdittedHole != null) {
						mEdittedHole.setFair_way_hit_long(null);
						longBtn.setBackgroundResource(R.drawable.draw_yellowbutton);

						mEdittedHole.setFair_way_hit_left(null);
						fairway_left.setBackgroundResource(R.drawable.draw_orangebutton);

						mEdittedHole.setFair_way_hit_right(null);
						fairway_right.setBackgroundResource(R.drawable.draw_orangebutton);

						mEdittedHole.setFair_way_hit_short("true");
						shortBtn.setBackgroundResource(R.drawable.draw_blackbutton);
					}

					current_scoring.setFair_way_hit_long(null);
					longBtn.setBackgroundResource(R.drawable.draw_yellowbutton);

					current_scoring.setFair_way_hit_left(null);
					fairway_left.setBackgroundResource(R.drawable.draw_orangebutton);

					current_scoring.setFair_way_hit_right(null);
					fairway_right.setBackgroundResource(R.drawable.draw_orangebutton);

					current_scoring.setFair_way_hit_short("true");
					shortBtn.setBackgroundResource(R.drawable.draw_blackbutton);
				}
			});

			// The plus and minus buttons read their bounds from this label's text, which
			// SetObjects sets for every hole.
			pent_value = (GrindTextView) bContext.findViewById(R.id.pent_value);
			fairway_minus_btn = (GrindButton) bContext.findViewById(R.id.fairway_minus_btn);
			fairway_minus_btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reads the displayed value rather than the counter, and steps down only when
					// that value is not 0. From 1 a press gives 0, and further presses at 0 do
					// nothing.
					int current_fairway_penlity = Integer.parseInt(pent_value.getText().toString());
					if (current_fairway_penlity != 0) {
						faiway_hit_penelty--;
						pent_value.setText("" + faiway_hit_penelty);
						current_scoring.setFair_way_hit_penality(faiway_hit_penelty);

						if (mEdittedHole != null)
							mEdittedHole.setFair_way_hit_penality(faiway_hit_penelty);
					}
				}
			});

			fairway_plus_btn = (GrindButton) bContext.findViewById(R.id.fairway_plus_btn);
			fairway_plus_btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Steps up only while the displayed value is below 100, so the highest
					// reachable penalty is 100. At 99 a press gives 100, and at 100 it is ignored.
					// The counter, the label, current_scoring and mEdittedHole are updated
					// together.
					if (Integer.parseInt(pent_value.getText().toString()) < 100) {
						faiway_hit_penelty++;
						pent_value.setText("" + faiway_hit_penelty);
						current_scoring.setFair_way_hit_penality(faiway_hit_penelty);

						if (mEdittedHole != null)
							mEdittedHole.setFair_way_hit_penality(faiway_hit_penelty);
					}
				}
			});

			// The green penalty buttons read their bounds from this label, in the same way as the
			// fairway ones.
			pent_green_value = (GrindTextView) bContext.findViewById(R.id.pent_green_value);
			green_yes_btn = (GrindButton) bContext.findViewById(R.id.green_yes_btn);
			green_yes_btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// A hit green clears everything that applies only to a miss. That is the four
					// directions, the penalty and its counter, and the up-and-down code with its
					// four flags, in current_scoring and in mEdittedHole alike.
					current_scoring.setGreen_in_red("true");
					holder.green_hit_if_yes_div.setVisibility(View.GONE);
					holder.green_yes_btn.setBackgroundResource(R.drawable.draw_btn_orange_n);
					holder.green_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

					/** setting up for green in red **/
					current_scoring.setGreen_in_red_long(null);
					current_scoring.setGreen_in_red_left(null);
					current_scoring.setGreen_in_red_right(null);
					current_scoring.setGreen_in_red_short(null);

					holder.longGreenBtn.setBackgroundResource(R.drawable.draw_yellowbutton);
					holder.leftgreen_button.setBackgroundResource(R.drawable.draw_btn_orange);
					holder.green_right.setBackgroundResource(R.drawable.draw_btn_orange);
					holder.shortGreenBtn.setBackgroundResource(R.drawable.draw_yellowbutton);

					/** green in regs penility **/
					current_scoring.setGreen_in_red_penality(0);
					green_in_penelty = 0;
					holder.pent_green_value.setText("0");

					/** up and down **/
					current_scoring.setGreen_in_red_chip(null);
					current_scoring.setGreen_in_red_pitch(null);
					current_scoring.setGreen_in_red_sand(null);
					current_scoring.setGreen_in_red_lob(null);
					current_scoring.setUp_and_down(null);

					holder.chip_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
					holder.chip_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

					holder.pitch_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
					holder.pitch_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

					holder.sand_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
					holder.sand_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

					holder.lob_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
					holder.lob_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

					if (mEdittedHole != null) {
						mEdittedHole.setGreen_in_red("true");
						mEdittedHole.setGreen_in_red_long(null);
						mEdittedHole.setGreen_in_red_left(null);
						mEdittedHole.setGreen_in_red_right(null);
						mEdittedHole.setGreen_in_red_short(null);

						mEdittedHole.setGreen_in_red_penality(0);
						mEdittedHole.setGreen_in_red_chip(null);
						mEdittedHole.setGreen_in_red_pitch(null);
						mEdittedHole.setGreen_in_red_sand(null);
						mEdittedHole.setGreen_in_red_lob(null);
						mEdittedHole.setUp_and_down(null);
					}
				}
			});

			green_no_btn = (GrindButton) bContext.findViewById(R.id.green_no_btn);
			green_no_btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// A miss only sets the flag and opens the panel. Any direction, penalty and
					// up-and-down values already held are kept.
					current_scoring.setGreen_in_red("false");
					holder.green_hit_if_yes_div.setVisibility(View.VISIBLE);
					holder.green_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
					holder.green_no_btn.setBackgroundResource(R.drawable.draw_btn_orange_n);
					if (mEdittedHole != null)
						mEdittedHole.setGreen_in_red("false");
				}
			});
			longGreenBtn = (GrindButton) bContext.findViewById(R.id.longGreenBtn);
			longGreenBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The green direction follows the same one-of-four rule as the fairway: long
					// becomes "true" and the others null. The left, right and short buttons below
					// do the same for their own field.
					current_scoring.setGreen_in_red_long("true");
					longGreenBtn.setBackgroundResource(R.drawable.draw_blackbutton);

					current_scoring.setGreen_in_red_left(null);
					leftgreen_button.setBackgroundResource(R.drawable.draw_orangebutton);

					current_scoring.setGreen_in_red_right(null);
					green_right.setBackgroundResource(R.drawable.draw_orangebutton);

					current_scoring.setGreen_in_red_short(null);
					shortGreenBtn.setBackgroundResource(R.drawable.draw_yellowbutton);

					if (mEdittedHole != null) {
						mEdittedHole.setGreen_in_red_long("true");
						mEdittedHole.setGreen_in_red_left(null);
						mEdittedHole.setGreen_in_red_right(null);
						mEdittedHole.setGreen_in_red_short(null);
					}

				}
			});
			leftgreen_button = (GrindButton) bContext.findViewById(R.id.leftgreen_button);
			leftgreen_button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					current_scoring.setGreen_in_red_long(null);
					longGreenBtn.setBackgroundResource(R.drawable.draw_yellowbutton);

					current_scoring.setGreen_in_red_left("true");
					leftgreen_button.setBackgroundResource(R.drawable.draw_blackbutton);

					current_scoring.setGreen_in_red_right(null);
					green_right.setBackgroundResource(R.drawable.draw_orangebutton);

					current_scoring.setGreen_in_red_short(null);
					shortGreenBtn.setBackgroundResource(R.drawable.draw_yellowbutton);

					if (mEdittedHole != null) {
						mEdittedHole.setGreen_in_red_long(null);
						mEdittedHole.setGreen_in_red_left("true");
						mEdittedHole.setGreen_in_red_right(null);
						mEdittedHole.setGreen_in_red_short(null);
					}
				}
			});

			green_right = (GrindButton) bContext.findViewById(R.id.green_right);
			green_right.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					current_scoring.setGreen_in_red_long(null);
					longGreenBtn.setBackgroundResource(R.drawable.draw_yellowbutton);

					current_scoring.setGreen_in_red_left(null);
					leftgreen_button.setBackgroundResource(R.drawable.draw_orangebutton);

					current_scoring.setGreen_in_red_right("true");
					green_right.setBackgroundResource(R.drawable.draw_blackbutton);

					current_scoring.setGreen_in_red_short(null);
					shortGreenBtn.setBackgroundResource(R.drawable.draw_yellowbutton);

					if (mEdittedHole != null) {
						mEdittedHole.setGreen_in_red_long(null);
						mEdittedHole.setGreen_in_red_left(null);
						mEdittedHole.setGreen_in_red_right("true");
						mEdittedHole.setGreen_in_red_short(null);
					}
				}
			});

			shortGreenBtn = (GrindButton) bContext.findViewById(R.id.shortGreenBtn);
			shortGreenBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					current_scoring.setGreen_in_red_long(null);
					longGreenBtn.setBackgroundResource(R.drawable.draw_yellowbutton);

					current_scoring.setGreen_in_red_left(null);
					leftgreen_button.setBackgroundResource(R.drawable.draw_orangebutton);

					current_scoring.setGreen_in_red_right(null);
					green_right.setBackgroundResource(R.drawable.draw_orangebutton);

					current_scoring.setGreen_in_red_short("true");
					shortGreenBtn.setBackgroundResource(R.drawable.draw_blackbutton);

					if (mEdittedHole != null) {
						mEdittedHole.setGreen_in_red_long(null);
						mEdittedHole.setGreen_in_red_left(null);
						mEdittedHole.setGreen_in_red_right(null);
						mEdittedHole.setGreen_in_red_short("true");
					}
				}
			});

			/** inner layout plus and minus **/
			plus_green_btn = (GrindButton) bContext.findViewById(R.id.plus_green_btn);
			plus_green_btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Same bounds as the fairway penalty: up to 100, driven by green_in_penelty
					// and checked against the displayed text.
					if (Integer.parseInt(pent_green_value.getText().toString()) < 100) {
						green_in_penelty++;
						pent_green_value.setText("" + green_in_penelty);
						current_scoring.setGreen_in_red_penality(green_in_penelty);

						if (mEdittedHole != null)
							mEdittedHole.setGreen_in_red_penality(green_in_penelty);

					}
				}
			});

			minus_green_btn = (GrindButton) bContext.findViewById(R.id.minus_green_btn);
			minus_green_btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Steps down only while the displayed value is not 0, so a press at 0 leaves
					// the green penalty unchanged.
					int current_green_in_penlity = Integer.parseInt(pent_green_value.getText().toString());
					if (current_green_in_penlity != 0) {
						green_in_penelty--;
						pent_green_value.setText("" + green_in_penelty);
						current_scoring.setGreen_in_red_penality(green_in_penelty);

						if (mEdittedHole != null)
							mEdittedHole.setGreen_in_red_penality(green_in_penelty);

					}
				}
			});

			chip_yes_btn = (GrindButton) bContext.findViewById(R.id.chip_yes_btn);
			chip_yes_btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each up-and-down button writes two fields: its own flag, "true" for yes or
					// "false" for no, and the combined code, here C-Y. SetObjects repaints the
					// buttons from the code alone. Each of these eight listeners lights its own
					// button orange and turns the other seven black.
					current_scoring.setGreen_in_red_chip("true");
					current_scoring.setUp_and_down("C-Y");

					if (mEdittedHole != null) {
						mEdittedHole.setGreen_in_red_chip("true");
						mEdittedHole.setUp_and_down("C-Y");
					}

					/** highlight the selected button **/
					chip_yes_btn.setBackgroundResource(R.drawable.draw_btn_orange);
					chip_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

					pitch_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
					pitch_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

					sand_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
					sand_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

					lob_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
					lob_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

				}
			});

			chip_no_btn = (GrindButton) bContext.findViewById(R.id.chip_no_btn);
			chip_no_btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					current_scoring.setGreen_in_red_chip("false");
					// Chip no writes "false" to the chip flag and the code C-N.
					current_scoring.setUp_and_down("C-N");

					if (mEdittedHole != null) {
						mEdittedHole.setGreen_in_red_chip("false");
						mEdittedHole.setUp_and_down("C-N");
					}

					/** highlight the selected button **/
					chip_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
					chip_no_btn.setBackgroundResource(R.drawable.draw_btn_orange);

					pitch_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
					pitch_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

					sand_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
					sand_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

					lob_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
					lob_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

				}
			});

			pitch_yes_btn = (GrindButton) bContext.findViewById(R.id.pitch_yes_btn);
			pitch_yes_btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					current_scoring.setGreen_in_red_pitch("true");
					// Pitch yes writes the code P-Y; the sand and lob buttons below use S and L
					// with Y or N in the same way.
					current_scoring.setUp_and_down("P-Y");

					if (mEdittedHole != null) {
						mEdittedHole.setGreen_in_red_pitch("true");
						mEdittedHole.setUp_and_down("P-Y");
					}

					/** highlight the selected button **/
					chip_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
					chip_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

					pitch_yes_btn.setBackgroundResource(R.drawable.draw_btn_orange);
					pitch_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

					sand_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
					sand_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

					lob_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
					lob_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

				}
			});

			pitch_no_btn = (GrindButton) bContext.findViewById(R.id.pitch_no_btn);
			pitch_no_btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					current_scoring.setGreen_in_red_pitch("false");
					current_scoring.setUp_and_down("P-N");

					if (mEdittedHole != null) {
						mEdittedHole.setGreen_in_red_pitch("false");
						mEdittedHole.setUp_and_down("P-N");
					}

					/** highlight the selected button **/
					chip_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
					chip_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

					pitch_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
					pitch_no_btn.setBackgroundResource(R.drawable.draw_btn_orange);

					sand_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
					sand_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

					lob_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
					lob_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);
				}
			});

			sand_yes_btn = (GrindButton) bContext.findViewById(R.id.sand_yes_btn);
			sand_yes_btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					current_scoring.setGreen_in_red_sand("true");
					current_scoring.setUp_and_down("S-Y");

					if (mEdittedHole != null) {
						mEdittedHole.setGreen_in_red_sand("true");
						mEdittedHole.setUp_and_down("S-Y");
					}

					/** highlight the selected button **/
					chip_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
					chip_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

					pitch_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
					pitch_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

					sand_yes_btn.setBackgroundResource(R.drawable.draw_btn_orange);
					sand_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

					lob_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
					lob_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

				}
			});

			sand_no_btn = (GrindButton) bContext.findViewById(R.id.sand_no_btn);
			sand_no_btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					current_scoring.setGreen_in_red_sand("false");
					current_scoring.setUp_and_down("S-N");

					if (mEdittedHole != null) {
						mEdittedHole.setGreen_in_red_sand("false");
						mEdittedHole.setUp_and_down("S-N");
					}

					/** highlight the selected button **/
					chip_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
					chip_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

					pitch_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
					pitch_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

					sand_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
					sand_no_btn.setBackgroundResource(R.drawable.draw_btn_orange);

					lob_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
					lob_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

				}
			});

			lob_yes_btn = (GrindButton) bContext.findViewById(R.id.lob_yes_btn);
			lob_yes_btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					current_scoring.setGreen_in_red_lob("true");
					current_scoring.setUp_and_down("L-Y");

					if (mEdittedHole != null) {
						mEdittedHole.setGreen_in_red_lob("true");
						mEdittedHole.setUp_and_down("L-Y");
					}

					/** highlight the selected button **/
					chip_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
					chip_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

					pitch_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
					pitch_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

					sand_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
					sand_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

					lob_yes_btn.setBackgroundResource(R.drawable.draw_btn_orange);
					lob_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

				}
			});

			lob_no_btn = (GrindButton) bContext.findViewById(R.id.lob_no_btn);
			lob_no_btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					current_scoring.setGreen_in_red_lob("false");
					current_scoring.setUp_and_down("L-N");

					if (mEdittedHole != null) {
						mEdittedHole.setGreen_in_red_lob("false");
						mEdittedHole.setUp_and_down("L-N");
					}

					/** highlight the selected button **/
					chip_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
					chip_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

					pitch_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
					pitch_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

					sand_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
					sand_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

					lob_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
					lob_no_btn.setBackgroundResource(R.drawable.draw_btn_orange);

				}
			});

			fairway_no_btn = (GrindButton) bContext.findViewById(R.id.fairway_no_btn);
			// The fairway No listener is a field of the activity. It is attached here, so
			// fairway_no_btn is set before SetObjects paints it.
			fairway_no_btn.setOnClickListener(BtnFairwayNoOnClickListener);

			// These lookups call the activity's own findViewById, which searches the same layout
			// that bContext searched above.
			mScoreValues = (HListView) findViewById(R.id.horizontalScrollView1);
			mDistanceValues = (HListView) findViewById(R.id.horizontalScroll_distance);
			mFirstPutValues = (HListView) findViewById(R.id.first_put_distance);
			mPuttsValues = (HListView) findViewById(R.id.putts);
			mClubusedValues = (HListView) findViewById(R.id.club_used);
			fairway_hit_if_yes_div = (RelativeLayout) findViewById(R.id.fairway_hit_if_yes_div);
			fairway_hit_div = (RelativeLayout) findViewById(R.id.fairway_hit_div);
			fairway_hit_div_Over = (RelativeLayout) findViewById(R.id.fairway_hit_div_Over);
			fairway_penality_div = (RelativeLayout) findViewById(R.id.fairway_penality_div);
			fairway_penality_value_div = (RelativeLayout) findViewById(R.id.fairway_penality_value_div);
			fairway_penality_value_div_Over = (RelativeLayout) findViewById(R.id.fairway_penality_value_div_Over);
			green_in_reg_div = (RelativeLayout) findViewById(R.id.green_in_reg_div);
			green_in_reg_div_Over = (RelativeLayout) findViewById(R.id.green_in_reg_div_Over);
			green_hit_long_div = (RelativeLayout) findViewById(R.id.green_hit_long_div);
			chip_div = (RelativeLayout) findViewById(R.id.chip_div);
			pitch_div = (RelativeLayout) findViewById(R.id.pitch_div);
			sand_div = (RelativeLayout) findViewById(R.id.sand_div);
			lob_div = (RelativeLayout) findViewById(R.id.lob_div);
			chip_div_Over = (RelativeLayout) findViewById(R.id.chip_div_Over);
			pitch_div_Over = (RelativeLayout) findViewById(R.id.pitch_div_Over);
			sand_div_Over = (RelativeLayout) findViewById(R.id.sand_div_Over);
			lob_div_Over = (RelativeLayout) findViewById(R.id.lob_div_Over);
			horizontalScroll_distance_Div = (RelativeLayout) findViewById(R.id.horizontalScroll_distance_Div);
			horizontalScroll_distance_Div_Over = (RelativeLayout) findViewById(R.id.horizontalScroll_distance_Div_Over);
			club_used_DIV = (RelativeLayout) findViewById(R.id.club_used_DIV);
			club_used_DIV_Over = (RelativeLayout) findViewById(R.id.club_used_DIV_Over);
			first_put_distanceDIV = (RelativeLayout) findViewById(R.id.first_put_distanceDIV);
			first_put_distanceDIV_Over = (RelativeLayout) findViewById(R.id.first_put_distanceDIV_Over);
			putts_endDive = (RelativeLayout) findViewById(R.id.putts_endDive);
			putts_endDive_Over = (RelativeLayout) findViewById(R.id.putts_endDive_Over);
			distance_to_gir_div = (RelativeLayout) findViewById(R.id.distance_to_gir_div);
			distance_to_gir_div_Over = (RelativeLayout) findViewById(R.id.distance_to_gir_div_Over);
			club_used_div = (RelativeLayout) findViewById(R.id.club_used_div);
			club_used_div_Over = (RelativeLayout) findViewById(R.id.club_used_div_Over);
			fisrt_put_div = (RelativeLayout) findViewById(R.id.fisrt_put_div);
			fisrt_put_div_Over = (RelativeLayout) findViewById(R.id.fisrt_put_div_Over);
			put_div = (RelativeLayout) findViewById(R.id.put_div);
			put_div_Over = (RelativeLayout) findViewById(R.id.put_div_Over);
			green_hit_if_yes_div = (RelativeLayout) findViewById(R.id.green_hit_if_yes_div);

			/** setting score card item click listeners **/
			mScoreValues.setOnItemClickListener(mScoreClickedHandler);
			mDistanceValues.setOnItemClickListener(mAllClickedHandler);
			mFirstPutValues.setOnItemClickListener(mAllClickedHandler);
			mPuttsValues.setOnItemClickListener(mAllClickedHandler);
			mClubusedValues.setOnItemClickListener(mAllClickedHandler);

			/** setting the next and previous buttons **/
			imageNextBtn = (ImageButton) findViewById(R.id.imageNextBtn);
			imageNextBtn.setOnClickListener(BtnNextOnClickListener);

			imagePreBtn = (ImageButton) findViewById(R.id.imagePreBtn);
			imagePreBtn.setOnClickListener(BtnPreviousOnClickListener);

			hole_label = (GrindTextView) findViewById(R.id.hole_label);
			hole_yards = (GrindTextView) findViewById(R.id.hole_yards);
			parvalue = (GrindTextView) findViewById(R.id.parvalue);
		}
	}

	/****************************************************************************************
	 * individual fat, thin, slice,shank and hook
	 ****************************************************************************************/

	int mbadShotFatValue = 0;
	/**
	 * The five bad-shot counts are stepped through these fields rather than read back from
	 * current_scoring. SetObjects loads them from the stored hole or zeroes them, and the bad-shot
	 * Yes button zeroes them.
	 */
	int mbadShotThinValue = 0;
	int mbadShotSliceValue = 0;
	int mbadShotHookValue = 0;
	int mbadShotShankValue = 0;

	/**
	 * minus fat value on click listener
	 ***/
	private final OnClickListener btnMinusFatOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {

			// Decrements, then clamps at 0. From 0 a press gives -1, which is put back to 0 before
			// it is shown.
			mbadShotFatValue--;
			if (mbadShotFatValue < 0)
				mbadShotFatValue = 0;

			holder.tvFatValue.setText("" + mbadShotFatValue);
			current_scoring.setFat(mbadShotFatValue);

			if (mEdittedHole != null)
				mEdittedHole.setFat(mbadShotFatValue);
		}
	};

	/**
	 * plus fat value on click listener
	 ***/
	private final OnClickListener btnPlusFatOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {

			// The plus buttons have no upper bound. Each press adds one to the counter, the label,
			// current_scoring and mEdittedHole.
			mbadShotFatValue++;

			holder.tvFatValue.setText("" + mbadShotFatValue);
			current_scoring.setFat(mbadShotFatValue);

			if (mEdittedHole != null)
				mEdittedHole.setFat(mbadShotFatValue);
		}
	};

	/**
	 * minus thin value on click listener
	 ***/
	private final OnClickListener btnMinusThinOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {

			// The thin, slice, hook and shank minus buttons repeat the fat rule: decrement, clamp
			// at 0, then write the label, current_scoring and mEdittedHole.
			mbadShotThinValue--;
			if (mbadShotThinValue < 0)
				mbadShotThinValue = 0;
			holder.tvThinValue.setText("" + mbadShotThinValue);
			current_scoring.setThin(mbadShotThinValue);

			if (mEdittedHole != null)
				mEdittedHole.setThin(mbadShotThinValue);
		}
	};

	/**
	 * plus thin value on click listener
	 ***/
	private final OnClickListener btnPlusThinOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {

			mbadShotThinValue++;
			holder.tvThinValue.setText("" + mbadShotThinValue);
			current_scoring.setThin(mbadShotThinValue);

			if (mEdittedHole != null)
				mEdittedHole.setThin(mbadShotThinValue);
		}
	};

	/**
	 * minus slice value on click listener
	 ***/
	private final OnClickListener btnMinusSliceOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {

			mbadShotSliceValue--;
			if (mbadShotSliceValue < 0)
				mbadShotSliceValue = 0;
			holder.tvSliceValue.setText("" + mbadShotSliceValue);
			current_scoring.setSlice(mbadShotSliceValue);

			if (mEdittedHole != null)
				mEdittedHole.setSlice(mbadShotSliceValue);
		}
	};

	/**
	 * plus slice value on click listener
	 ***/
	private final OnClickListener btnPlusSliceOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {

			mbadShotSliceValue++;

			holder.tvSliceValue.setText("" + mbadShotSliceValue);
			current_scoring.setSlice(mbadShotSliceValue);

			if (mEdittedHole != null)
				mEdittedHole.setSlice(mbadShotSliceValue);
		}
	};

	/**
	 * minus hook value on click listener
	 ***/
	private final OnClickListener btnMinusHookOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {

			mbadShotHookValue--;
			if (mbadShotHookValue < 0)
				mbadShotHookValue = 0;
			holder.tvHookValue.setText("" + mbadShotHookValue);
			current_scoring.setHook(mbadShotHookValue);

			if (mEdittedHole != null)
				mEdittedHole.setHook(mbadShotHookValue);
		}
	};

	/**
	 * plus hook value on click listener
	 ***/
	private final OnClickListener btnPlusHookOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {

			mbadShotHookValue++;
			holder.tvHookValue.setText("" + mbadShotHookValue);
			current_scoring.setHook(mbadShotHookValue);

			if (mEdittedHole != null)
				mEdittedHole.setHook(mbadShotHookValue);
		}
	};

	/**
	 * minus shank value on click listener
	 ***/
	private final OnClickListener btnMinusShankOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {

			mbadShotShankValue--;
			if (mbadShotShankValue < 0)
				mbadShotShankValue = 0;
			holder.tvShankValue.setText("" + mbadShotShankValue);
			current_scoring.setShank(mbadShotShankValue);

			if (mEdittedHole != null)
				mEdittedHole.setShank(mbadShotShankValue);

		}
	};

	/**
	 * plus shank value on click listener
	 ***/
	private final OnClickListener btnPlusShankOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {

			mbadShotShankValue++;
			holder.tvShankValue.setText("" + mbadShotShankValue);
			current_scoring.setShank(mbadShotShankValue);
			if (mEdittedHole != null)
				mEdittedHole.setShank(mbadShotShankValue);
		}
	};

	/***
	 * yes button on click listener
	 */
	private final OnClickListener btnYesRecordBadShortOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Yes hides the counts panel and resets all five counts to 0 everywhere they are held:
			// the labels, the counters, current_scoring and mEdittedHole.
			holder.layoutRecordBadShots.setVisibility(View.GONE);
			holder.btnYesRecordBadShort.setBackgroundResource(R.drawable.draw_btn_orange_n);
			holder.btnNoRecordBadShort.setBackgroundResource(R.drawable.draw_blackbutton);

			current_scoring.setBad_shot("true");
			current_scoring.setThin(0);
			current_scoring.setFat(0);
			current_scoring.setShank(0);
			current_scoring.setHook(0);
			current_scoring.setSlice(0);

			holder.tvThinValue.setText("0");
			holder.tvShankValue.setText("0");
			holder.tvHookValue.setText("0");
			holder.tvSliceValue.setText("0");
			holder.tvFatValue.setText("0");

			mbadShotFatValue = 0;
			mbadShotThinValue = 0;
			mbadShotShankValue = 0;
			mbadShotHookValue = 0;
			mbadShotSliceValue = 0;

			if (mEdittedHole != null) {
				mEdittedHole.setBad_shot("true");
				mEdittedHole.setThin(0);
				mEdittedHole.setFat(0);
				mEdittedHole.setShank(0);
				mEdittedHole.setHook(0);
				mEdittedHole.setSlice(0);
			}

		}
	};

	/***
	 * no button on click listener
	 */
	private final OnClickListener btnNoRecordBadShortOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// No opens the counts panel and sets the flag. The counts already held are left as
			// they were.
			holder.layoutRecordBadShots.setVisibility(View.VISIBLE);
			holder.btnYesRecordBadShort.setBackgroundResource(R.drawable.draw_blackbutton);
			holder.btnNoRecordBadShort.setBackgroundResource(R.drawable.draw_btn_orange_n);
			current_scoring.setBad_shot("false");
			if (mEdittedHole != null)
				mEdittedHole.setBad_shot("false");

		}
	};

	/***
	 * previous button click listener
	 */
	private final OnClickListener BtnPreviousOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// At index 0 the press does nothing. Otherwise both arrows and Finish are hidden, and
			// the hole is saved into the cached course and posted with SubmitScore. Then the index
			// moves back and the hole is rebuilt.
			if (Constants.CurrentPlayingPositin != 0) {
				holder.finish_round.setVisibility(View.INVISIBLE);
				holder.imageNextBtn.setVisibility(View.GONE);
				holder.imagePreBtn.setVisibility(View.GONE);

				if (Shared.getInstance().getValueFromPreference("course_detail", "CourseDetail", PlayActivity.this) != null) {
					String course_detail = Shared.getInstance().getValueFromPreference("course_detail", "CourseDetail",
							PlayActivity.this);
					Gson gson = new Gson();
					Course course = gson.fromJson(course_detail, Course.class);

					current_scoring.setIs_played_hole(true);
					current_scoring.setGame_id(Constants.getUnique_play_id());
					// The cached course is read from JSON, updated at this index and stored again,
					// so the change is kept in preferences whatever the submit returns.
					course.getHoles().set(Constants.CurrentPlayingPositin, current_scoring);

					Shared.getInstance().saveToPreferences("course_detail", course.toJson(), "CourseDetail",
							PlayActivity.this);
					new SubmitScore().execute(current_scoring.toJson());
				}

				// The penalty counters are zeroed before SetObjects, which reloads them only for
				// holes whose fairway or green was missed.
				Constants.CurrentPlayingPositin--;
				faiway_hit_penelty = 0;
				green_in_penelty = 0;
				SetObjects();
			}
		}
	};

	/***
	 * next button click listener
	 */
	private final OnClickListener BtnNextOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Log.e(Constants.CurrentPlayingPositin + "", "====" + maximum_holes);

			// Both branches save the hole the same way. The edit branch also flags mEdittedHole as
			// played and puts current_scoring into the fetched course. SetObjects reads holes from
			// mEditPlay, so a return to this hole starts from these values.
			if (mEdittedHole != null) {
				// maximum_holes holds the last index, so this matches on the last hole. With 18
				// holes it is 17, and Next at index 17 saves the hole and shows Finish instead of
				// moving on.
				if (Constants.CurrentPlayingPositin == maximum_holes) {
					Log.e("FINISH BUTTON", "====" + maximum_holes);
					holder.finish_round.setVisibility(View.VISIBLE);
					// On the last hole, Finish replaces Next. Previous stays visible, and the
					// index does not change.
					holder.imageNextBtn.setVisibility(View.INVISIBLE);

					if (Shared.getInstance().getValueFromPreference("course_detail", "CourseDetail", PlayActivity.this) != null) {
						String course_detail = Shared.getInstance().getValueFromPreference("course_detail",
								"CourseDetail", PlayActivity.this);
						Gson gson = new Gson();
						Course course = gson.fromJson(course_detail, Course.class);

						current_scoring.setIs_played_hole(true);

						mEdittedHole.setIs_played_hole(true);

						course.getHoles().set(Constants.CurrentPlayingPositin, current_scoring);
						Course courseEdit = mEditPlay.getGame_details().getCourse_detail();
						// The same current_scoring object now sits in both the cached list and the
						// edited course, so the game id set next applies to both.
						courseEdit.getHoles().set(Constants.CurrentPlayingPositin, current_scoring);

						current_scoring.setGame_id(Constants.getUnique_play_id());
						Shared.getInstance().saveToPreferences("course_detail", course.toJson(), "CourseDetail",
								PlayActivity.this);
						new SubmitScore().execute(current_scoring.toJson());
					}
				} else {
					holder.finish_round.setVisibility(View.INVISIBLE);
					holder.imageNextBtn.setVisibility(View.GONE);
					holder.imagePreBtn.setVisibility(View.GONE);

					if (Shared.getInstance().getValueFromPreference("course_detail", "CourseDetail", PlayActivity.this) != null) {
						String course_detail = Shared.getInstance().getValueFromPreference("course_detail",
								"CourseDetail", PlayActivity.this);
						Gson gson = new Gson();
						Course course = gson.fromJson(course_detail, Course.class);

						current_scoring.setIs_played_hole(true);

						mEdittedHole.setIs_played_hole(true);

						course.getHoles().set(Constants.CurrentPlayingPositin, current_scoring);
						Course courseEdit = mEditPlay.getGame_details().getCourse_detail();
						courseEdit.getHoles().set(Constants.CurrentPlayingPositin, current_scoring);

						current_scoring.setGame_id(Constants.getUnique_play_id());
						Shared.getInstance().saveToPreferences("course_detail", course.toJson(), "CourseDetail",
								PlayActivity.this);
						new SubmitScore().execute(current_scoring.toJson());
					}

					Constants.CurrentPlayingPositin++;
					faiway_hit_penelty = 0;
					green_in_penelty = 0;
					SetObjects();
				}

			}

			/**
			 * when there is no edited hole
			 **/
			else {
				// As in the edit branch, this matches on the last hole: with 18 holes, Next at
				// index 17 saves the hole and shows Finish instead of moving on.
				if (Constants.CurrentPlayingPositin == maximum_holes) {
					Log.e("FINISH BUTTON", "====" + maximum_holes);
					holder.finish_round.setVisibility(View.VISIBLE);
					holder.imageNextBtn.setVisibility(View.INVISIBLE);

					if (Shared.getInstance().getValueFromPreference("course_detail", "CourseDetail", PlayActivity.this) != null) {
						String course_detail = Shared.getInstance().getValueFromPreference("course_detail",
								"CourseDetail", PlayActivity.this);
						Gson gson = new Gson();
						Course course = gson.fromJson(course_detail, Course.class);

						current_scoring.setIs_played_hole(true);

						// New-round saves update only the cache, since there is no fetched game to
						// update.
						course.getHoles().set(Constants.CurrentPlayingPositin, current_scoring);
						current_scoring.setGame_id(Constants.getUnique_play_id());
						Shared.getInstance().saveToPreferences("course_detail", course.toJson(), "CourseDetail",
								PlayActivity.this);
						new SubmitScore().execute(current_scoring.toJson());
					}
				} else {
					holder.finish_round.setVisibility(View.INVISIBLE);
					holder.imageNextBtn.setVisibility(View.GONE);
					holder.imagePreBtn.setVisibility(View.GONE);

					if (Shared.getInstance().getValueFromPreference("course_detail", "CourseDetail", PlayActivity.this) != null) {
						String course_detail = Shared.getInstance().getValueFromPreference("course_detail",
								"CourseDetail", PlayActivity.this);
						Gson gson = new Gson();
						Course course = gson.fromJson(course_detail, Course.class);

						current_scoring.setIs_played_hole(true);
						course.getHoles().set(Constants.CurrentPlayingPositin, current_scoring);

						current_scoring.setGame_id(Constants.getUnique_play_id());
						Shared.getInstance().saveToPreferences("course_detail", course.toJson(), "CourseDetail",
								PlayActivity.this);

						new SubmitScore().execute(current_scoring.toJson());
					}

					// The index moves only after the save. SetObjects then reads the next hole
					// from the cache.
					Constants.CurrentPlayingPositin++;
					faiway_hit_penelty = 0;
					green_in_penelty = 0;
					SetObjects();
				}
			}

		}
	};

	/**
	 * Set by the menu button and not cleared by any code here. Once it is set, SubmitScore shows
	 * no progress dialog.
	 */
	boolean mFromMenu = false;
	/**
	 * image button menu click listener
	 */
	private final OnClickListener imgBtnMenuOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Opening the menu saves the hole without submitting it. The hole goes into the cached
			// course at the current index, and under the current_scoring key that RequestEndPlay
			// reads.
			holder.drawer_layout.openDrawer(Gravity.LEFT);
			mFromMenu = true;

			String course_detail = Shared.getInstance().getValueFromPreference("course_detail", "CourseDetail",
					PlayActivity.this); // GET THE COURSE CACHE
			Gson gson = new Gson();
			Course course = gson.fromJson(course_detail, Course.class);
			current_scoring.setIs_played_hole(true);
			course.getHoles().set(Constants.CurrentPlayingPositin, current_scoring);
			current_scoring.setGame_id(Constants.getUnique_play_id());
			Shared.getInstance().saveToPreferences("course_detail", course.toJson(), "CourseDetail", PlayActivity.this);
			Shared.getInstance().saveToPreferences("current_scoring", current_scoring.toJson(), "CourseDetailHole",
					PlayActivity.this);
		}

	};

	/**
	 * select the score of the hole
	 */
	AdapterView.OnItemClickListener mScoreClickedHandler = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View v, int i, long l) {
			// The item's HorizentalData is stored in the tag of its background view. Its id is the
			// score written to current_scoring and, when editing, to mEdittedHole.
			RelativeLayout background = (RelativeLayout) v.findViewById(R.id.score_background_dive);
			HorizentalData hd = (HorizentalData) background.getTag();

			current_scoring.setScore(hd.getId());
			if (mEdittedHole != null)
				mEdittedHole.setScore(hd.getId());

			// Every item is marked unselected. getChildAt covers only the views currently laid
			// out, so the null check skips positions that have no view. The pressed item is then
			// marked, the adapter is given the new value, and its background becomes the selected
			// ball.
			for (int j = 0; j < parent.getAdapter().getCount(); j++) {
				HorizentalData data1 = (HorizentalData) parent.getItemAtPosition(j);
				data1.setIs_Selected(false);
				View vv = parent.getChildAt(j);
				if (vv != null) {
					RelativeLayout background_unselected = (RelativeLayout) vv
							.findViewById(R.id.score_background_dive);
					background_unselected.setBackgroundDrawable(getResources().getDrawable(R.drawable.golf_ball));
				}
			}
			hd.setIs_Selected(true);
			adapter_scrore.ReSetSelectedValue(hd.getId());
			background.setBackgroundDrawable(getResources().getDrawable(R.drawable.gold_ball_selected));
		}
	};

	/**
	 * select the distance to gir, club used, first putt or putts value
	 */
	AdapterView.OnItemClickListener mAllClickedHandler = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View v, int i, long l) {

			RelativeLayout background = (RelativeLayout) v.findViewById(R.id.scrolling_item_background);
			HorizentalData hd = (HorizentalData) background.getTag();
			// Each bar's items carry a type string: distance, club_used, first_putt or putts. It
			// picks the field, the adapter to update and the mEdittedHole setter. An item of any
			// other type changes no value but is still highlighted.
			if (hd.getmType().equals("distance")) {
				current_scoring.setDistance_to_green(hd.getId());
				adapter.ReSetSelectedValue(hd.getId());
				if (mEdittedHole != null)
					mEdittedHole.setDistance_to_green(hd.getId());
			}

			/** club used setting **/
			if (hd.getmType().equals("club_used")) {
				current_scoring.setClub_used(hd.getId());
				adapter_club.ReSetSelectedValue(hd.getId());
				if (mEdittedHole != null)
					mEdittedHole.setClub_used(hd.getId());
			}

			/** first put **/
			if (hd.getmType().equals("first_putt")) {
				current_scoring.setFirst_putt_distance(hd.getId());
				adapter_first_put.ReSetSelectedValue(hd.getId());
				if (mEdittedHole != null)
					mEdittedHole.setFirst_putt_distance(hd.getId());
			}

			/** putts **/
			if (hd.getmType().equals("putts")) {
				current_scoring.setPutts(hd.getId());
				adapterputts.ReSetSelectedValue(hd.getId());
				if (mEdittedHole != null)
					mEdittedHole.setPutts(hd.getId());
			}

			// Same repaint as the score bar, using the box drawables of these four bars.
			for (int j = 0; j < parent.getAdapter().getCount(); j++) {
				HorizentalData data1 = (HorizentalData) parent.getItemAtPosition(j);
				data1.setIs_Selected(false);
				View vv = parent.getChildAt(j);
				if (vv != null) {
					RelativeLayout background_unselected = (RelativeLayout) vv
							.findViewById(R.id.scrolling_item_background);
					background_unselected.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.draw_transparent_box_play));
				}
			}
			hd.setIs_Selected(true);
			background.setBackgroundDrawable(getResources().getDrawable(R.drawable.draw_transparent_box_play_selected));
		}
	};

	/**
	 * Schedule scrolling the bars to their selected values
	 */
	private boolean ScrollToDefault() {

		// A fixed-rate Timer is used as a one-shot. Its first tick, one second after scheduling,
		// posts to the UI thread, which cancels the timer before scrolling. The delay gives the
		// rebuilt bars time to lay out children, since the scroll distance uses the width of the
		// first one.
		Timer T = new Timer();

		T.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						T.cancel();

						if (holder != null) {
							if (holder.mDistanceValues != null && current_scoring != null) {
								Log.e("current_scoring", "" + current_scoring.getDistance_to_green());
								// Scrolls by item width times value. With 120-pixel items and a
								// distance of 14, the bar moves 1680 pixels over 500 ms. The club
								// bar goes through ScrollToDefault1 instead, which adds another
								// second.
								holder.mDistanceValues.smoothScrollBy(holder.mDistanceValues.getChildAt(0)
										.getWidth()
										* current_scoring.getDistance_to_green(), 500);
							}

							if (holder.mClubusedValues != null && current_scoring != null)
								ScrollToDefault1(holder.mClubusedValues, current_scoring.getClub_used());
						}
					}
				});
			}
		}, 1000, 1000);
		// Always returns true; SetObjects ignores the result.
		return true;
	}

	/**
	 * scrolling to the scroll view position
	 */
	private void ScrollToDefault1(final HListView scroll_view, final int scrol_to) {

		// Another one-shot timer, so the club bar moves about two seconds after SetObjects. With
		// 100-pixel items and club 7, it scrolls 700 pixels.
		Timer T = new Timer();

		T.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						/** clear timer object * */
						T.cancel();

						scroll_view.smoothScrollBy(scroll_view.getChildAt(0).getWidth() * scrol_to, 500);
					}
				});
			}
		}, 1000, 1000);

		// This runs inside the outer timer, roughly one second after SetObjects. It is the only
		// place that shows the previous and next buttons again after a move.
		holder.imageNextBtn.setVisibility(View.VISIBLE);
		holder.imagePreBtn.setVisibility(View.VISIBLE);
	}

	/***
	 * Submit the score after playing
	 */
	class SubmitScore extends AsyncTask<String, String, User> {
		ProgressDialog progressDialog = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The progress dialog is skipped once the menu has been opened, which is why
			// onPostExecute checks it for null.
			if (!mFromMenu)
				progressDialog = ProgressDialog.show(bContext, bContext.getString(R.string.pleaseWait),
						bContext.getString(R.string.pleaseWait));
		}

		@Override
		protected User doInBackground(String... params) {
			try {
				GrindApi grindApi = new GrindApi(bContext);
				User user = new User();
				// Any exception gives null, which onPostExecute reports to the user.
				return grindApi.SubmitScoreObject(params[0]);
			} catch (Exception ex) {
				ex.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(User submitted_score) {
			super.onPostExecute(submitted_score);
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();
			// Only a null result counts as a failure; a returned User is not inspected further
			// here.
			if (submitted_score == null)
				Shared.getInstance().showAlertMessage(getString(R.string.error), getString(R.string.tryagain), bContext);
		}
	}

	/**
	 * finish round
	 */
	class RequestEndPlay extends AsyncTask<String, String, User> {
		ProgressDialog progressDialog = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected User doInBackground(String... params) {

			try {
				// Reads the hole that Finish or the menu button stored under its own key and
				// submits it. It then ends the play whatever that first call returned. An
				// exception in either call is caught and gives null.
				String current_scoring = Shared.getInstance().getValueFromPreference("current_scoring",
						"CourseDetailHole", bContext);

				GrindApi grindApi = new GrindApi(bContext);
				User user = grindApi.SubmitScoreObject(current_scoring);
				if (user != null)
					Shared.getInstance().errorLogWrite("Finish", "last playing is saved.");

				grindApi.SubmitEndPlay();

				return user;
			} catch (Exception ex) {
				ex.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(User submitted_score) {
			super.onPostExecute(submitted_score);
			// Runs whatever the result was, overwriting the cached course with null.
			Shared.getInstance().saveToPreferences("course_detail", null, "CourseDetail", bContext);
		}
	}

	/****************************************************************************************
	 * SCORE CARD HERE
	 ****************************************************************************************/
	public View.OnClickListener BtnBackOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Closes the screen without saving the current hole.
			finish();
		}
	};

	/**
	 * Score buttons on click listener
	 */
	public View.OnClickListener ScoreBackOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Opens the score card with the user and mEditPlay, which is null for a new round. The
			// hole on screen is not saved first.
			Bundle bundle = new Bundle();
			bundle.putSerializable(User.BUNDLE_KEY, bCurrentUser);
			bundle.putSerializable("GameDetail", mEditPlay);
			Shared.getInstance().callIntent("ScoreFrontActivity", bContext, bundle);
		}
	};

	/***
	 * fairway yes button on click listener
	 */
	public View.OnClickListener BtnFairwayYesOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// A hit fairway clears the miss details. The directions become null, the penalty and
			// its counter become 0, and the direction buttons go back to their idle colours. The
			// same changes are mirrored into mEdittedHole.
			holder.fairway_hit_if_yes_div.setVisibility(View.GONE);
			holder.fairway_yes_btn.setBackgroundResource(R.drawable.draw_btn_orange_n);
			holder.fairway_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

			current_scoring.setFair_way_hit("true");
			current_scoring.setFair_way_hit_long(null);
			current_scoring.setFair_way_hit_left(null);
			current_scoring.setFair_way_hit_right(null);
			current_scoring.setFair_way_hit_short(null);
			current_scoring.setFair_way_hit_penality(0);
			faiway_hit_penelty = 0;

			holder.pent_value.setText("0");
			holder.longBtn.setBackgroundResource(R.drawable.draw_yellowbutton);
			holder.fairway_left.setBackgroundResource(R.drawable.draw_orangebutton);
			holder.fairway_right.setBackgroundResource(R.drawable.draw_orangebutton);
			holder.shortBtn.setBackgroundResource(R.drawable.draw_yellowbutton);

			if (mEdittedHole != null) {
				mEdittedHole.setFair_way_hit("true");
				mEdittedHole.setFair_way_hit_long(null);
				mEdittedHole.setFair_way_hit_left(null);
				mEdittedHole.setFair_way_hit_right(null);
				mEdittedHole.setFair_way_hit_short(null);
				mEdittedHole.setFair_way_hit_penality(0);
			}
		}
	};

	/***
	 * fairway no button on click listener
	 */
	public View.OnClickListener BtnFairwayNoOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// A miss sets the flag and opens the panel, keeping any direction and penalty already
			// chosen.
			holder.fairway_hit_if_yes_div.setVisibility(View.VISIBLE);
			holder.fairway_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
			holder.fairway_no_btn.setBackgroundResource(R.drawable.draw_btn_orange_n);

			current_scoring.setFair_way_hit("false");

			if (mEdittedHole != null) {
				mEdittedHole.setFair_way_hit("false");
			}
		}
	};

	/***
	 * green yes button on click listener
	 */
	public View.OnClickListener BtnGreenYesOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {

			// Clears the green miss details like the inline Yes listener in ViewHolder. It does
			// not set the green flag or the green_in_penelty counter, and it leaves both answer
			// buttons black.
			holder.green_hit_if_yes_div.setVisibility(View.GONE);
			holder.green_yes_btn.setBackgroundResource(R.drawable.draw_btn_orange_n);
			holder.green_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);
			holder.green_hit_if_yes_div.setVisibility(View.GONE);
			holder.green_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
			holder.green_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

			/** setting up for green in red **/
			current_scoring.setGreen_in_red_long(null);
			current_scoring.setGreen_in_red_left(null);
			current_scoring.setGreen_in_red_right(null);
			current_scoring.setGreen_in_red_short(null);

			holder.longGreenBtn.setBackgroundResource(R.drawable.draw_yellowbutton);
			holder.leftgreen_button.setBackgroundResource(R.drawable.draw_btn_orange);
			holder.green_right.setBackgroundResource(R.drawable.draw_btn_orange);
			holder.shortGreenBtn.setBackgroundResource(R.drawable.draw_yellowbutton);

			/** green in regs penility **/
			current_scoring.setGreen_in_red_penality(0);

			/** up and down **/
			current_scoring.setGreen_in_red_chip(null);
			current_scoring.setGreen_in_red_pitch(null);
			current_scoring.setGreen_in_red_sand(null);
			current_scoring.setGreen_in_red_lob(null);
			current_scoring.setUp_and_down(null);

			holder.chip_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
			holder.chip_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

			holder.pitch_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
			holder.pitch_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

			holder.sand_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
			holder.sand_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

			holder.lob_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
			holder.lob_no_btn.setBackgroundResource(R.drawable.draw_blackbutton);

			if (mEdittedHole != null) {
				mEdittedHole.setGreen_in_red_long(null);
				mEdittedHole.setGreen_in_red_left(null);
				mEdittedHole.setGreen_in_red_right(null);
				mEdittedHole.setGreen_in_red_short(null);

				mEdittedHole.setGreen_in_red_penality(0);
				mEdittedHole.setGreen_in_red_chip(null);
				mEdittedHole.setGreen_in_red_pitch(null);
				mEdittedHole.setGreen_in_red_sand(null);
				mEdittedHole.setGreen_in_red_lob(null);
				mEdittedHole.setUp_and_down(null);
			}
		}
	};

	/***
	 * green no button on click listener
	 */
	public View.OnClickListener BtnGreenNoOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Changes only the panel and the button colours; no field of current_scoring is
			// written.
			holder.green_hit_if_yes_div.setVisibility(View.VISIBLE);
			holder.green_yes_btn.setBackgroundResource(R.drawable.draw_blackbutton);
			holder.green_no_btn.setBackgroundResource(R.drawable.draw_btn_orange_n);
		}
	};
}
