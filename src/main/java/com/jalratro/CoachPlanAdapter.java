/*
 * Shows a user's coach plans and starts a practice from one of them. Each row gets the plan name,
 * a duration built from the HH:mm:ss total time, and a day label that reads Today, Tomorrow or a
 * weekday name. The plan is stored on the row layout, and a tap reads it back. The tap opens
 * PracticingActivity only when Wi-Fi is connected and the plan is dated today, and otherwise shows
 * a message.
 */
package com.jalratro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.Shared;
import com.data.CoachPlan;
import com.data.User;
import com.alvozo.BaseActivity;
import com.alvozo.R;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class CoachPlanAdapter extends ArrayAdapter<CoachPlan> {
	private static int RESOURCE = R.layout.rowlayout_myplans;
	private BaseActivity context;
	private List<CoachPlan> listCoachPlan;

	public CoachPlanAdapter(BaseActivity context, List<CoachPlan> objects) {
		super(context, RESOURCE, objects);

		this.context = context;
		listCoachPlan = objects;

	}

	/**
	 * Inflates a row and attaches its click listener once, then binds the plan at this position on
	 * every call.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = context.getLayoutInflater();
			convertView = inflater.inflate(RESOURCE, null, false);

			holder.tvPlanName = (TextView) convertView.findViewById(R.id.tvPlanName);
			holder.tvDay = (TextView) convertView.findViewById(R.id.tvDay);
			holder.tvHours = (TextView) convertView.findViewById(R.id.tvHours);
			holder.layoutRow = (RelativeLayout) convertView.findViewById(R.id.layoutRow);

			holder.layoutRow.setOnClickListener(layoutRowOnClickListener);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (listCoachPlan != null && listCoachPlan.size() > 0) {
			CoachPlan oin = listCoachPlan.get(position);
			if (oin != null) {
				holder.tvPlanName.setText(oin.getPlane_name());
				// practice_date must match this pattern, or Joda's parseDateTime throws
				// IllegalArgumentException.
				DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
				DateTime convertedDate = formatter.parseDateTime(oin.getPractice_date());

				DateTimeFormatter formatter1 = DateTimeFormat.forPattern("HH:mm:ss");
				// The total is parsed as a time of day, so its hours can only be 0 to 23.
				DateTime convertedTotalTime = formatter1.parseDateTime(oin.getTotal_time());

				oin.getTotal_time();

				StringBuilder sbTotalTime = new StringBuilder();
				
				// One hour gives the singular form, so "01:30:00" becomes "1 Hour 30 Mins",
				// "02:00:00" becomes "2 Hours ", "00:45:00" becomes "45 Mins", and "00:00:30"
				// gives an empty string.
				if( convertedTotalTime.getHourOfDay() == 1 ){
					sbTotalTime.append(convertedTotalTime.getHourOfDay());
					sbTotalTime.append(" Hour ");
				}
				
				else 		
					if( convertedTotalTime.getHourOfDay() > 1 )
				{
					sbTotalTime.append(convertedTotalTime.getHourOfDay());
					sbTotalTime.append(" Hours ");
				}
				
				if(convertedTotalTime.getMinuteOfHour() > 0){
					sbTotalTime.append( convertedTotalTime.getMinuteOfHour());
					sbTotalTime.append(" Mins");
				}

				

				holder.tvHours.setText(sbTotalTime.toString());

				// Uses the current time in the default time zone.
				DateTime currentDate = new DateTime();
				// plusDays rolls over month and year ends, so on Jan 31 tomorrow is Feb 1.
				DateTime tomorrowDate = currentDate.plusDays(1);

				// Days are compared by their year, month and day fields, so any time on the same
				// calendar day counts as today.
				if (convertedDate.getDayOfMonth() == currentDate.getDayOfMonth() && convertedDate.getMonthOfYear() == currentDate.getMonthOfYear() && convertedDate.getYear() == currentDate.getYear()) {
					holder.tvDay.setText("Today");
				}

				else if (convertedDate.getDayOfMonth() == tomorrowDate.getDayOfMonth() && convertedDate.getMonthOfYear() == tomorrowDate.getMonthOfYear() && convertedDate.getYear() == tomorrowDate.getYear()) {
					// Checked only when the date is not today.
					holder.tvDay.setText("Tomorrow");
				}

				else {

					// Joda numbers the days of the week from 1 for Monday to 7 for Sunday, and
					// Shared maps that number to the label.
					holder.tvDay.setText(Shared.getInstance().getDayByNumber(convertedDate.getDayOfWeek()));
				}

				// The click listener reads this tag to know which plan was tapped.
				holder.layoutRow.setTag(oin);

			}
		}
		return convertView;
	}

	public void Refresh() {
		notifyDataSetChanged();
	}

	public List<CoachPlan> getAll() {
		return listCoachPlan;
	}

	class ViewHolder {
		TextView tvPlanName;
		TextView tvDay;
		TextView tvHours;
		RelativeLayout layoutRow;
	}

	/* ################# Event Handling ################### */

	private View.OnClickListener layoutRowOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Wi-Fi is checked first, and without it the network error is shown and the date is
			// never parsed.
			if (Shared.getInstance().isWifiConnected(context)) {
				
				CoachPlan oInfo = (CoachPlan) v.getTag();

				DateTime todayDate = new DateTime();

				DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
				DateTime convertedDate = formatter.parseDateTime(oInfo.getPractice_date());

				// Only a plan dated today can be started, and any other date shows the schedule
				// message.
				if (todayDate.getDayOfMonth() == convertedDate.getDayOfMonth() && todayDate.getMonthOfYear() == convertedDate.getMonthOfYear() && todayDate.getYear() == convertedDate.getYear()) {
					Bundle bnd = new Bundle();
					// The target activity is named by a string, and it gets the current user under
					// User.BUNDLE_KEY and the plan under "CoachPlan".
					bnd.putSerializable(User.BUNDLE_KEY, context.bCurrentUser);
					bnd.putSerializable("CoachPlan", oInfo);
					Shared.getInstance().callIntent("PracticingActivity", context, bnd);
				}

				else {
					Shared.getInstance().showAlertMessage(context.getString(R.string.app_name), context.getString(R.string.msgSchedulePractice), context);
				}

			}

			else {
				Shared.getInstance().showAlertMessage(context.getString(R.string.app_name), context.getString(R.string.msgNetworkError), context);
			}

		}
	};
}
