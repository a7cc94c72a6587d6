// Stand-in for Google Play services' GoogleMap: the map renderer cannot run here, so markers and the
// map type show nothing. It tells its camera listener when the camera moves, and gives the device's
// last fix while the my-location layer is on. Dragging a marker and the my-location button are
// touches on the renderer, which is not here, so those listeners are never called.
package com.google.android.gms.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {

	public static final int MAP_TYPE_NORMAL = 1;

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);
	}

	public interface OnMarkerDragListener {
		void onMarkerDragStart(Marker marker);

		void onMarkerDrag(Marker marker);

		void onMarkerDragEnd(Marker marker);
	}

	public interface OnMyLocationButtonClickListener {
		boolean onMyLocationButtonClick();
	}

	private final Context context;
	private final UiSettings uiSettings = new UiSettings();
	private boolean myLocationEnabled;
	private OnCameraChangeListener onCameraChangeListener;

	GoogleMap(Context context) {
		this.context = context;
	}

	public void clear() {
	}

	public Marker addMarker(MarkerOptions options) {
		return new Marker(options);
	}

	public void setMapType(int type) {
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void animateCamera(CameraUpdate update) {
		// The listener hears the target at once, inside this call, while the real map reports only
		// as the animated camera moves.
		if (onCameraChangeListener != null) {
			onCameraChangeListener.onCameraChange(update.position);
		}
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	/**
	 * The device's last fix from its location service, or null while the my-location layer is off or
	 * the device has no fix (or no permission for one).
	 */
	public Location getMyLocation() {
		if (!myLocationEnabled || context == null) {
			return null;
		}
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		try {
			// The first enabled provider holding a cached fix wins and no new fix is asked for,
			// unlike the real layer, which tracks its own location source.
			for (String provider : locationManager.getProviders(true)) {
				Location location = locationManager.getLastKnownLocation(provider);
				if (location != null) {
					return location;
				}
			}
		} catch (SecurityException e) {
			// no location permission: no fix
		}
		return null;
	}

	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		onCameraChangeListener = listener;
	}

	public void setOnMarkerDragListener(OnMarkerDragListener listener) {
	}

	public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
	}
}
