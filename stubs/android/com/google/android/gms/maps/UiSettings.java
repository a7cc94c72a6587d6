// Stand-in for Google Play services' UiSettings: the map renderer cannot run here; it keeps the
// settings it is given.
package com.google.android.gms.maps;

public class UiSettings {

	private boolean compassEnabled;
	private boolean zoomControlsEnabled;

	public void setCompassEnabled(boolean enabled) {
		compassEnabled = enabled;
	}

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControlsEnabled = enabled;
	}
}
