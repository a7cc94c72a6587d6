/*
 * Lists courses by name and starts play for the one that is tapped. Each whole row is clickable,
 * and the Course is stored on the row's name TextView. A tap finds that TextView inside the row to
 * get the course back. It then stores a new random play id, clears AppCommon's EDIT_PLAYING, and
 * opens PlayActivity with the course id and the current user.
 */
package com.jalratro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.common.AppCommon;
import com.common.Constants;
import com.common.Shared;
import com.data.Course;
import com.data.User;
import com.alvozo.BaseActivity;
import com.alvozo.R;

import java.util.List;
import java.util.UUID;

public class CourseAdapter extends ArrayAdapter<Course> {
    private static int RESOURCE = R.layout.rowlayout_course;
    private BaseActivity context;
    private List<Course> listCourse;

    public CourseAdapter(BaseActivity context, List<Course> objects) {
        super(context, RESOURCE, objects);

        this.context = context;
        listCourse = objects;

    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = context.getLayoutInflater();
            convertView = inflater.inflate(RESOURCE, null, false);

            holder.tvCourseName = (TextView) convertView.findViewById(R.id.tvCourseName);
            // The whole row takes the tap, and the listener is attached once when the row is
            // inflated.
            convertView.setClickable(true);
            convertView.setOnClickListener(rowOnClickListener);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (listCourse != null && listCourse.size() > 0) {
            Course oin = listCourse.get(position);
            if (oin != null) {
                holder.tvCourseName.setText(oin.getCourseName());
                // The course is stored on the TextView, not on the row, so the click handler has
                // to look up this view inside the row to read it.
                holder.tvCourseName.setTag(oin);

            }
        }
        return convertView;
    }

    public void Referesh() {
        notifyDataSetChanged();
    }

    public List<Course> getAll() {
        return listCourse;
    }

    class ViewHolder {
        TextView tvCourseName;

    }

    /* ############### Event handling ################# */

    private View.OnClickListener rowOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            TextView txtView = (TextView) v.findViewById(R.id.tvCourseName);
            Course course = (Course) txtView.getTag();
            Bundle bnd = new Bundle();
            // The course id is passed as a string under "course_id".
            bnd.putString("course_id", "" + course.getCourseId());
            bnd.putSerializable(User.BUNDLE_KEY, context.bCurrentUser);

            // Each tap creates a new UUID, so every launch of PlayActivity has its own play id,
            // saved through Constants before the launch.
            UUID uuid = UUID.randomUUID();
            String randomUUIDString = uuid.toString();
            Constants.setUnique_play_id(randomUUIDString);

            // Cleared before each launch, so no earlier EDIT_PLAYING value is still set when the
            // new play starts.
            AppCommon.getInstance().EDIT_PLAYING = null;
            Shared.getInstance().callIntent("PlayActivity", context, bnd);

        }
    };
}
