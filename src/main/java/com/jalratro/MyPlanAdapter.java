/*
 * Fills each row of a list of practice plans with the plan's name, its scheduled day and its total
 * practice time, and starts a practice session when a row is tapped. getView reuses inflated rows
 * through ViewHolder, writes the display text, and stores the MyPlan on the row layout as its tag.
 * The shared click listener reads that tag back, so a row acts on whichever plan getView last
 * bound to it. Starting a practice needs a Wi-Fi connection and a plan dated today; otherwise an
 * alert is shown instead.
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
import com.data.MyPlan;
import com.data.User;
import com.alvozo.BaseActivity;
import com.alvozo.R;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class MyPlanAdapter extends ArrayAdapter<MyPlan> {

	/**
	 * Row layout given to the superclass and also inflated here for each new row.
	 */
	private static int RESOURCE = R.layout.rowlayout_myplans;
	private BaseActivity context;
	/**
	 * The same list handed to the superclass; getView reads plans from it by position and getAll
	 * returns it.
	 */
	private List<MyPlan> listMyPlan = null;
	public MyPlanAdapter(BaseActivity context,
			List<MyPlan> objects) {
		super(context, RESOURCE, objects);
		this.context = context;
		listMyPlan = objects;
	}
	
	  class ViewHolder
	  {		  
		  TextView tvPlanName;
		  TextView tvDay;
		  TextView tvHours;
		  RelativeLayout layoutRow;
	  }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    
	    final ViewHolder holder;
	    if (convertView == null)
	    {
	    	holder = new ViewHolder();
	    	
	    	LayoutInflater inflater = context.getLayoutInflater();
	    	convertView = inflater.inflate(RESOURCE, null, false);
	    	
	    	holder.tvPlanName = (TextView)convertView.findViewById(R.id.tvPlanName);
	    	holder.tvDay = (TextView)convertView.findViewById(R.id.tvDay);
	    	holder.tvHours = (TextView)convertView.findViewById(R.id.tvHours);	    	
	    	holder.layoutRow = (RelativeLayout)convertView.findViewById(R.id.layoutRow);
	    	// The listener is attached once per inflated row; recycled rows keep it and only their
	    	// tag changes.
	    	holder.layoutRow.setOnClickListener(layoutRowOnClickListener);
	    	
	    	convertView.setTag(holder);
	    }
	    else
	    {
	    	holder = (ViewHolder) convertView.getTag();
	    }
	    //this is crucial to prevent data inconsistency. we should reset every field
		if(listMyPlan!=null && listMyPlan.size() >0){
			final MyPlan myPlan = listMyPlan.get(position);
			if(myPlan!=null){
				/************* display the planer name ***************/
				if(myPlan.getPlane_name().length() <=14){
					holder.tvPlanName.setText(myPlan.getPlane_name());	
				}else{
					holder.tvPlanName.setText(myPlan.getPlane_name().substring(0, 11) + "...");	
				}				
				
				// Both strings must match their patterns exactly, otherwise parseDateTime throws
				// and the row is not built.
				DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
				DateTime practiceDate = formatter.parseDateTime(myPlan.getPractice_date());
				DateTimeFormatter timeFormatter = DateTimeFormat.forPattern("HH:mm:ss");
				DateTime time = timeFormatter.parseDateTime(myPlan.getTotal_time());
				
				/************* display the number of total hours ***************/
				StringBuilder sbTotalTime = new StringBuilder();
				// The label uses the hour and minute fields only, and seconds are ignored:
				// "02:30:00" gives "Total 2 Hours 30 Mins", "01:00:00" gives "Total 1 Hour ",
				// "00:45:00" gives "Total 45 Mins", and "00:00:30" gives an empty label.
				if(time.getHourOfDay() ==1){
					sbTotalTime.append("Total " + time.getHourOfDay());
					sbTotalTime.append(" Hour ");
				}else if(time.getHourOfDay() >1){
					sbTotalTime.append("Total " + time.getHourOfDay());
					sbTotalTime.append(" Hours ");
				}
				// The "Total " prefix is added here only when no hour part was written before.
				if(time.getMinuteOfHour() >0){
					if(sbTotalTime.length() >0){
						sbTotalTime.append(time.getMinuteOfHour());
						sbTotalTime.append(" Mins");	
					}else{
						sbTotalTime.append("Total " + time.getMinuteOfHour());
						sbTotalTime.append(" Mins");	
					}					
				}
				holder.tvHours.setText(sbTotalTime.toString());

				/******************* display the date *****************/
				
				DateTime todayDate = new DateTime();
				// Today and tomorrow are matched by comparing day, month and year separately
				// against the current local time and that time plus one day.
				DateTime tomorrowDate = todayDate.plusDays(1);
				if(practiceDate.getDayOfMonth() ==todayDate.getDayOfMonth() 
						&& practiceDate.getMonthOfYear() == todayDate.getMonthOfYear() 
						&& practiceDate.getYear() == todayDate.getYear()){
					holder.tvDay.setText("Today");
				}else if(practiceDate.getDayOfMonth() == tomorrowDate.getDayOfMonth() 
						&& practiceDate.getMonthOfYear() == tomorrowDate.getMonthOfYear() 
						&& practiceDate.getYear() == tomorrowDate.getYear()){
					holder.tvDay.setText("Tomorrow");
				}else{
					// Any other date is shown as year, month and day joined by dashes, zero-padded
					// to four, two and two digits.
					int day = practiceDate.getDayOfMonth();
					int month = practiceDate.getMonthOfYear();
					int year = practiceDate.getYear();
					String s = String.format("%04d", year);
					String s1 = String.format("%02d", month);
					String s2 = String.format("%02d", day);
					holder.tvDay.setText(s + "-" + s1 + "-" + s2);
				}			
				
				// This tag is what layoutRowOnClickListener reads to know which plan was tapped.
				holder.layoutRow.setTag(myPlan);
			}
		}		
		return convertView;
	}
		
	/**
	 * Redraws the rows after the caller has changed the list returned by getAll.
	 */
	public void Refresh(){
		this.notifyDataSetChanged();
	}
	public List<MyPlan> getAll(){
		return this.listMyPlan;
	}
	
	/**
	 * Shared by every row layout; it relies on the MyPlan tag set in getView.
	 */
	private View.OnClickListener layoutRowOnClickListener = new View.OnClickListener() {		
		@Override
		public void onClick(View v) {			
			// Without Wi-Fi the plan is not checked and only the network error alert is shown.
			if(Shared.getInstance().isWifiConnected(context)){
				MyPlan myPlan = (MyPlan) v.getTag();
				
				DateTime todayDate = new DateTime();
				DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
				DateTime practiceDate = formatter.parseDateTime(myPlan.getPractice_date());
				
				// practice can only be started on the scheduled day
				if(todayDate.getDayOfMonth() == practiceDate.getDayOfMonth() 
						&& todayDate.getMonthOfYear()== practiceDate.getMonthOfYear() 
						&& todayDate.getYear() == practiceDate.getYear()){
					// The activity's current user and the tapped plan are passed under
					// User.BUNDLE_KEY and "MyPlan" to the activity that Shared starts by name.
					Bundle bundle = new Bundle();
					bundle.putSerializable(User.BUNDLE_KEY, context.bCurrentUser);
					bundle.putSerializable("MyPlan", myPlan);
					
					Shared.getInstance().callIntent("PracticingActivity", context, bundle);
				}else{
					Shared.getInstance().showAlertMessage(context.getString(R.string.app_name)
							, context.getString(R.string.msgSchedulePractice), context);
				}
			}else{
				Shared.getInstance().showAlertMessage(context.getString(R.string.app_name)
						, context.getString(R.string.msgNetworkError), context);	
			}
			
		}
	};
}
