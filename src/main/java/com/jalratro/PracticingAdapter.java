/*
 * Binds a list of Practice objects to an expandable list where each group row summarises one
 * practice and its single child row holds a countdown with play/pause, stop, a challenge checkbox
 * and an edit button. One CountDownTimer and its state fields (mCurrentPractice,
 * millisecondsRemaining, mOrignalPracticeDuration, practicing, isPaused) are shared by every row,
 * so the adapter tracks one running practice at a time. Play starts or resumes the timer, and each
 * tick writes the remaining time back into the practice. Stop cancels the timer and restores the
 * duration captured at first start. A practice becomes completed only once its timer has finished
 * and its checkbox is checked, in either order.
 */
package com.jalratro;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.Constants;
import com.common.Shared;
import com.data.Practice;
import com.data.User;
import com.alvozo.BaseActivity;
import com.alvozo.R;

import java.util.List;

public class PracticingAdapter extends BaseExpandableListAdapter {

	/**
	 * Activity used to inflate rows, read strings, get the vibrator and launch the edit screen;
	 * its bCurrentUser is passed to that screen.
	 */
	private BaseActivity context;
	private LayoutInflater inflater;
	private List<Practice> listPractices;

	/**
	 * Play button of the row last clicked; onFinish and stop reset this button's icon to play.
	 */
	private ImageButton imgPlayButton;
	/**
	 * Countdown label of the practice that was last started; onTick and onFinish write to it, and
	 * stop restores its text.
	 */
	private TextView mTextViewCountDown;

	/**
	 * Practice whose timer was last started; play compares against it to decide whether to reset
	 * the saved remaining time, and stop restores its duration.
	 */
	private Practice mCurrentPractice;

	/**
	 * "HH:MM:SS" time of mCurrentPractice as it stood at its first start; null means not yet
	 * captured or already restored.
	 */
	private String mOrignalPracticeDuration;
	/**
	 * Only the value "student" shows the edit button; compared with equals, so it must not be null
	 * when child rows are bound.
	 */
	private String planned_by;
	public Vibrator vibrator;

	// Variable used for check if we are pausing the practice or stopping the
	// practice
	// That is we have to keep the timer at the same position where the vad
	// stoped if
	// we pause it, else we have to reset the timer
	private long millisecondsRemaining = 0;
	private long pauseMilliseconds = 0;
	/**
	 * Set true on every tick and false on finish or stop, so it stays true while paused; it blocks
	 * editing and makes a play click pause instead of start.
	 */
	private boolean practicing;

	// Variable used to check if it is paused or stopped
	private boolean isPaused;
	/**
	 * The one running timer; replaced on every start and cancelled by pause and stop.
	 */
	private CountDownTimer mCountDownTimer;
	private CountDownTimer mPauseTimer;
	/**
	 * Wall-clock time at which a running timer was paused; play uses it on resume to work out how
	 * long the pause lasted.
	 */
	private long mStartPauseTimeInterval;

	/**
	 * Keeps the given list itself, so practices in the caller's list are read and changed in place
	 * by the row handlers.
	 */
	public PracticingAdapter(List<Practice> listPractices, BaseActivity context, String planned_by) {
		this.listPractices = listPractices;
		this.context = context;
		this.planned_by = planned_by;
	}

	public CountDownTimer getPauseCountDownTimer() {
		return this.mPauseTimer;
	}

	public CountDownTimer getCountDownTimer() {
		return this.mCountDownTimer;
	}

	public void setCountDownTimer(CountDownTimer mCountDownTimer) {
		this.mCountDownTimer = mCountDownTimer;
	}

	/**
	 * True from the first tick until finish or stop, which includes a paused timer.
	 */
	public boolean isPracticing() {
		return practicing;
	}

	public void setPracticing(boolean practicing) {
		this.practicing = practicing;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onGroupCollapsed(int groupPosition) {
		super.onGroupCollapsed(groupPosition);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onGroupExpanded(int groupPosition) {
		super.onGroupExpanded(groupPosition);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getGroupCount() {
		return listPractices.size();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		// Each practice has exactly one child, the timer row.
		return 1;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Practice getGroup(int groupPosition) {
		return listPractices != null ? listPractices.get(groupPosition) : null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// The child is the same Practice object as its group.
		return listPractices != null ? listPractices.get(groupPosition) : null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public long getGroupId(int groupPosition) {
		// Ids are always 0, which hasStableIds returning false allows.
		return 0;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean hasStableIds() {
		return false;
	}

	public List<Practice> getAllPractices() {
		return this.listPractices;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parentView) {
		// Reuses the holder stored in a recycled row's tag, so findViewById runs only when a row
		// is first inflated.
		ViewHolderGroup holderGroup;
		if (convertView == null) {
			holderGroup = new ViewHolderGroup();
			inflater = context.getLayoutInflater();
			convertView = inflater.inflate(R.layout.rowlayout_practicing_group, null);

			holderGroup.tvPracticeName = (TextView) convertView.findViewById(R.id.tvPracticeName);
			holderGroup.imgBtnMore = (ImageView) convertView.findViewById(R.id.imgBtnMore);
			holderGroup.layoutScreenTitle = (RelativeLayout) convertView.findViewById(R.id.layoutTimeChallenges);
			holderGroup.tvCompleted = (TextView) convertView.findViewById(R.id.tvCompleted);
			holderGroup.tvTimeValue = (TextView) convertView.findViewById(R.id.tvTimeValue);
			holderGroup.tvChallengesValue = (TextView) convertView.findViewById(R.id.tvChallengesValue);
			convertView.setTag(holderGroup);
		} else {
			holderGroup = (ViewHolderGroup) convertView.getTag();
		}
		Practice practice = listPractices.get(groupPosition);
		if (practice != null && holderGroup != null) {
			holderGroup.tvTimeValue.setText(practice.getPracticeTime());
			holderGroup.tvPracticeName.setText(practice.getPracticeName());

			holderGroup.tvChallengesValue.setText(practice.getChallenge());

			// A selected practice shows an up arrow and hides the time/challenge summary;
			// getChildView sets selected, and nothing here clears it.
			if (practice.isSelected()) {
				holderGroup.imgBtnMore.setImageResource(R.drawable.up_arrow);
				holderGroup.layoutScreenTitle.setVisibility(View.GONE);
			} else {
				holderGroup.imgBtnMore.setImageResource(R.drawable.down_arrow);
				holderGroup.layoutScreenTitle.setVisibility(View.VISIBLE);
			}

			if (practice.isCompleted()) {
				holderGroup.tvCompleted.setVisibility(View.VISIBLE);
			} else {
				holderGroup.tvCompleted.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView,
			ViewGroup parentView) {

		// Listeners are attached once at inflation, and each bind re-tags the buttons, so a
		// recycled row's handlers act on the practice currently bound to it.
		ViewHolderChild holderChild;
		if (convertView == null) {
			holderChild = new ViewHolderChild();
			inflater = context.getLayoutInflater();
			convertView = inflater.inflate(R.layout.rowlayout_practicing_child, null);

			holderChild.tvCountDownTime = (TextView) convertView.findViewById(R.id.tvCountDownTime);
			holderChild.tvPracticeTime = (TextView) convertView.findViewById(R.id.tvPracticeTime);
			holderChild.tvWhichChallenge = (TextView) convertView.findViewById(R.id.tvWhichChallenge);
			holderChild.imgBtnPlay = (ImageButton) convertView.findViewById(R.id.imgBtnPlay);
			holderChild.imgBtnPlay.setOnClickListener(imgBtnPlayOnClickListener);

			holderChild.imgBtnStop = (ImageButton) convertView.findViewById(R.id.imgBtnStop);
			holderChild.imgBtnStop.setOnClickListener(imgBtnStopOnClickListener);

			holderChild.chkSelectWhichChallenge = (CheckBox) convertView.findViewById(R.id.chkSelectWhichChallenge);
			holderChild.chkSelectWhichChallenge.setOnClickListener(chkSelectWhichChallenge);

			holderChild.btnEdit = (Button) convertView.findViewById(R.id.btnEdit);
			holderChild.btnEdit.setOnClickListener(btnEditOnClickListener);

			convertView.setTag(holderChild);
		} else {
			holderChild = (ViewHolderChild) convertView.getTag();
		}
		Practice practice = listPractices.get(groupPosition);

		if (practice != null) {

			if (planned_by.equals("student")) {
				holderChild.btnEdit.setVisibility(View.VISIBLE);
			} else {
				holderChild.btnEdit.setVisibility(View.INVISIBLE);
			}

			holderChild.tvWhichChallenge.setText(practice.getChallenge());
			holderChild.imgBtnStop.setTag(practice);
			holderChild.chkSelectWhichChallenge.setTag(practice);

			holderChild.btnEdit.setTag(practice);

			String practiceTimeDisplay = practice.getPracticeTimeDisplay();

			holderChild.tvPracticeTime.setText("Duration = " + practiceTimeDisplay);
			holderChild.tvPracticeTime.setVisibility(View.VISIBLE);
			// During a run this is the remaining time written by onTick, so rebinding shows the
			// current countdown rather than the full duration.
			holderChild.tvCountDownTime.setText(practice.getPracticeTime());

			// A new pair is built on every bind so the play tag matches both the current practice
			// and this row's countdown label.
			PracticeAndView practiceAndView = new PracticeAndView();
			practiceAndView.setPracticeObj(practice);
			practiceAndView.setTvCountDown(holderChild.tvCountDownTime);

			// The play button carries the practice and its countdown view
			// for the click handler
			holderChild.imgBtnPlay.setTag(practiceAndView);

			// Mark the practice as selected once its child row is bound
			practice.setSelected(true);

			// Restored from the model because a recycled checkbox keeps the state of the row it
			// last showed.
			holderChild.chkSelectWhichChallenge.setChecked(practice.isChecked());

			// Completed practices always show zero time, whatever practice time they hold.
			if (practice.isCompleted()) {
				holderChild.tvCountDownTime.setText("00:00:00");
			}
		}
		return convertView;
	}

	/**
	 * Rebinds all rows; called after timer finish, stop and checkbox completion so labels and the
	 * completed marker update.
	 */
	public void Refresh() {
		notifyDataSetChanged();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isEmpty() {
		// Treats a null list as empty.
		return listPractices == null || listPractices.isEmpty();
	}

	private View.OnClickListener imgBtnPauseOnClickListener = new View.OnClickListener() {

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void onClick(View v) {
			if (mCountDownTimer != null) {
				mCountDownTimer.cancel();

			}

			// The pause start is recorded only when a timer has ticked, since resume measures the
			// pause from this time.
			if (practicing) {
				mStartPauseTimeInterval = System.currentTimeMillis();

			}
			isPaused = true;

		}
	};

	/**
	 * Used to start the Timer of the practice step.
	 */
	private View.OnClickListener imgBtnPlayOnClickListener = new View.OnClickListener() {

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void onClick(View v) {
			// Get the view in which timer has to start
			ImageButton playButton = (ImageButton) v;

			// Remembered so onFinish and stop can reset this button's icon.
			imgPlayButton = playButton;
			PracticeAndView practiceAndView = (PracticeAndView) v.getTag();

			// Starts when nothing runs, resumes when paused, and otherwise pauses: first click
			// starts (practicing false), a click after a tick pauses (practicing true, isPaused
			// false), the next click resumes (isPaused true).
			if (practiceAndView != null && (!practicing || isPaused)) {

				// Here v is view tag, that is practice data stored into it
				Practice practice = practiceAndView.getPracticeObj();

				if (practice != null) {
					if (!practice.isCompleted()) {
						if (isPaused) {
							// Length of the pause, saved as pause_time; for example 125000 ms
							// gives "00:02:05", and hours wrap past 24.
							long temp = System.currentTimeMillis() - mStartPauseTimeInterval;
							long hours = temp / 3600000 % 24;
							long minutes = temp / (60 * 1000) % 60;
							long seconds = temp / 1000 % 60;

							StringBuilder sb = new StringBuilder();
							sb.append(String.format("%02d", hours));
							sb.append(":").append(String.format("%02d", minutes));
							sb.append(":").append(String.format("%02d", seconds));
							practice.setPause_time(sb.toString());

							isPaused = false;
						}

						// The button shows the pause icon while the timer runs.
						playButton.setBackgroundResource(R.drawable.pause);

						if (practice.isCompleted()) {
							// Practice is completed and user is trying to do
							// the practice again
							Shared.getInstance().showAlertMessage(context.getString(R.string.app_name),
									context.getString(R.string.msgAlreadyCompleted), context);
						} else {

							mTextViewCountDown = practiceAndView.getTvCountDown();
							// Another practice starts from its own time, not from the remaining
							// time or duration kept for the one before.
							if (practice != mCurrentPractice) {
								millisecondsRemaining = 0;
								mOrignalPracticeDuration = null;
							}
							mCurrentPractice = practice;
							// Captured only on the practice's first start, because onTick overwrites
							// the practice time with the remaining time; stop restores the duration
							// from this value.
							if (mOrignalPracticeDuration == null) {
								mOrignalPracticeDuration = practice.getPracticeTime();
							}

							// Get values
							String practiceTime = practice.getPracticeTime();

							// The practice time must be "H:M:S" with three numeric parts; for
							// example "00:10:30" gives 0 + 600000 + 30000 = 630000 ms.
							String[] split = practiceTime.split(":");
							Integer hours = Integer.parseInt(split[0]);
							Integer minuts = Integer.parseInt(split[1]);
							Integer seconds = Integer.parseInt(split[2]);

							long totalTime = (long) (hours * 3600000) + (minuts * 60000) + (seconds * 1000);
							// millisecondsRemaining holds the remaining time from the last tick, so
							// after a pause the new timer resumes from there instead of the full
							// duration.
							if (millisecondsRemaining > 0) {
								totalTime = millisecondsRemaining;
							}
							
							
							// Ticks once a second, counting down from either the full duration or
							// the saved remaining time.
							mCountDownTimer = new CountDownTimer(totalTime, 1000) {
								@Override
								public void onTick(long millisUntilFinished) {
									practicing = true;
									// Saved on every tick so a pause followed by play resumes from
									// the last tick.
									millisecondsRemaining = millisUntilFinished;

									// For example 630000 ms left formats as "00:10:30".
									long hours = millisUntilFinished / 3600000 % 24;
									long minutes = millisUntilFinished / (60 * 1000) % 60;
									long seconds = millisUntilFinished / 1000 % 60;

									StringBuilder sb = new StringBuilder();
									sb.append(String.format("%02d", hours));
									sb.append(":").append(String.format("%02d", minutes));
									sb.append(":").append(String.format("%02d", seconds));

									if (mTextViewCountDown != null) {
										mTextViewCountDown.setText(sb.toString());
										// Writing remaining time into the practice is why the
										// original duration must be captured separately for stop.
										practice.setPracticeTime(sb.toString());
									}
								}

								@Override
								public void onFinish() {
									// Cleared so the next start uses the practice's own time.
									millisecondsRemaining = 0;

									StringBuilder sb = new StringBuilder();
									sb.append(String.format("%02d", 0));
									sb.append(":").append(String.format("%02d", 0));
									sb.append(":").append(String.format("%02d", 0));

									if (mTextViewCountDown != null) {
										mTextViewCountDown.setText(sb.toString());
										practice.setPracticeTime(sb.toString());
										// With the duration cleared, a stop after finishing leaves
										// the practice at "00:00:00".
										mOrignalPracticeDuration = null;
									}

									practicing = false;
									// Recorded so that checking the box later can still complete
									// the practice.
									practice.setTimerCompleted(true);

									// Completion needs both a finished timer and a checked box;
									// the checkbox listener handles the opposite order.
									if (practice.isChecked()) {
										practice.setCompleted(true);
										practice.setChallenge_completed(true);
									}

									imgPlayButton.setBackgroundResource(R.drawable.play);

									// Setting vibration pattern

									long[] pattern = { 0, 200, 100, 300, 400 };

									// Vibrates once without repeating (-1): no delay, 200 ms on,
									// 100 ms off, 300 ms on, 400 ms off.
									vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
									vibrator.vibrate(pattern, -1);

									Refresh();
								}
							};
							mCountDownTimer.start();
						}
					} else {
						// Done practice again
						Shared
								.getInstance()
								.showAlertMessage(context.getString(R.string.app_name),
										context.getString(R.string.msgPracticeAlreadyDone), context);
					}
				}
			} else {
				// Cancelling keeps millisecondsRemaining at the last tick, so the next play
				// resumes from there.
				if (mCountDownTimer != null) {
					mCountDownTimer.cancel();
				}

				// practicing stays true while paused, so editing remains blocked.
				if (practicing) {
					mStartPauseTimeInterval = System.currentTimeMillis();
				}
				isPaused = true;

				playButton.setBackgroundResource(R.drawable.play);
			}
		}
	};

	/**
	 * Used to stop the selected practice step
	 */
	private View.OnClickListener imgBtnStopOnClickListener = new View.OnClickListener() {

		public void onClick(View v) {

			// Stop acts on mCurrentPractice and the shared timer, whichever row's stop button was
			// clicked.
			Practice tag = (Practice) v.getTag();

			if (mCountDownTimer != null) {
				mCountDownTimer.cancel();
			}

			if (mPauseTimer != null) {
				mPauseTimer.cancel();
			}

			practicing = false;
			isPaused = false;
			if (mCurrentPractice != null) {

				// Set the view lable as original practice time
				if (mOrignalPracticeDuration != null) {
					// mTextViewCountDown is set before the duration is captured at start, so it is
					// non-null whenever this branch runs.
					mTextViewCountDown.setText(mOrignalPracticeDuration);
					mCurrentPractice.setPracticeTime(mOrignalPracticeDuration);
					mOrignalPracticeDuration = null;

					Refresh();
				}
			}
			// Cleared so the next start counts down the full duration instead of resuming.
			millisecondsRemaining = 0;

			if (imgPlayButton != null) {

				imgPlayButton.setBackgroundResource(R.drawable.play);
			}
		}
	};

	private View.OnClickListener chkSelectWhichChallenge = new View.OnClickListener() {

		public void onClick(View v) {
			CheckBox chkBox = (CheckBox) v;
			Practice tag = (Practice) v.getTag();

			if (tag != null) {
				tag.setChecked(chkBox.isChecked());
				// Completes only when the timer has already finished; unchecking afterwards does
				// not undo completion.
				if (chkBox.isChecked() && tag.isTimerCompleted()) {
					tag.setCompleted(true);
					tag.setChallenge_completed(true);
					Refresh();
				}
			}
		}
	};

	private View.OnClickListener btnEditOnClickListener = new View.OnClickListener() {

		/**
		 * {@inheritDoc}
		 */
		public void onClick(View v) {
			// Blocked while a timer has ticked, including while paused; the result returns to the
			// activity under the PracticeEdit request code.
			if (!practicing) {
				Practice practice = (Practice) v.getTag();

				// The tag set in getChildView must be a non-null Practice here.
				if (!practice.isCompleted()) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("Practice", practice);
					bundle.putSerializable(User.BUNDLE_KEY, context.bCurrentUser);
					
					Shared.getInstance().callIntentWithResult("PracticeSetupActivity", context,
							bundle, Constants.RequestCode.PracticeEdit.ordinal());
					
				} else {
					Shared.getInstance().showAlertMessage(context.getString(R.string.app_name),
							context.getString(R.string.msgPracticeCompleted), context);
				}
			} else {
				Shared.getInstance().showAlertMessage(context.getString(R.string.app_name),
						context.getString(R.string.msgEditPractice), context);
			}
		}
	};

	/**
	 * Caches the group row's views in the row's tag.
	 */
	class ViewHolderGroup {
		TextView tvPracticeName;
		ImageView imgBtnMore;
		RelativeLayout layoutScreenTitle;
		TextView tvCompleted, tvTimeValue, tvChallengesValue;

	}

	/**
	 * Caches the child row's views in the row's tag.
	 */
	class ViewHolderChild {
		TextView tvCountDownTime;
		TextView tvPracticeTime;
		TextView tvWhichChallenge;
		ImageButton imgBtnStop;
		ImageButton imgBtnPlay;
		ImageButton imgBtnPause;
		CheckBox chkSelectWhichChallenge;
		Button btnEdit;
	}

	/**
	 * Tag for the play button, pairing the practice with the countdown label that its ticks
	 * update.
	 */
	class PracticeAndView {
		Practice practiceObj;
		TextView tvCountDown;

		/**
		 * @return the practiceObj
		 */
		public Practice getPracticeObj() {
			return practiceObj;
		}

		/**
		 * @param practiceObj
		 *            the practiceObj to set
		 */
		public void setPracticeObj(Practice practiceObj) {
			this.practiceObj = practiceObj;
		}

		/**
		 * @return the tvCountDown
		 */
		public TextView getTvCountDown() {
			return tvCountDown;
		}

		/**
		 * @param tvCountDown
		 *            the tvCountDown to set
		 */
		public void setTvCountDown(TextView tvCountDown) {
			this.tvCountDown = tvCountDown;
		}
	}
}
