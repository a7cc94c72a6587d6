/*
 * Shows a list of golf statistics in an expandable list, loaded from GrindApi in the background.
 * onCreate sets the layout, builds the ViewHolder that wires the back button and group clicks,
 * then starts the getStatistics task. That task's result feeds the adapter and is also kept in
 * mListStatistics for the click handler. The click handler keeps at most one group expanded,
 * tracks it in lastExpandedPosition, and sets each item's selected flag to match its expanded
 * state.
 */
package com.alvozo;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.common.Shared;
import com.jalratro.StatisticsAdapter;
import com.data.Statistics;
import com.http.GrindApi;

import java.util.List;

/**Purpose of activity
 * Area processing, data binding to controls and saving data(if any)
 * methods, control events and API callings are described here.
 * */
public class StatisticsActivity extends BaseActivity {

    //region Variables

    private int lastExpandedPosition = -1;
    /**
     * Set only when the load returns a non-null list. It is the same list given to the adapter, so
     * a group position indexes both alike.
     */
    private List<Statistics> mListStatistics;
    public static final String ACTIVITY_NAME = "StatisticsActivity";
    private TextView tvBack;
    //endregion

    //region Overridden methods of superclass

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_statistics);

        // With no current user, Shared is asked to open SignInActivity as the top screen; there is
        // no return, so the rest of onCreate still runs.
        if (bCurrentUser == null)
            Shared.getInstance().callAndMakeTopIntent("SignInActivity", bContext);

        // The holder must exist before the task starts, because onPostExecute sets the adapter on
        // holder.listViewStatistics.
        holder = new ViewHolder(this);
        new getStatistics().execute();

    }

    /**
     * Maps an index from 0 to 10 to a display name and a bundled asset page; any other index
     * yields null. For example, 1 gives Fairways Hit with fairways_hit.html, while 0 and 2 through
     * 10 all point at scoring_average.html.
     */
    private Statistics createStatistics(int i) {

        Statistics statistics = new Statistics();
        statistics.setStatisticsId(i);

        switch (i) {
            case 0:
                statistics.setStatisticsName("Scoring Average by Month");
                statistics.setHtml("file:///android_asset/scoring_average.html");
                break;
            case 1:
                statistics.setStatisticsName("Fairways Hit");
                statistics.setHtml("file:///android_asset/fairways_hit.html");
                break;
            case 2:
                statistics.setStatisticsName("Where you missed the fairway");
                statistics.setHtml("file:///android_asset/scoring_average.html");
                break;
            case 3:
                statistics.setStatisticsName("Green In Reg");
                statistics.setHtml("file:///android_asset/scoring_average.html");
                break;
            case 4:
                statistics.setStatisticsName("Where you missed the green");
                statistics.setHtml("file:///android_asset/scoring_average.html");
                break;
            case 5:
                statistics.setStatisticsName("Up and Down");
                statistics.setHtml("file:///android_asset/scoring_average.html");
                break;
            case 6:
                statistics.setStatisticsName("Average distance of first putt");
                statistics.setHtml("file:///android_asset/scoring_average.html");
                break;
            case 7:
                statistics.setStatisticsName("Total putts per round Average");
                statistics.setHtml("file:///android_asset/scoring_average.html");
                break;
            case 8:
                statistics.setStatisticsName("Penalty shots from Tee");
                statistics.setHtml("file:///android_asset/scoring_average.html");
                break;
            case 9:
                statistics.setStatisticsName("Penalty shots from Approach");
                statistics.setHtml("file:///android_asset/scoring_average.html");
                break;
            case 10:
                statistics.setStatisticsName("Average score per Hole");
                statistics.setHtml("file:///android_asset/scoring_average.html");
                break;
            default:
                statistics = null;
                break;
        }

        return statistics;
    }

    //endregion

    //region Variables Declaration

    ViewHolder holder;
    //endregion

    //region Local Methods

    private View.OnClickListener tvBackOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Closes this screen, returning to the activity beneath it in the back stack.
            finish();
        }
    };

    //endregion

    class ViewHolder {

        private final ExpandableListView listViewStatistics;

        public ViewHolder(BaseActivity bActivity) {

            // Stores this activity in the shared bContext before the view lookups that run against
            // it. The background task later uses it for its dialog, strings and API client.
            bContext = bActivity;

            tvBack = (TextView) bContext.findViewById(R.id.tvBack);
            tvBack.setOnClickListener(tvBackOnClickListener);

            listViewStatistics = (ExpandableListView) bContext.findViewById(R.id.listViewStatistics);

            listViewStatistics.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v,
                                            int groupPosition, long id) {

                    // Tapping a group that is already open collapses it and clears its selected
                    // flag.
                    if (parent.isGroupExpanded(groupPosition)) {
                        Statistics statistics = mListStatistics.get(groupPosition);
                        statistics.setSelected(false);
                        parent.collapseGroup(groupPosition);
                    } else {


                        // Only one group stays expanded at a time
                        if (lastExpandedPosition != -1
                                && groupPosition != lastExpandedPosition) {
                            // Example: with group 2 open, tapping group 5 collapses 2 and
                            // unselects its item here, then records 5 below as the expanded group.
                            holder.listViewStatistics.collapseGroup(lastExpandedPosition);

                            Statistics statistics = (Statistics) holder.listViewStatistics.getItemAtPosition(lastExpandedPosition);
                            statistics.setSelected(false);

                        }

                        // Recorded before expanding, so the next tap on a different group knows
                        // which one to close.
                        lastExpandedPosition = groupPosition;

                        Statistics statistics = mListStatistics.get(groupPosition);
                        statistics.setSelected(true);
                        parent.expandGroup(groupPosition);

                        //Scrolls to the selected group.
                        parent.setSelectionFromTop(groupPosition, 0);


                    }
                    // Returning true marks the click as handled, so the list does not run its own
                    // expand or collapse on top of the one done here.
                    return true;
                }
            });
        }
    }

    class getStatistics extends AsyncTask<String, String, List<Statistics>> {

        ProgressDialog progressDialog = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on the UI thread before the background load starts, and closed in
            // onPostExecute whatever the result.
            progressDialog = ProgressDialog.show(bContext, bContext.getString(R.string.pleaseWait),
                    bContext.getString(R.string.loadingStatistics));
        }

        @Override
        protected List<Statistics> doInBackground(String... strings) {

            GrindApi grindApi = new GrindApi(bContext);
            // Runs off the UI thread; the returned list, possibly null, is handed to
            // onPostExecute.
            return grindApi.getStatistics(0);

        }

        @Override
        protected void onPostExecute(List<Statistics> statisticsList) {
            super.onPostExecute(statisticsList);

            progressDialog.dismiss();

            // A null result leaves the list without an adapter and mListStatistics unchanged; no
            // message is shown.
            if (statisticsList != null) {
                mListStatistics = statisticsList;
                StatisticsAdapter statisticsAdapter = new StatisticsAdapter(statisticsList, bContext);
                holder.listViewStatistics.setAdapter(statisticsAdapter);
            }
        }
    }

}
