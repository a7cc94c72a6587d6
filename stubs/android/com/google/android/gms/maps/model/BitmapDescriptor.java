// Stand-in for Google Play services' BitmapDescriptor: a marker's icon; with no renderer it holds nothing.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

	BitmapDescriptor() {
	}
}
