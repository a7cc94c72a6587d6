/*
 * Shows an array of HorizentalData as score items, each showing the item's text over a ball
 * background that is drawn plain or selected. The selected item is chosen by id: selected_id is
 * set at construction or through ReSetSelectedValue. getView first applies each item's own
 * Is_Selected flag, then the id comparison runs last and decides the background.
 */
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

public class ScoreArrayAdapter extends ArrayAdapter<HorizentalData> {

	// HorizentalData values[] with id and corresponding text and background
	// checked value is list id value.
	private HorizentalData[] values;
	private Context my_context;
	/**
	 * Id of the item drawn as selected; 0 or a negative value selects none.
	 */
	private int selected_id;
	private boolean first_time_selected = true;
	private LayoutInflater mInflater;

	public ScoreArrayAdapter(Context context, HorizentalData[] Myvalues, int pass_selected) {
		super(context, R.layout.custom_data_view, Myvalues);

		this.values = Myvalues;
		this.my_context = context;
		this.selected_id = pass_selected;
		mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	/**
	 * Does not refresh; rows change only when they are next bound, for example after
	 * notifyDataSetChanged.
	 */
	public void ReSetSelectedValue(int pass_selected) {
		this.selected_id = pass_selected;
	}

	@Override
	public int getCount() {
		return values.length;
	}

	@Override
	public HorizentalData getItem(int position) {
		return values[position];
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		// Each position is its own view type, so a recycled row is reused only at the same
		// position.
		return values.length;
	}

	@Override
	public int getItemViewType(int position) {
		return position;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Holder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.score_data_repeater, parent, false);
			holder = new Holder();
			holder.textView = (TextView) convertView.findViewById(R.id.textViewMessage);
			holder.background = (RelativeLayout) convertView.findViewById(R.id.score_background_dive);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.textView.setText((getItem(position)).getText());
		HorizentalData hd = getItem(position);
		holder.background.setTag(hd);
		if (!hd.isIs_Selected()) {
			holder.background.setBackgroundResource(R.drawable.golf_ball);
		} else {
			holder.background.setBackgroundResource(R.drawable.gold_ball_selected);
		}

		// Example: with selected_id 3, the item with id 3 gets the selected ball and every other
		// item the plain one, whatever its Is_Selected flag.
		if (selected_id > 0 && hd.getId() == selected_id) {
			holder.background.setBackgroundResource(R.drawable.gold_ball_selected);
		}
		else
		{
			holder.background.setBackgroundResource(R.drawable.golf_ball);
		}

		holder.background.setTag(hd);
		return convertView;
	}

	/**
	 * Caches the row's text and background views in the row's tag.
	 */
	private static class Holder {
		public TextView textView;
		RelativeLayout background;
	}

}
