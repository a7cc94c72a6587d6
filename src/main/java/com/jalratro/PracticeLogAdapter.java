/*
 * Shows one row per practice log entry with the practice area, the time practiced and a percentage
 * difference. getView reuses inflated rows through ViewHolder and rebuilds all three texts from
 * the PracticeLog at that position. It picks the unit word for the time from the time's hour and
 * minute parts.
 */
package com.jalratro;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.data.PracticeLog;
import com.alvozo.R;

import java.util.List;

public class PracticeLogAdapter extends ArrayAdapter<PracticeLog> {
	
	private static int RESOURCE = R.layout.rowlayout_practicelog;
	private Activity context;
	/**
	 * The list given to the superclass, read by position in getView.
	 */
	private List<PracticeLog> listPractice;
	
	public PracticeLogAdapter(Activity context, List<PracticeLog> objects) {
		super(context, RESOURCE, objects);
		this.context = context;
		listPractice = objects;
	}
	
	class ViewHolder
	{		  
		  TextView tvPracticeName;
		  TextView tvHours;
		  TextView tvPercentage;
		  
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

	    ViewHolder holder;
	    if (convertView == null)
	    {
	    	holder = new ViewHolder();
	    	
	    	LayoutInflater inflater = context.getLayoutInflater();
	    	convertView = inflater.inflate(RESOURCE, null, false);
	    	
	    	holder.tvPracticeName = (TextView)convertView.findViewById(R.id.tvPracticeName);
	    	holder.tvHours = (TextView)convertView.findViewById(R.id.tvHours);
	    	holder.tvPercentage = (TextView)convertView.findViewById(R.id.tvPercentage);
	    	
	    	convertView.setTag(holder);
	    }
	    else
	    {
	    	holder = (ViewHolder) convertView.getTag();
	    }
	    
	    if(listPractice!=null && listPractice.size() >0){
			   PracticeLog practiceLog = listPractice.get(position);
			   if(practiceLog!=null){
				   		String strPercentage = practiceLog.getPercentage_difference();
				   		// The percentage string is shown as given, with "%" appended.
				   		holder.tvPercentage.setText(strPercentage + "%");
				   		
				   		holder.tvPracticeName.setText(practiceLog.getPractice_area());	
				   		
				   		// time is given as "hours.minutes"
				   		String strTime = practiceLog.getTime_practiced();
				   		if(strTime !=null){
				   			// Splits at the last dot, so the value must contain one and both parts
				   			// must be integers; otherwise substring or parseInt throws.
				   			int hour = Integer.parseInt(strTime.substring(0, strTime.lastIndexOf(".")));
				   			int min = Integer.parseInt(strTime.substring(strTime.lastIndexOf(".") +1));
				   			
				   			// The number string is kept as given and only the unit changes: "1.0"
				   			// gives "1.0 Hour", "0.1" gives "0.1 Min", "0.30" gives "0.30 Mins",
				   			// and everything else, such as "1.30" or "2.15", gets "Hours".
				   			if(hour ==1 && min ==0){
				   				holder.tvHours.setText(strTime + " Hour");
				   			}else if(hour ==0 && min ==1){
				   				holder.tvHours.setText(strTime + " Min");
				   			}else if(hour ==0 && min >0){
				   				holder.tvHours.setText(strTime + " Mins");
				   			}else{
				   				holder.tvHours.setText(strTime + " Hours");
				   			}
				   		}else{
				   			holder.tvHours.setText("");
				   		}		   		
			   }
		   }
	    return convertView;
	}

}
