// Stand-in for Google Play services' UiSettings: the map renderer cannot run here, so its settings
// change nothing.
package com.google.android.gms.maps;

public class UiSettings {

	public void setCompassEnabled(boolean enabled) {
	}

	public void setZoomControlsEnabled(boolean enabled) {
	}
}
