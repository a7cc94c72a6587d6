/*
 * Shows a list of ScoreCard objects as score board rows: hole number, par, score, fairway, green,
 * up-and-down and putts, plus a block of totals. The totals block is made visible only on the row
 * whose position equals length_of_array, so it appears once, under the last card. Rows are reused:
 * each inflated view keeps a Holder in its tag, and getView rebinds every field on each call. The
 * adapter reads the caller's list directly, so after that list changes the caller must call
 * Referesh, which resets the last-row index before asking the list to redraw.
 */
package com.jalratro;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import com.lorvovel.GrindTextView;
import com.data.ScoreCard;
import com.alvozo.R;

import java.util.List;

public class ScoreBoardArrayAdapter extends ArrayAdapter<ScoreCard> {
	private LayoutInflater mInflater;
	private Context my_context;
	/**
	 * The same list handed to the superclass; getCount, getItem and getView read it directly
	 * rather than a copy.
	 */
	private List<ScoreCard> listscore;
	int length_of_array;

	public ScoreBoardArrayAdapter(Context context, List<ScoreCard> mylistscore) {
		super(context, R.layout.score_board_data_view, mylistscore);
		my_context = context;
		listscore = mylistscore;
		// Index of the last row: 18 cards give 17, and an empty list gives -1, so no row matches.
		// Referesh updates it after the list changes.
		length_of_array = listscore.size() - 1;
		mInflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return listscore.size();
	}

	@Override
	public ScoreCard getItem(int position) {
		return listscore.get(position);
	}

	@Override
	public long getItemId(int i) {
		// Every row reports id 0, so ids cannot be used to tell rows apart.
		return 0;
	}
	
	// All rows share one view type: getView binds every field of a reused row, and the count
	// stays at least 1 and fixed however the list changes.
	@Override
    public int getViewTypeCount() {
       return 1;
    }

    @Override
    public int getItemViewType(int position) {
    	return 0;
    }

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Holder holder;
		// A new row inflates the layout and looks up each child once; a reused row takes the
		// cached Holder from its tag, so findViewById runs only for fresh views.
		if (view == null) {
			
			// The parent is passed only for layout parameters; false leaves attaching the row to
			// the list itself.
			view = mInflater.inflate(R.layout.score_board_data_view,
					parent, false);
			holder = new Holder();

			
			holder.textView = (GrindTextView) view.findViewById(R.id.holes_no_score_value);
			holder.last_row = (RelativeLayout) view.findViewById(R.id.main_total_right);
			holder.holes_no_div = (RelativeLayout) view.findViewById(R.id.holes_no_div);
			holder.hole_par_score_value = (GrindTextView) view.findViewById(R.id.hole_par_score_value);
			holder.name_score_value = (GrindTextView) view.findViewById(R.id.name_score_value);
			holder.fairwayhit_score_value = (GrindTextView) view.findViewById(R.id.fairwayhit_score_value);
			holder.green_in_score_value = (GrindTextView) view.findViewById(R.id.green_in_score_value);
			holder.updown_in_score_value = (GrindTextView) view.findViewById(R.id.updown_in_score_value);
			holder.putts_score_value = (GrindTextView) view.findViewById(R.id.putts_score_value);
			holder.hole_par_total_value = (GrindTextView) view.findViewById(R.id.hole_par_total_value);
			holder.name_total_value = (GrindTextView) view.findViewById(R.id.name_total_value);
			holder.fairwayhit_total_value = (GrindTextView) view.findViewById(R.id.fairwayhit_total_value);
			holder.fairwayhit_total_value_out = (GrindTextView) view.findViewById(R.id.fairwayhit_total_value_out);
			holder.green_in_total_value = (GrindTextView) view.findViewById(R.id.green_in_total_value);
			holder.green_total_value_out = (GrindTextView) view.findViewById(R.id.green_total_value_out);
			holder.updown_in_total_value_end = (GrindTextView) view.findViewById(R.id.updown_in_total_value_end);
			holder.updown_in_value_total_outof = (GrindTextView) view.findViewById(R.id.updown_in_value_total_outof);
			holder.putts_in_total_value_end = (GrindTextView) view.findViewById(R.id.putts_in_total_value_end);
			
			view.setTag(holder);

		} else {
			holder = (Holder) view.getTag();
		}			
		 
		if (listscore != null && listscore.size() > 0) {
			// A null card skips all binding, so a reused view keeps whatever the previous row put
			// in it.
			ScoreCard sc = listscore.get(position);
			if (sc != null) {
				
				holder.textView.setText(sc.getHole_no()+"");
				
				
				// Par is shown only for a hole that is played and has a positive score; a played
				// hole with score 0 still shows "-".
				if (sc.getScore() > 0 && sc.isPlayed()) {
					holder.hole_par_score_value.setText(sc.getHole_par()+"");
				} else {
					holder.hole_par_score_value.setText("-");
				}
				
				if (sc.isPlayed() == false) {
					holder.name_score_value.setText("-");
				} else {
					holder.name_score_value.setText(sc.getScore()+"");
				}
				
				// These three values are passed to setText as returned, unlike the numeric fields
				// that are turned into text by concatenating "".
				holder.fairwayhit_score_value.setText(sc.getFair_way_hit());
				holder.green_in_score_value.setText(sc.getGreen_in_reg());
				holder.updown_in_score_value.setText(sc.getUp_down());
				
				if (sc.isPlayed() == false) {
					holder.putts_score_value.setText("-");
				} else {
					holder.putts_score_value.setText(sc.getPutts()+"");
				}
				
				// Totals are bound on every row even though only the last row shows them, so the
				// block is always current whichever view becomes the last row.
				holder.hole_par_total_value.setText(sc.getTotal_pars()+"");
				holder.name_total_value.setText(sc.getTotal_score()+"");
				
				
				holder.fairwayhit_total_value.setText(sc.getTotal_fairway_hits() + "");
				holder.fairwayhit_total_value_out.setText(sc.getTotal_fairway_hits_out() + "");
				
				holder.green_in_total_value.setText(sc.getTotal_green_in_reg() + "");
				holder.green_total_value_out.setText(sc.getTotal_green_in_reg_out() + "");
				
				holder.updown_in_total_value_end.setText(sc.getTotal_up_down_yes() + "");
				holder.updown_in_value_total_outof.setText(sc.getTotal_up_down_yes_out()+ "");
				
				
				holder.putts_in_total_value_end.setText(sc.getTotal_putts() + "");
				

				// The totals view carries the hole id of the card it was last bound to.
				holder.last_row.setTag(sc.getHoleId());
				Log.e("-------------", position + "=="+ length_of_array);
				
				
				// With 18 cards length_of_array is 17, so position 17 shows the totals and
				// positions 0 to 16 set GONE, which also hides the block on a view reused from the
				// last row.
				if(position == length_of_array){
					holder.last_row.setVisibility(View.VISIBLE);
				}else{
					holder.last_row.setVisibility(View.GONE);
				}
				
			}
			
		}
		
		return view;
	}

	public void Referesh() {
		// The index must be updated before notifyDataSetChanged, because the redraw calls getView,
		// which compares each position against it.
		length_of_array = listscore.size() - 1;
		this.notifyDataSetChanged();
	}
	
	/**
	 * Caches the child views of one inflated row so rebinding does not search the view tree again.
	 */
	private static class Holder {
		public GrindTextView textView;
		
		RelativeLayout last_row;
		RelativeLayout holes_no_div;
		GrindTextView hole_par_score_value;
		GrindTextView name_score_value;
		GrindTextView fairwayhit_score_value;
		GrindTextView green_in_score_value;
		GrindTextView updown_in_score_value;
		GrindTextView putts_score_value;
		
		GrindTextView hole_par_total_value;
		GrindTextView name_total_value;
		GrindTextView fairwayhit_total_value;
		GrindTextView green_in_total_value;
		GrindTextView updown_in_total_value_end;
		GrindTextView putts_in_total_value_end;
		
		GrindTextView fairwayhit_total_value_out;
		GrindTextView green_total_value_out;
		GrindTextView updown_in_value_total_outof;
		}
}
