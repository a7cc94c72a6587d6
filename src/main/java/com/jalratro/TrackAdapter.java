/*
 * Lists Track items, each with a name and a checkbox bound to its selection flag. One shared click
 * listener reads the clicked Track from the checkbox tag set in getView and updates flags on the
 * same list the adapter displays. An item whose name equals the check_all string acts as a master
 * switch that sets every item, itself included; any other click changes one item, then calls
 * AppCommon's verifyAllCheck with the whole list before redrawing. getSelected and getUnSelected
 * return new filtered lists.
 */
package com.jalratro;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.common.AppCommon;
import com.data.Track;
import com.alvozo.BaseActivity;
import com.alvozo.R;

import java.util.ArrayList;
import java.util.List;

public class TrackAdapter extends ArrayAdapter<Track> {

	private static int RESOURCE = R.layout.rowlayout_track;

	private List<Track> listTrack;
	private BaseActivity context;

	public TrackAdapter(BaseActivity context, List<Track> objects) {
		super(context, RESOURCE, objects);
		this.context = context;
		listTrack = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = context.getLayoutInflater();
			convertView = inflater.inflate(RESOURCE, null, false);
			holder.tvTrackName = (TextView) convertView
					.findViewById(R.id.tvTrackName);
			holder.chkSelected = (CheckBox) convertView
					.findViewById(R.id.chkSelect);
			// The one listener is added only when a view is inflated; it finds its Track through
			// the checkbox tag, so no per-row listener is needed.
			holder.chkSelected.setOnClickListener(chkSelectedOnClickListener);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (listTrack != null && listTrack.size() > 0) {
			Track track = listTrack.get(position);
			if (track != null) {
				holder.chkSelected.setChecked(track.isIs_selected());
				holder.tvTrackName.setText(track.getTrack_name());
				// The tag is reset on every bind, so a reused checkbox always points to the track
				// now shown in its row.
				holder.chkSelected.setTag(track);
			}
		}
		return convertView;
	}

	private View.OnClickListener chkSelectedOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// By the time onClick runs the checkbox has already toggled, so isChecked gives the
			// new state to store.
			CheckBox chkSelect = (CheckBox) v;
			Track obj = (Track) v.getTag();
			if (obj != null) {
				// Clicking the master item copies its new state to every track in the list, itself
				// included.
				if (obj.getTrack_name().compareTo(
						context.getString(R.string.check_all)) == 0) {

					if (listTrack != null && listTrack.size() > 0) {
						for (Track trackObj : listTrack) {
							trackObj.setIs_selected(chkSelect.isChecked());
						}
						Referesh();
					}
				} else {
					obj.setIs_selected(chkSelect.isChecked());
					// Runs only after the single flag has changed, so it sees the updated list.
					AppCommon.getInstance().verifyAllCheck(listTrack, context);
					Referesh();
				}
			}

		}
	};

	public void Referesh() {
		// Redraws every visible row so checkboxes show the flags changed in onClick.
		this.notifyDataSetChanged();
	}

	public List<Track> getAll() {
		// Returns the adapter's own list, not a copy, so changes made through it change what the
		// adapter shows.
		return listTrack;
	}

	public List<Track> getUnSelected() {
		// Unlike getSelected, this keeps an item named "Check All" when it is unselected.
		List<Track> l = new ArrayList<Track>();

		for (Track track : listTrack) {
			if (track.isIs_selected() == false)
				l.add(track);
		}

		return l;
	}

	public List<Track> getSelected() {
		List<Track> l = new ArrayList<Track>();

		for (Track track : listTrack) {
			// Leaves out an item named exactly "Check All" even when it is selected.
			if (track.isIs_selected() == true
					&& !track.getTrack_name().equals("Check All"))
				l.add(track);
		}

		return l;
	}

	class ViewHolder {
		TextView tvTrackName;
		CheckBox chkSelected;

	}
}
