/*
 * Personal profile form that edits the host activity's currentEditUser: name, email, an off-season
 * toggle with two month pickers, and a map location. onActivityCreated builds ViewHolder, which
 * sets context and wires the map and views. It then hands the holder to the activity and calls
 * setData to fill in an existing user. Location updates, the my-location button and a dragged
 * marker all end in setLocationOnMap, which writes the coordinates into currentEditUser.
 * setUserPersonalObject and the save button copy the form back into currentEditUser.
 */
package com.elvorix;

import android.app.Activity;
import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.common.Shared;
import com.lorvovel.GrindEditText;
import com.lorvovel.GrindMonthPicker;
import com.lorvovel.GrindScrollView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.alvozo.ProfileSetupActivity;
import com.alvozo.R;

import java.util.Locale;

public class PersonalFragment extends Fragment implements LocationListener
{

    /**
     * Passed to requestLocationUpdates as the minimum interval in milliseconds and distance in
     * metres between updates: at least 10 s and 1 km apart.
     */
    private static final long MIN_TIME = 10000;
    private static final float MIN_DISTANCE = 1000;
    private ViewHolder holder;
    private MapFragment mapFragment;
    /**
     * Set by ViewHolder's constructor; null before onActivityCreated, which is why
     * setLocationOnMap and others first check holder.
     */
    private ProfileSetupActivity context;

    //google map listeners
    private final GoogleMap.OnCameraChangeListener googleMapOnCameraChangeListener = new GoogleMap.OnCameraChangeListener()
    {

        @Override
        public void onCameraChange(CameraPosition cameraPosition)
        {

        }
    };
    private final GoogleMap.OnMarkerDragListener googleMapOnMarkerDragListener = new GoogleMap.OnMarkerDragListener()
    {

        @Override
        public void onMarkerDragStart(Marker marker)
        {
            return;
        }

        @Override
        public void onMarkerDrag(Marker marker)
        {
            return;
        }

        // Dropping the marker makes its final position the chosen location; setLocationOnMap
        // stores it and redraws the marker there.
        @Override
        public void onMarkerDragEnd(Marker marker)
        {
            setLocationOnMap(marker.getPosition());
        }
    };
    private final GoogleMap.OnMyLocationButtonClickListener googleMapLocationButtonListener = new GoogleMap.OnMyLocationButtonClickListener()
    {
        // Returning false lets the map also run its default my-location handling after this code.
        @Override
        public boolean onMyLocationButtonClick()
        {
            LatLng latLng;
            TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Only acts on devices without a SIM, matching ViewHolder, which uses GPS in that
            // case; with a SIM the click gets only the map's default handling.
            if (telMgr.getSimState() == TelephonyManager.SIM_STATE_ABSENT)
            {
                if (holder != null)
                {
                    // locationManager is set only when ViewHolder found no stored location, so for
                    // a user with a saved location this branch does nothing.
                    if (holder.locationManager != null)
                    {
                        if (holder.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
                        {
                            // getMyLocation is null until the map has a fix, which leads to the
                            // message below.
                            if (holder.googleMap.getMyLocation() != null)
                            {
                                latLng = new LatLng(holder.googleMap.getMyLocation().getLatitude(), holder.googleMap.getMyLocation().getLongitude());
                                setLocationOnMap(latLng);
                            }
                            else
                            {
                                Shared.getInstance().messageBox("Location is not available at the moment.", context);
                            }
                        }
                        else
                        {
                            Shared.getInstance().showAlertMessage(getString(R.string.app_name), context.getString(R.string.msgGps), context);
                        }
                    }
                }
            }
            return false;
        }
    };
    boolean is_google_play_services_available = true;
    double myLocLat = 0.0;
    double myLocLng = 0.0;
    private String mParam1;
    private String mParam2;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    //toggle button listener for Seasonal Information
    private final CompoundButton.OnCheckedChangeListener toggleBtnOffSeasonOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener()
    {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {
            // The toggle only shows or hides the month pickers; their values are read when the
            // form is saved.
            if (isChecked)
            {
                holder.layoutSeasonFilter.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.layoutSeasonFilter.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Updates are removed after the first call, so one fix, or the fallback below, sets the
     * location and later fixes are ignored.
     */
    @Override
    public void onLocationChanged(Location location)
    {
        LatLng latLng = null;
        if (location != null)
        {
            latLng = new LatLng(location.getLatitude(), location.getLongitude());
            setLocationOnMap(latLng);
            if (holder != null)
            {
                holder.locationManager.removeUpdates(this);
            }
        }
        else
        {
            // Without a fix the marker is placed at these fixed fallback coordinates and the event
            // is written to the error log.
            latLng = new LatLng(36.1362093, 72.6527379);
            setLocationOnMap(latLng);
            if (holder != null)
            {
                holder.locationManager.removeUpdates(this);
            }
            Shared.getInstance().errorLogWrite("com.grind", "location is null");
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras)
    {

    }

    @Override
    public void onProviderEnabled(String provider)
    {

    }

    @Override
    public void onProviderDisabled(String provider)
    {

    }

    /**
     * Does nothing before onActivityCreated has built the holder. Otherwise it updates the holder,
     * the user and the map together, so they show the same point.
     */
    private void setLocationOnMap(LatLng latLng)
    {
        if (holder != null)
        {
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            holder.currentLocation = latLng;

            // Coordinates are stored as text by string concatenation; a latitude of 12.5 becomes
            // "12.5".
            context.currentEditUser.setLocation_latitude(holder.currentLocation.latitude + "");
            context.currentEditUser.setLocation_longitude(holder.currentLocation.longitude + "");
            // Clearing first leaves exactly one marker on the map after each move.
            holder.googleMap.clear();
            holder.googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            holder.googleMap.addMarker(new MarkerOptions().position(latLng).title("Desired Location?").draggable(true)
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));

            // Enable compass
            holder.googleMap.getUiSettings().setCompassEnabled(true);

            // Enable zoom controls
            holder.googleMap.getUiSettings().setZoomControlsEnabled(true);
            // Zoom level 15 centred on the new point.
            holder.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));

        }
    }

    /**
     * Copies the form into currentEditUser, for callers outside this fragment such as the
     * activity. It needs the holder; without one it only logs.
     */
    public void setUserPersonalObject()
    {
        Log.e("setUserPersonalObject to Object:", "TRYE");
        if (holder != null)
        {
            String user_id = Shared.getInstance().getValueFromPreference("user_id", "UserInfo", context);
            // A stored user_id that is not a decimal integer makes Integer.parseInt throw
            // NumberFormatException.
            context.currentEditUser.setUser_id(Integer.parseInt(user_id));
            context.currentEditUser.setName(holder.etEnterName.getText().toString());
            context.currentEditUser.setEmail(holder.etEnterEmail.getText().toString());
            if (holder.toggleBtnOffSeason.isChecked())
            {
                context.currentEditUser.setOffseason("1");
                // Months are stored as the pickers' getMonth numbers in text, e.g. 3 becomes "3".
                context.currentEditUser.setOff_season_start(holder.fromMonth.getMonth() + "");
                context.currentEditUser.setOff_seasonend(holder.toMonth.getMonth() + "");
            }
            else
            {
                // Empty strings here are what setData treats as no stored month.
                context.currentEditUser.setOffseason("0");
                context.currentEditUser.setOff_season_start("");
                context.currentEditUser.setOff_seasonend("");
            }
            Log.e("Assigned to Object:", context.currentEditUser.toJson());
        }
        else
            Log.e("Assigned to Object:", "HOLDER NULL");

    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment PersonalFragment.
     */
    public static PersonalFragment newInstance(String param1, String param2)
    {
        PersonalFragment fragment = new PersonalFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public PersonalFragment()
    {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_personal, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // context is set inside the holder's constructor, so both must exist before setData runs.
        holder = new ViewHolder(getActivity());
        ((ProfileSetupActivity) getActivity()).setPersonalHolder(holder);
        setData();
    }

    /**
     * Fills the form only for a user whose id is above zero; otherwise the fields keep the
     * defaults from ViewHolder.
     */
    private void setData()
    {
        if (context.currentEditUser != null)
        {
            if (context.currentEditUser.getUser_id() > 0)
            {

                holder.etEnterName.setText(context.currentEditUser.getName());
                holder.etEnterEmail.setText(context.currentEditUser.getEmail());
                if (context.currentEditUser.isOffseason() != null)
                    holder.toggleBtnOffSeason.setChecked((context.currentEditUser.isOffseason().trim().compareTo("1") == 0) ? true : false);
                // Visibility is set here as well because setChecked calls the change listener only
                // when the checked state actually changes.
                if (holder.toggleBtnOffSeason.isChecked())
                {
                    holder.layoutSeasonFilter.setVisibility(View.VISIBLE);
                }
                else
                {
                    holder.layoutSeasonFilter.setVisibility(View.GONE);
                }
                String off_season_start = context.currentEditUser.getOff_season_start();
                String off_season_end = context.currentEditUser.getOff_seasonend();
                // A null or empty month keeps the picker's value from ViewHolder; a non-numeric
                // one makes Integer.parseInt throw.
                if (off_season_start != null && off_season_start.length() > 0)
                    holder.fromMonth.init(2014, Integer.parseInt(off_season_start), 1, null);
                if (off_season_end != null && off_season_end.length() > 0)
                    holder.toMonth.init(2014, Integer.parseInt(off_season_end), 1, null);
            }
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // context comes from the holder, so before onActivityCreated there is nothing to mark.
        if (context != null)
            context.setActivityDestroyed(true);
        // A location fix still awaited must not reach the destroyed fragment.
        if (holder != null && holder.locationManager != null)
            holder.locationManager.removeUpdates(this);
    }

    @Override
    public void onStop()
    {
        super.onStop();

    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    @Override
    public void onStart()
    {
        super.onStart();


    }

    /**
     * Public fields let the activity, which receives this holder through setPersonalHolder, and
     * the outer fragment read the form directly.
     */
    public class ViewHolder
    {
        public GoogleMap googleMap;
        public LatLng currentLocation;
        private RelativeLayout layoutMap;
        private GrindScrollView scrollView;
        public RelativeLayout layoutSeasonFilter;
        private LocationManager locationManager;
        public GrindEditText etEnterName;
        public GrindEditText etEnterEmail;
        public ToggleButton toggleBtnOffSeason;
        public GrindMonthPicker fromMonth;
        public GrindMonthPicker toMonth;
        public Button button;

        public ViewHolder(Activity activity)
        {
            // Must come first: every step below reads context.
            context = (ProfileSetupActivity) activity;
            // MapFragment is a platform fragment, so it is found through the activity's framework
            // FragmentManager, not the support one.
            mapFragment = ((MapFragment) context.getFragmentManager().findFragmentById(R.id.fragment));

            if (mapFragment != null)
            {
                // getMap gives null when the map cannot be shown; the user is told, and all map
                // setup below is skipped.
                googleMap = mapFragment.getMap();
                if (googleMap == null)
                {
                    Shared.getInstance().showAlertMessage(context.getString(R.string.app_name), activity.getString(R.string.msgGooglePlayServiceMissing), context);
                }
            }
            // Without a map only the map setup is skipped; the form fields below are still looked up.
            if (googleMap != null)
            {
                googleMap.clear();
                googleMap.setMyLocationEnabled(true);
                googleMap.setOnCameraChangeListener(googleMapOnCameraChangeListener);
                googleMap.setOnMyLocationButtonClickListener(googleMapLocationButtonListener);
                googleMap.setOnMarkerDragListener(googleMapOnMarkerDragListener);
                // Plain string comparison, so only that exact text counts as no stored latitude;
                // anything else non-null is parsed as a location.
                if (context.currentEditUser.getLocation_latitude() != null && context.currentEditUser.getLocation_latitude().compareTo("00.000000000") != 0)
                {
                    // Double.parseDouble throws if either stored coordinate is null or not a
                    // number.
                    LatLng latLng = new LatLng(Double.parseDouble(context.currentEditUser.getLocation_latitude()), Double.parseDouble(context.currentEditUser.getLocation_longitude()));
                    currentLocation = latLng;
                    // Writes back the parsed values, so a stored "12.50" becomes "12.5".
                    context.currentEditUser.setLocation_latitude(currentLocation.latitude + "");
                    context.currentEditUser.setLocation_longitude(currentLocation.longitude + "");
                    googleMap.clear();
                    googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    googleMap.addMarker(new MarkerOptions().position(latLng).title("Desired Location?").draggable(true)
                            .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));

                    // Enable compass
                    googleMap.getUiSettings().setCompassEnabled(true);

                    // Enable zoom controls
                    googleMap.getUiSettings().setZoomControlsEnabled(true);
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
                }
                else
                {
                    // With no stored location the device is asked for one. Without a SIM GPS is
                    // used, or an alert is shown if GPS is off; with a SIM the network provider is
                    // used. Fixes then arrive in onLocationChanged.
                    TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                    if (locationManager != null)
                    {
                        if (telMgr.getSimState() == TelephonyManager.SIM_STATE_ABSENT)
                        {
                            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
                            {
                                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME, MIN_DISTANCE, PersonalFragment.this);
                            }
                            else
                            {
                                Shared.getInstance().showAlertMessage(getString(R.string.app_name), activity.getString(R.string.msgGps), context);
                            }
                        }
                        else
                        {
                            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_TIME, MIN_DISTANCE, PersonalFragment.this);
                        }
                    }
                }
            }
            layoutMap = (RelativeLayout) context.findViewById(R.id.layoutMap);
            scrollView = (GrindScrollView) context.findViewById(R.id.scrollViewPersonal);
            scrollView.setViewToRestrictScroll(layoutMap);

            layoutSeasonFilter = (RelativeLayout) context.findViewById(R.id.layoutSeasonFilter);
            etEnterName = (GrindEditText) context.findViewById(R.id.etEnterName);
            etEnterEmail = (GrindEditText) context.findViewById(R.id.etEnterEmail);
            toggleBtnOffSeason = (ToggleButton) context.findViewById(R.id.toggleBtnOffSeason);
            toggleBtnOffSeason.setOnCheckedChangeListener(toggleBtnOffSeasonOnCheckedChangeListener);
            fromMonth = (GrindMonthPicker) context.findViewById(R.id.fromMonth);
            // Both pickers start at month 1; setData may re-initialise them with the user's stored
            // months afterwards.
            fromMonth.init(2014, 1, 1, null);

            toMonth = (GrindMonthPicker) context.findViewById(R.id.toMonth);
            toMonth.init(2014, 1, 1, null);
            button = (Button) context.findViewById(R.id.buttonSavePersonal);

            //on button click
            button.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Same copying as setUserPersonalObject, except that an unchecked toggle only
                    // sets offseason to "0" and keeps the stored start and end months.
                    String user_id = Shared.getInstance().getValueFromPreference("user_id", "UserInfo", context);
                    context.currentEditUser.setUser_id(Integer.parseInt(user_id));
                    context.currentEditUser.setName(holder.etEnterName.getText().toString());
                    context.currentEditUser.setEmail(holder.etEnterEmail.getText().toString());
                    if (holder.toggleBtnOffSeason.isChecked())
                    {
                        context.currentEditUser.setOffseason("1");
                        context.currentEditUser.setOff_season_start(holder.fromMonth.getMonth() + "");
                        context.currentEditUser.setOff_seasonend(holder.toMonth.getMonth() + "");
                    }
                    else
                    {
                        context.currentEditUser.setOffseason("0");
                    }
                    Log.e("Assigned to Object:", context.currentEditUser.toJson());
                }
            });
        }
    }
}
