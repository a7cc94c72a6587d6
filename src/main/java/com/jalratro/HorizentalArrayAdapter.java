package com.jalratro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.data.HorizentalData;
import com.alvozo.R;

/**
 * This is the Adapter used to hold information about the objects we want to display in the "horizontal scroller" widget.
 */
public class HorizentalArrayAdapter extends ArrayAdapter<HorizentalData> {
		

		private LayoutInflater mInflater;
		private HorizentalData values[];
		private int selected_id;
		private Context my_context;
		private boolean first_time_selected = true;
		
		public HorizentalArrayAdapter(Context context, HorizentalData[] myValues, int pass_selected) 
		{
			super(context, R.layout.custom_data_view, myValues);
			this.my_context = context;
			this.values = myValues;
			
			this.selected_id = pass_selected;
			// Cache the LayoutInflate to avoid asking for a new one each time.
			mInflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		/**
		 * This only stores the id. Rows show the new highlight the next time getView runs for
		 * them.
		 */
		public void ReSetSelectedValue(int pass_selected){
			this.selected_id = pass_selected;
		}
		public int getCount(){
			return values.length;
		}
		public HorizentalData getItem(int position){
			return values[position];
		}
		/**
		 * Every item reports id 0, so ids cannot tell rows apart.
		 */
		public long getItemId(int arg0){
			return 0L;
		}
		public int getViewTypeCount(){
			return values.length;
		}
		/**
		 * Each position is its own view type, so a recycled convertView handed to getView was
		 * always built for that same position.
		 */
		public int getItemViewType(int position){
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A ViewHolder keeps references to children views to avoid unneccessary calls
			// to findViewById() on each row.
			
			Holder holder;

			// When convertView is not null, we can reuse it directly, there is no need
			// to re-inflate it. We only inflate a new View when the view supplied by ListView is null.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.custom_data_view, parent, false);
				
				// Creates a ViewHolder and store references to the two children views.
				holder = new Holder();
				holder.textView = (TextView) convertView.findViewById(R.id.textViewMessage);
				holder.background = (RelativeLayout) convertView.findViewById(R.id.scrolling_item_background);
				
				convertView.setTag(holder);

			} else {
				// Get the ViewHolder back to get fast access to the TextView and the background layout.
				holder = (Holder) convertView.getTag();
			}
							
			holder.textView.setText(getItem(position).getText());
			HorizentalData hd = getItem(position);
			// The background carries its item so that a click handler can read it back with
			// getTag().
			holder.background.setTag(hd);
			
			// The highlight follows the item id, not the position. Every other row is set back to
			// the plain box because rows are reused.
			if(hd.getId() == selected_id){
				holder.background.setBackgroundResource(R.drawable.draw_transparent_box_play_selected);
			}else{
				holder.background.setBackgroundResource(R.drawable.draw_transparent_box_play);
			}
			holder.background.setTag(hd);
			return convertView;
		}

		// This is used to cache important information about each of the views in the ListView.
		// This is mainly advantageous because we only have to call findViewById() once
		// and the reference is stored along with the View.
		//
		private  static class Holder {
			public TextView textView;
			RelativeLayout background;	
		}
		View.OnClickListener btnInviteOnClickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

			}
		};
}
