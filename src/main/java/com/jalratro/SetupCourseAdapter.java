/*
 * Shows one editable row per Hole: a label with the course hole id and text fields for par and
 * yards. Each new view gets a ViewHolder in its tag, and reused views are rebound from the hole at
 * their position. Edits typed into the fields are not written back to the Hole objects anywhere in
 * the code shown.
 */
package com.jalratro;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.data.Hole;
import com.alvozo.BaseActivity;
import com.alvozo.R;

import java.util.List;

public class SetupCourseAdapter extends ArrayAdapter<Hole> {

	/**
	 * One layout id serves both the superclass constructor and the inflation in getView, so the
	 * two always agree.
	 */
	private static int RESOURCE = R.layout.rowlayout_setupcourse;

	private List<Hole> listHoles;
	private BaseActivity context;

	public SetupCourseAdapter(BaseActivity context, List<Hole> objects) {
		super(context, RESOURCE, objects);
		listHoles = objects;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = context.getLayoutInflater();
			// The row is inflated with no parent and is returned to the list to attach.
			convertView = inflater.inflate(RESOURCE, null, false);
			assert (convertView != null);
			holder.texfront_hole_lable1 = (TextView) convertView.findViewById(R.id.texfront_hole_lable1);
			
			holder.holePar = (EditText) convertView.findViewById(R.id.holePar);
			holder.holePar.addTextChangedListener(holParTextChangeListener);
			// Together with the next line, the par field can take focus through non-touch
			// navigation, but a tap does not focus it.
			holder.holePar.setFocusable(true);
			holder.holePar.setFocusableInTouchMode(false);
			
			holder.holeYars = (EditText) convertView.findViewById(R.id.holeYars);
			
			convertView.setTag(holder);
		} else {
			// A reused view already holds its ViewHolder, including the par listener added when it
			// was first inflated.
			holder = (ViewHolder) convertView.getTag();
		}
		// The label, par and yards are bound from the hole, so a reused view shows none of another
		// hole's values; a zero par or yards shows an empty field.
		if (listHoles != null && listHoles.size() > 0) {
			Hole hole = listHoles.get(position);
			holder.texfront_hole_lable1.setText(String.valueOf(hole.getCourse_hole_id()));
			holder.holePar.setText(hole.getPar_no() > 0 ? String.valueOf(hole.getPar_no()) : "");
			holder.holeYars.setText(hole.getNo_of_yard() > 0 ? String.valueOf(hole.getNo_of_yard()) : "");
		}
		return convertView;
	}

	private TextWatcher holParTextChangeListener = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	class ViewHolder {

		TextView texfront_hole_lable1;
		
		EditText holePar;
		EditText holeYars;
	}

}
