/*
 * Lets the user pick practice days per week (1 to 7) and hours per day (1 to 24) on two
 * NumberPickers and submits them for the user being edited by the host ProfileSetupActivity.
 * ViewHolder is built in onActivityCreated. It binds the views, seeds the pickers from
 * currentEditUser and wires the listeners, and the holder is then handed to the activity through
 * setPracticeTimeHolder. Picker changes are written into currentEditUser at once as strings. On
 * submit, setUserTrackTimeObject validates and copies the picker values, and if Wi‑Fi is connected
 * an AsyncTask posts the user through GrindApi. Only a response containing "true" copies days and
 * hours into bCurrentUser and swaps the pending text for the done image.
 */
package com.elvorix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.common.Shared;
import com.lorvovel.GrindButton;
import com.data.User;
import com.http.GrindApi;
import com.alvozo.ProfileSetupActivity;
import com.alvozo.R;

/**
 * Profile setup page where the user picks practice days per week and hours per day.
 * Use the {@link PracticeTimeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PracticeTimeFragment extends Fragment {
    /**
     * This is assigned in the ViewHolder constructor, which also casts the host. A host that is
     * not a ProfileSetupActivity fails there with ClassCastException.
     */
    private ProfileSetupActivity context;
    /**
     * Null until onActivityCreated. setUserTrackTimeObject returns false without any alert while
     * it is null.
     */
    private ViewHolder holder;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * This listener stores the new value as a string, so picking 5 stores "5" in practise_days. It
     * fires on user changes, not on the programmatic setValue calls made while seeding.
     */
    private final NumberPicker.OnValueChangeListener numberPickerDayWeekOnValueChangedListener = new NumberPicker.OnValueChangeListener() {
        public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
            PracticeTimeFragment.this.context.currentEditUser.setPractise_days("" + newVal);
        }
    };

    private final NumberPicker.OnValueChangeListener numberPickerHoursDayOnValueChangedListener = new NumberPicker.OnValueChangeListener() {
        public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
            PracticeTimeFragment.this.context.currentEditUser.setPractise_hrs("" + newVal);
        }
    };

    /**
     * The submit flow runs in a fixed order: validate and copy the picker values, then check
     * Wi‑Fi, then start the upload task.
     */
    private final View.OnClickListener btnSubmitOnClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            // A false result means the alert has already been shown or the holder does not exist
            // yet, so the click does nothing more.
            boolean res = setUserTrackTimeObject();
            if (res) {
                Log.e("Assigned to Object:" , context.currentEditUser.toJson());
                try {
                    // Validation has already copied the picker values, so currentEditUser holds
                    // them even when the device is offline and nothing is sent.
                    if (Shared.getInstance().isWifiConnected(context)) {
                        // A new task is created on each click because an AsyncTask instance can be
                        // executed only once.
                        PracticeTimeFragment.ProfileSetupPracticeTimeSubmit task = new ProfileSetupPracticeTimeSubmit();
                        task.execute(context.currentEditUser);
                    } else {
                        Shared.getInstance().showAlertMessage(context.getString(R.string.app_name), context.getString(R.string.msgNetworkError), context);
                    }
                } catch (Exception e) {
                    // Only exceptions thrown while starting the task land here. Failures during
                    // the request are caught inside doInBackground and surface as a null response.
                    Shared.getInstance().errorLogWrite("com.send", "Authenticate = " + e.getMessage());
                }
            }
        }
    };

    public void onDestroy() {
        super.onDestroy();
        // context is null if onActivityCreated never ran, because only the ViewHolder constructor
        // sets it.
        if (context != null) {
            context.setActivityDestroyed(true);
        }
    }

    /**
     * Copies the picker values into the edited user once the scoring averages and
     * completion time are set; otherwise shows an alert and returns false.
     */
    public boolean setUserTrackTimeObject() {
        boolean res = false;

        if (holder != null) {
            String currentScore = context.currentEditUser.getCurrent_scoring_average();
            String goalScore = context.currentEditUser.getGoals_scoring_average();

            // This rejects a current or goal average that is null, empty or exactly "0", and a
            // null completion time. The compareTo test matches the string only: "0" fails, but
            // "0.0" and "00" pass.
            if (currentScore == null || currentScore.length() <= 0 || currentScore.compareTo("0")==0
                    || goalScore == null || goalScore.length() <= 0 || goalScore.compareTo("0")==0
                    || context.currentEditUser.getTime_to_complete() == null) {
                Shared.getInstance().showAlertMessage(context.getString(R.string.app_name), context.getString(R.string.msg_PracticeTime), context);
            } else {
                // Picker values are turned into strings here; for example, 3 days and 2 hours
                // become "3" and "2".
                context.currentEditUser.setPractise_days("" + holder.numberPickerDayWeek.getValue());
                context.currentEditUser.setPractise_hrs("" + holder.numberPickerHoursDay.getValue());
                Log.e("Assigned to Object:" , context.currentEditUser.toJson());
                Log.e("Assigned to Object:", context.currentEditUser.toJson());
                res = true;
            }
        }

        return res;
    }


    /**
     * The arguments bundle survives recreation of the fragment by the framework, and onCreate
     * reads it back.
     */
    public static PracticeTimeFragment newInstance(String param1, String param2) {
        PracticeTimeFragment fragment = new PracticeTimeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public PracticeTimeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the fragment is built with the empty constructor, no arguments exist and both
        // params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_practice_time, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView so that the activity-level findViewById calls inside ViewHolder
        // can reach this fragment's views.
        holder = new ViewHolder(getActivity());
        // Starts in the pending state. onPostExecute swaps these two visibilities only after a
        // successful submit.
        holder.imageView.setVisibility(View.INVISIBLE);
        holder.textViewPractice.setVisibility(View.VISIBLE);

        ProfileSetupActivity psa = (ProfileSetupActivity)getActivity();
        // Gives the host activity a reference to the same holder, so it can reach these pickers
        // and views.
        psa.setPracticeTimeHolder(holder);
    }

    /**
     * Takes the user to submit and returns the raw server response as a String, or null on
     * failure.
     */
    class ProfileSetupPracticeTimeSubmit extends AsyncTask<User, String, String> {

        ProgressDialog progressDialog = null;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is shown on the UI thread before the background work starts and is
            // dismissed in onPostExecute.
            progressDialog = ProgressDialog.show(context, context.getString(R.string.pleaseWait), context.getString(R.string.pleaseWait));
        }

        @Override
        protected String doInBackground(User... loggedUser) {
            String webResponse = null;

            try {
                GrindApi grindApi = new GrindApi(context);
                // Only the first User passed to execute is sent.
                User u = loggedUser[0];

                webResponse = grindApi.ProfileSetupPracticeTimeSubmit(u);

            } catch (Exception e) {
                // Any exception leaves webResponse null, which onPostExecute reports as a submit
                // failure.
                e.printStackTrace();
            }

            return webResponse;
        }


        @Override
        protected void onPostExecute(String serverResponse) {
            super.onPostExecute(serverResponse);
            // The dialog is dismissed before branching, so it closes in all three outcomes.
            progressDialog.dismiss();
            if (serverResponse != null) {
                Shared.getInstance().errorLogWrite("com.grind_practiceTime", serverResponse);

                // Success is a substring test, so any response containing "true", such as
                // {"success":true}, counts as accepted.
                if (serverResponse.contains("true")) {
                    // bCurrentUser changes only here. Until the server accepts, the picked values
                    // exist only in currentEditUser.
                    context.bCurrentUser.setPractise_days(context.currentEditUser.getPractise_days());
                    context.bCurrentUser.setPractise_hrs(context.currentEditUser.getPractise_hrs());
                    holder.imageView.setVisibility(View.VISIBLE);
                    holder.textViewPractice.setVisibility(View.INVISIBLE);
                    Shared.getInstance().showAlertMessage(context.getString(R.string.app_name), context.getString(R.string.msgDataSubmitted), context);
                } else {
                    Shared.getInstance().showAlertMessage(context.getString(R.string.error), context.getString(R.string.dataSubmittedFailed), context);
                }
            } else {
                Shared.getInstance().showAlertMessage(context.getString(R.string.error), context.getString(R.string.dataSubmittedFailed), context);
            }
        }
    }

    /**
     * Public so that ProfileSetupActivity can hold this holder and read its public pickers and
     * buttons.
     */
    public class ViewHolder {
        private final TextView textViewPractice;
        private final ImageView imageView;
        public NumberPicker numberPickerDayWeek;
        public NumberPicker numberPickerHoursDay;
        public Button button;
        public GrindButton btnSubmit;

        public ViewHolder(Activity activity) {
            // The fragment's context is assigned here, so the listeners and the submit task depend
            // on this constructor having run; onDestroy skips it when it has not.
            context = (ProfileSetupActivity) activity;
            textViewPractice = (TextView) context.findViewById(R.id.textViewPractice);
            imageView = (ImageView) context.findViewById(R.id.imageViewPractice);
            numberPickerDayWeek = (NumberPicker) context.findViewById(R.id.numberPickerDayWeek);
            numberPickerHoursDay = (NumberPicker) context.findViewById(R.id.numberPickerHoursDay);
            // Sets hours per day to 1 through 24. The maximum is set before the minimum.
            numberPickerHoursDay.setMaxValue(24);
            numberPickerHoursDay.setMinValue(1);
            numberPickerHoursDay.setOnValueChangedListener(numberPickerHoursDayOnValueChangedListener);
            numberPickerHoursDay.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
// Check the text can be converted to int or not using Integer.parseInt() and try catch.

            try {
                // A null stored value leaves the picker where it is. A non-numeric value such as
                // "abc" throws NumberFormatException, which is caught, so the picker also keeps
                // its value.
                if (context.currentEditUser.getPractise_hrs() != null) {
                    int numberAsInt = Integer.parseInt(context.currentEditUser.getPractise_hrs());
                    numberPickerHoursDay.setValue(numberAsInt);

                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }


            // Sets days per week to 1 through 7 and seeds the value the same way as hours.
            numberPickerDayWeek.setMaxValue(7);
            numberPickerDayWeek.setMinValue(1);
            numberPickerDayWeek.setOnValueChangedListener(numberPickerDayWeekOnValueChangedListener);
            numberPickerDayWeek.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

// Check the text can be converted to int or not using Integer.parseInt() and try catch.
            try {
                if (context.currentEditUser.getPractise_days() != null) {
                    int numberAsInt = Integer.parseInt(context.currentEditUser.getPractise_days());
                    numberPickerDayWeek.setValue(numberAsInt);

                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // button_time copies the picker values into currentEditUser without validation or any
            // network call.
            button = (Button) context.findViewById(R.id.button_time);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the fragment's holder field, which is assigned when this constructor
                    // returns, before any click can arrive.
                    context.currentEditUser.setPractise_days("" + holder.numberPickerDayWeek.getValue());
                    context.currentEditUser.setPractise_hrs("" + holder.numberPickerHoursDay.getValue());
                    Log.e("Assigned to Object:" , context.currentEditUser.toJson());
                }
            });
            // The submit button runs the validate, check Wi‑Fi and upload flow in
            // btnSubmitOnClickListener.
            btnSubmit = (GrindButton) context.findViewById(R.id.btnSubmitProfileSetup);
            btnSubmit.setOnClickListener(btnSubmitOnClickListener);

        }
    }
}
