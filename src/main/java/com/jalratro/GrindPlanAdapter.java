/*
 * Shows a grind plan as a list of practices, each with a name, an HH:mm:ss time and an underlined
 * challenge. The cancel button removes a practice from both the shown list and allPractices. It
 * then shares the removed practice's time out evenly among the practices that remain, within a
 * limit on how many deletions are allowed. A tap on the challenge opens a bottom dialog that
 * renders the practice's HTML description in a WebView, or shows a toast when there is no
 * description.
 */
package com.jalratro;

import android.app.AlertDialog;
import android.graphics.Color;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.common.Shared;
import com.lorvovel.GrindTextView;
import com.data.Practice;
import com.alvozo.BaseActivity;
import com.alvozo.R;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class GrindPlanAdapter extends ArrayAdapter<Practice> {

    private static int RESOURCE = R.layout.rowlayout_grindplans;
    private BaseActivity context;
    private List<Practice> listGrindPlan;
    /**
     * A second list that the cancel handler keeps in step with the shown list by removing the same
     * practice from both.
     */
    private List<Practice> allPractices;

    /**
     * Worked out again on each cancel tap from the user's practice hours: 1 hour allows 1
     * deletion, 2 or more allow 2, and any other value keeps the last limit, which starts at 0.
     */
    private int DELETE_ALLOWED = 0;
    /**
     * Counts the deletions made over the whole life of this adapter, and it is never reset.
     */
    private int deleted = 0;

    AlertDialog alertDialog = null;

    public GrindPlanAdapter(BaseActivity context, List<Practice> objects, List<Practice> allPractices) {
        super(context, RESOURCE, objects);

        this.context = context;
        listGrindPlan = objects;
        this.allPractices = allPractices;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = context.getLayoutInflater();
            convertView = inflater.inflate(RESOURCE, null, false);

            holder.tvScreenTitle = (TextView) convertView.findViewById(R.id.tvScreenTitle);
            holder.tvTimeValue = (TextView) convertView.findViewById(R.id.tvTimeValue);
            holder.tvChallengesValue = (TextView) convertView.findViewById(R.id.tvChallengesValue);
            holder.imgBtnCancel = (ImageButton) convertView.findViewById(R.id.imgBtnCancel);

            holder.tvChallengesValue.setOnClickListener(tvChallengesValueOnClickListener);
            holder.imgBtnCancel.setOnClickListener(imgBtnCancelOnClickListener);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (listGrindPlan != null && listGrindPlan.size() > 0) {
            Practice oin = listGrindPlan.get(position);
            if (oin != null) {
                holder.tvScreenTitle.setText(oin.getPracticeName());
                holder.tvTimeValue.setText(oin.getPracticeTime());
                // The challenge is wrapped in <u> so Html.fromHtml shows it underlined.
                String title = "<u>" + oin.getChallenge() + "</u>";
                holder.tvChallengesValue.setText(Html.fromHtml(title));
                // Both clickable views hold the row's practice, so each handler can find it from
                // the view it gets.
                holder.imgBtnCancel.setTag(oin);
                holder.tvChallengesValue.setTag(oin);
            }
        }
        return convertView;
    }

    public void Refresh() {
        notifyDataSetChanged();
    }

    public List<Practice> getAll() {
        return listGrindPlan;
    }

    class ViewHolder {
        TextView tvScreenTitle;
        TextView tvTimeValue;
        TextView tvChallengesValue;
        ImageButton imgBtnCancel;
    }

    /* ############### Event handling ################# */

    private View.OnClickListener imgBtnCancelOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Practice prac = (Practice) v.getTag();

            // The size is taken before the removal, so SIZE - 1 is the number of practices left.
            int SIZE = listGrindPlan.size();
            int practiceHours = Integer.parseInt(context.bCurrentUser.getPractise_hrs());

            if (practiceHours == 1) {
                DELETE_ALLOWED = 1;
            } else if (practiceHours >= 2) {
                DELETE_ALLOWED = 2;
            }

            // A deletion needs more than two practices and a count still under the limit. For
            // example, a user with 3 practice hours can delete twice, and a third tap shows the
            // message instead.
            if (prac != null && SIZE > 2 && deleted < DELETE_ALLOWED) {
                deleted++;
                DateTimeFormatter formatter = DateTimeFormat.forPattern("HH:mm:ss");
                // The time is read before the removal, with its seconds.
                DateTime convertedTime = formatter.parseDateTime(prac.getPracticeTime());

                // remove works by equals on both lists, so the same practice object must be in
                // each.
                listGrindPlan.remove(prac);
                allPractices.remove(prac);

                int numberOfHours = convertedTime.getHourOfDay();
                int numberOfMins = convertedTime.getMinuteOfHour();

                int totalSeconds = numberOfHours * 60 * 60 + numberOfMins * 60 + convertedTime.getSecondOfMinute();
                int totalMill = totalSeconds * 1000;

                // spread the removed practice's time evenly over the remaining ones
                int average = totalMill / (SIZE - 1);

                // Adds an equal share to each remaining practice. For example, with SIZE 4 and
                // "00:30:00" removed, the 1,800,000 ms is split three ways to 600,000 ms each, so
                // "00:20:00" becomes "00:30:00". Integer division drops any spare milliseconds,
                // and the seconds are truncated when the time is formatted.
                for (Practice practice : listGrindPlan) {

                    DateTime pTTHrs = formatter.parseDateTime(practice.getPracticeTime());

                    numberOfHours = pTTHrs.getHourOfDay();
                    numberOfMins = pTTHrs.getMinuteOfHour();

                    totalSeconds = numberOfHours * 60 * 60 + numberOfMins * 60 + pTTHrs.getSecondOfMinute();
                    totalMill = totalSeconds * 1000;

                    totalMill = totalMill + average;
                    // Hours are taken mod 24, so a total past 23:59:59 wraps and stays inside the
                    // time-of-day range the pattern accepts.
                    long pHours = (totalMill / (1000 * 60 * 60)) % 24;
                    long pMinutes = (totalMill / (1000 * 60)) % 60;
                    long pSeconds = (totalMill / 1000) % 60;

                    StringBuilder sbTimer = new StringBuilder();
                    // Zero padding keeps the value in HH:mm:ss form, so it parses again with the
                    // same pattern on the next deletion.
                    sbTimer.append(String.format("%02d", pHours));
                    sbTimer.append(":");
                    sbTimer.append(String.format("%02d", pMinutes));
                    sbTimer.append(":");
                    sbTimer.append(String.format("%02d", pSeconds));

                    practice.setPracticeTime(sbTimer.toString());
                }

                // Redraws the rows so the removal and the new times show.
                Refresh();
            } else {
                // Shown when there is no practice, two or fewer practices remain, or the deletion
                // limit is reached.
                Shared.getInstance().showAlertMessage(context.getString(R.string.app_name), context.getString(R.string.msgDeleteRecords), context);
            }
        }
    };

    private View.OnClickListener tvChallengesValueOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Practice prac = (Practice) v.getTag();
            Log.e("********", prac.getChallenge());
            // A null description gives a toast instead of the dialog.
            if (prac.getDescription() != null) {
                View layout = ((LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.description_layout, null);

                GrindTextView title = (GrindTextView) layout.findViewById(R.id.tvTitle);
                WebView message = (WebView) layout.findViewById(R.id.tvMessage);
                // A transparent WebView lets the dialog layout's own background show through.
                message.setBackgroundColor(Color.TRANSPARENT);

                title.setText(prac.getChallenge());
                String mimeType = "text/html";
                String encoding = "utf-8";
                // The trimmed description goes after a head that loads the Lato-Lig font from the
                // assets and justifies the text.
                String html = "<!DOCTYPE html><head> <meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8, width=device-width\">        <style>            @font-face {            font-family: 'Lato-Lig';            src: url('file:///android_asset/font/Lato-Lig.ttf');            }            body {            font-family: 'Lato-Lig';            text-align: justify;            }        </style>    </head>" + prac.getDescription().trim()
                        + "</html>";

                // With the asset folder as the base URL, relative references in the description
                // resolve against the app's assets.
                message.loadDataWithBaseURL("file:///android_asset/", html, mimeType, encoding, null);

                Button btnOk = (Button) layout.findViewById(R.id.btnOk);
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the adapter's alertDialog field when clicked, and by then it holds
                        // the dialog created below.
                        alertDialog.dismiss();
                    }
                });

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setView(layout);

                alertDialog = builder.create();
                // The animation and position are set on the window attributes before show, so they
                // apply when the dialog opens.
                alertDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
                WindowManager.LayoutParams wmlp = alertDialog.getWindow().getAttributes();
                // With BOTTOM gravity, y moves the dialog 100 pixels up from the bottom edge.
                wmlp.gravity = Gravity.BOTTOM;
                wmlp.y = 100;
                
                alertDialog.show();
            } else {
                Toast.makeText(context, "Descrption not available", Toast.LENGTH_SHORT).show();
            }
        }
    };
}
