// Stand-in for Google Play services' MapFragment: the map renderer cannot run here. A native fragment
// (placed by a <fragment> tag) that shows a plain area and hands out one GoogleMap stand-in.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MapFragment extends Fragment {

	private GoogleMap map;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = new View(inflater.getContext());
		view.setBackgroundColor(Color.LTGRAY);
		return view;
	}

	public GoogleMap getMap() {
		// Never null here, while the real one gives null until the map view is ready.
		if (map == null) {
			map = new GoogleMap(getActivity());
		}
		return map;
	}
}
