/*
 * Lists the practices not yet chosen, each with a name and a checkbox that moves it into the
 * selected list. The adapter is backed by the unselected list given to its constructor and also
 * holds the selected list, that list's adapter and its list view. A tap removes the practice here,
 * appends it to the selected list, refreshes both adapters and scrolls the selected list view to
 * the new last entry.
 */
package com.jalratro;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lorvovel.GrindListView;
import com.data.Practice;
import com.alvozo.R;

import java.util.ArrayList;
import java.util.List;

public class PracticeUnSelectedAdapter extends ArrayAdapter<Practice> {

    private Activity context = null;
    private List<Practice> listUnSelectedPractice = null;
    private List<Practice> listSelectedPractice = null;
    private GrindListView listViewSelected;
    /**
     * Refreshed on every move, so a checkbox tap relies on it having been set.
     */
    public PracticeSelectedAdapter selectedAdapter;

    public PracticeUnSelectedAdapter(Activity context, List<Practice> unSelectedPractice,
                                     List<Practice> selectedPractice, PracticeSelectedAdapter selectedAdapter, GrindListView listViewSelected) {
        super(context, RESOURCE, unSelectedPractice);
        this.context = context;
        this.listUnSelectedPractice = unSelectedPractice;
        this.listSelectedPractice = selectedPractice;
        this.selectedAdapter = selectedAdapter;
        this.listViewSelected = listViewSelected;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = null;
        ViewHolder holder = null;

        if (convertView == null) {

            holder = new ViewHolder();
            LayoutInflater inflater = context.getLayoutInflater();
            row = inflater.inflate(RESOURCE, null, false);
            holder.tvPracticeName = (TextView) row.findViewById(R.id.tvPracticeName);
            holder.chkSelected = (CheckBox) row.findViewById(R.id.chkSelect);
            // One shared listener serves all rows; it finds the practice from the checkbox tag set
            // below.
            holder.chkSelected.setOnClickListener(chkSelectedOnClickListener);
            row.setTag(holder);

        } else {
            row = convertView;
            holder = (ViewHolder) row.getTag();
        }
        if (listUnSelectedPractice != null && listUnSelectedPractice.size() > 0) {
            Practice practice = listUnSelectedPractice.get(position);

            if (practice != null) {
                holder.tvPracticeName.setText(practice.getPracticeName());
                holder.chkSelected.setTag(practice);
            }
        }

        return row;
    }

    private View.OnClickListener chkSelectedOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            CheckBox btnSelection = (CheckBox) view;

            // The box is reset at once because after the move this row is reused for another
            // practice, which would otherwise show as checked.
            btnSelection.setChecked(false);
            Practice practice = (Practice) view.getTag();
            if (practice != null && listUnSelectedPractice != null && listSelectedPractice != null) {
                // Remove selected item from un-selected practice list
                listUnSelectedPractice.remove(practice);
                // Add selected item in selected practice list
                listSelectedPractice.add(practice);

                //Refresh list
                Refresh();
                selectedAdapter.Refresh();
                // Scrolls to the last index, where the practice was just appended: with four
                // selected practices that is position 3, placed at the top edge.
                listViewSelected.setSelectionFromTop(listSelectedPractice.size() - 1, 0);

            }
        }
    };

    public void Refresh() {
        this.notifyDataSetChanged();
    }

    public List<Practice> getAll() {
        return listUnSelectedPractice;
    }

    /**
     * Like getSelected, this filters by each practice's selected flag rather than by which list
     * holds it.
     */
    public List<Practice> getUnSelected() {

        List<Practice> list = new ArrayList<Practice>();

        for (Practice practice : listUnSelectedPractice) {
            if (!practice.isSelected()) {
                list.add(practice);
            }
        }
        return list;
    }

    public List<Practice> getSelected() {

        List<Practice> list = new ArrayList<Practice>();

        for (Practice practice : listUnSelectedPractice) {
            if (practice.isSelected()) {
                list.add(practice);
            }
        }
        return list;
    }

    class ViewHolder {
        TextView tvPracticeName;
        CheckBox chkSelected;
    }

    /**
     * Static, so it is set before the constructor passes it to the superclass.
     */
    private static int RESOURCE = R.layout.rowlayout_practice_unselected;
}
