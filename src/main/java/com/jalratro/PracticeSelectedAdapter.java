/*
 * Shows the practices the user has picked as list rows, each with its name, time and challenge
 * text, a cancel button and a tappable body. The adapter is backed by the selected list passed to
 * the constructor. It also keeps the unselected list and that list's adapter, so the cancel button
 * can move a practice across and refresh both sides. Each row's button and body carry the row's
 * Practice as their tag, which is how the single shared click listeners know which entry was
 * touched. Tapping a row body opens "PracticeSetupActivity" for a result, passing the practice,
 * the current user, the whole selected list and the summed time of the other selected practices.
 */
package com.jalratro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.Constants;
import com.common.Shared;
import com.data.Practice;
import com.data.User;
import com.alvozo.BaseActivity;
import com.alvozo.R;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class PracticeSelectedAdapter extends ArrayAdapter<Practice> {

    private BaseActivity context = null;
    /**
     * Same list instance handed to the superclass, so adding or removing here changes what the
     * adapter displays once notifyDataSetChanged runs.
     */
    private ArrayList<Practice> listSelectedPractice = null;
    private List<Practice> listUnSelectedPractice = null;
    private PracticeUnSelectedAdapter unSelectedAdapter=null;

    public PracticeSelectedAdapter(BaseActivity context,
                                   List<Practice> unSelectedPractice, ArrayList<Practice> selectedPractice, PracticeUnSelectedAdapter unselectedAdapter) {
        // RESOURCE is a static field declared at the end of the class; it already holds the layout
        // here because static initialisation happens before any constructor runs.
        super(context, RESOURCE, selectedPractice);
        this.context = context;
        this.listUnSelectedPractice = unSelectedPractice;
        this.listSelectedPractice = selectedPractice;
        this.unSelectedAdapter=unselectedAdapter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = null;
        ViewHolder holder = null;

        // A fresh row is inflated only when there is no recycled view; the holder then caches the
        // child views and the listeners are attached once, so recycled rows reuse both.
        if (convertView == null) {

            holder = new ViewHolder();
            LayoutInflater inflater = context.getLayoutInflater();
            // Inflated with no parent, so layout parameters on the row's root element are not
            // resolved against the list view.
            row = inflater.inflate(RESOURCE, null, false);
            holder.tvScreenTitle = (TextView) row.findViewById(R.id.tvScreenTitle);
            holder.tvTimeValue = (TextView) row.findViewById(R.id.tvTimeValue);
            holder.tvChallengesValue = (TextView) row.findViewById(R.id.tvChallengesValue);
            holder.imgBtnCancel = (ImageButton) row.findViewById(R.id.imgBtnCancel);
            holder.imgBtnCancel.setOnClickListener(imgBtnCancelOnClickListener);
            holder.layoutMain = (RelativeLayout) row.findViewById(R.id.layoutMain);
            holder.layoutMain.setOnClickListener(layoutMainOnClickListener);
            row.setTag(holder);

        } else {
            row = convertView;
            holder = (ViewHolder) row.getTag();
        }
        // With an empty list nothing is bound, and the row is returned as it was inflated or
        // recycled.
        if (listSelectedPractice != null && listSelectedPractice.size() > 0) {
            Practice practice = listSelectedPractice.get(position);

            if (practice != null) {
                holder.tvScreenTitle.setText(practice.getPracticeName());
                holder.tvTimeValue.setText(practice.getPracticeTime());
                holder.tvChallengesValue.setText(practice.getChallenge());
                // Tagging both the button and the body with the practice lets the shared listeners
                // below read the entry from the clicked view instead of from a position.
                holder.imgBtnCancel.setTag(practice);
                holder.layoutMain.setTag(practice);
            }
        }

        return row;
    }

    private View.OnClickListener imgBtnCancelOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Practice practice = (Practice) view.getTag();
            if (practice != null && listUnSelectedPractice != null && listSelectedPractice != null) {
                // Add selected item in un-selected practice list
                listUnSelectedPractice.add(practice);
                // Remove selected item from  selected practice list
                listSelectedPractice.remove(practice);
                // Refresh list
                Refresh();
                // The other adapter is refreshed too, so the moved practice appears in its list.
                unSelectedAdapter.Refresh();
            }
        }
    };

    private View.OnClickListener layoutMainOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Editing a practice needs Wi-Fi; without it only an error alert is shown and nothing
            // is launched.
            if (Shared.getInstance().isWifiConnected(context)) {

                Practice practice = (Practice) v.getTag();
                int totalSeconds = 0;
                long totalMill = 0;
                // Sum the time of all other selected practices
                for (Practice practiceObj : listSelectedPractice) {
                    // Entries with no time, and any entry whose practice area id equals the tapped
                    // one (the tapped practice included), are left out of the sum.
                    if (practiceObj.getPracticeTime() != null && practiceObj.getPractice_area_id().compareTo(practice.getPractice_area_id()) != 0) {
                        DateTimeFormatter formatter = DateTimeFormat.forPattern("HH:mm:ss");
                        DateTime time = formatter.parseDateTime(practiceObj.getPracticeTime());
                        int hour = time.getHourOfDay();
                        int mins = time.getMinuteOfHour();
                        // Only hours and minutes count and seconds are dropped: "01:30:45" gives
                        // 3600 + 1800 = 5400 seconds, added as 5,400,000 milliseconds.
                        totalSeconds = hour * 60 * 60 + mins * 60;
                        totalMill += totalSeconds * 1000;
                    }
                }

                Bundle bundle = new Bundle();
                bundle.putSerializable("Practice", practice);
                bundle.putSerializable(User.BUNDLE_KEY, context.bCurrentUser);
                bundle.putSerializable("PracticeList", listSelectedPractice);
                // The value is the time already taken by the rest of the selection, sent to the
                // setup screen alongside the full list.
                bundle.putLong(Constants.BundleKeys.totalPracticeTime.toString(), totalMill);
                // The request code is the enum ordinal, so the activity's result handling must
                // match on that same ordinal.
                Shared.getInstance().callIntentWithResult("PracticeSetupActivity", context, bundle,
                        Constants.RequestCode.PracticeEdit.ordinal());
            } else {
                Shared.getInstance().showAlertMessage(context.getString(R.string.app_name),
                        context.getString(R.string.msgNetworkError), context);
            }

        }
    };

    public void Refresh() {
        this.notifyDataSetChanged();
    }

    public List<Practice> getAll() {
        return listSelectedPractice;
    }

    /**
     * Filters by each practice's own selected flag, not by which list it sits in; this and
     * getSelected scan the same selected list with opposite tests, so each entry lands in exactly
     * one of their results.
     */
    public List<Practice> getUnSelected() {

        List<Practice> list = new ArrayList<Practice>();

        for (Practice practice : listSelectedPractice) {
            if (!practice.isSelected()) {
                list.add(practice);
            }
        }
        return list;
    }

    public List<Practice> getSelected() {

        List<Practice> list = new ArrayList<Practice>();

        for (Practice practice : listSelectedPractice) {
            if (practice.isSelected()) {
                list.add(practice);
            }
        }
        return list;
    }

    class ViewHolder {
        TextView tvScreenTitle;
        TextView tvTimeValue;
        TextView tvChallengesValue;
        ImageButton imgBtnCancel;
        RelativeLayout layoutMain;
    }

    /**
     * Row layout used both by the constructor and by getView.
     */
    private static int RESOURCE = R.layout.rowlayout_practice_selected;
}
