/*
 * Builds an expandable list in which every challenge is one group row with a checkbox and a name,
 * and its single child row renders the challenge's HTML in a WebView. The checkbox works as a
 * single choice: checking one challenge unchecks all others, and the adapter remembers the checked
 * one in selectedChallenge, which the host reads through getSelectedChallenge. That field is also
 * set while drawing any group whose challenge is checked, and the checkbox listener clears it when
 * a box is unchecked. The arrow icon and divider line follow the challenge's separate selected
 * flag, not the checked flag.
 */
package com.jalratro;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.data.Challenge;
import com.alvozo.R;

import java.util.List;

public class PracticeSetupAdapter extends BaseExpandableListAdapter {
    private Activity context;
    /**
     * Groups map one to one to entries of this list by position, and every view and listener reads
     * it directly.
     */
    private List<Challenge> challanges;
    private Challenge selectedChallenge;

    public PracticeSetupAdapter(List<Challenge> challange, Activity activity) {
        this.challanges = challange;
        this.context = activity;
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return challanges.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every challenge has exactly one child, its HTML body.
        return 1;
    }

    @Override
    public Challenge getGroup(int groupPosition) {
        return challanges != null ? challanges.get(groupPosition) : null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child is the same Challenge as its group; the child position is ignored.
        return challanges != null ? challanges.get(groupPosition) : null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // All group and child ids are zero, and hasStableIds reports false to match, since no id
        // identifies a row.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    public Challenge getSelectedChallenge() {
        return selectedChallenge;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parentView) {
        ViewHolderGroup holder;

        if (convertView == null) {
            holder = new ViewHolderGroup();

            LayoutInflater inflater = context.getLayoutInflater();
            convertView = inflater.inflate(R.layout.practice_setup_group, null);
            holder.chkSelect = (CheckBox) convertView.findViewById(R.id.chkSelect);
            // Kept unfocusable so the group row itself still receives the taps that expand and
            // collapse it.
            holder.chkSelect.setFocusable(false);
            holder.chkSelect.setOnClickListener(chkSelectOnClickListener);
            holder.tvPracticeName = (TextView) convertView.findViewById(R.id.tvPracticeName);
            holder.imgBtnMore = (ImageView) convertView.findViewById(R.id.imgBtnMore);
            holder.Line = convertView.findViewById(R.id.view);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolderGroup) convertView.getTag();
        }

        Challenge challenge = challanges.get(groupPosition);
        if (challenge != null && holder != null) {
            holder.chkSelect.setTag(challenge);
            holder.tvPracticeName.setText(challenge.getName());

            // A selected challenge shows the up arrow and hides the divider line; otherwise the
            // down arrow and the line are shown.
            if (challenge.isSelected()) {
                holder.imgBtnMore.setImageResource(R.drawable.up_arrow);
                holder.Line.setVisibility(View.INVISIBLE);
            } else {
                holder.imgBtnMore.setImageResource(R.drawable.down_arrow);
                holder.Line.setVisibility(View.VISIBLE);

            }
            holder.chkSelect.setChecked(challenge.isChecked());

            // remember the checked challenge
            if (challenge.isChecked()) {
                // Only set here, never cleared, so when no drawn challenge is checked the field
                // keeps whatever the listener last left in it.
                selectedChallenge = challenge;
            }
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parentView) {
        ViewHolderChild holder;

        if (convertView == null) {
            holder = new ViewHolderChild();

            LayoutInflater inflater = context.getLayoutInflater();
            convertView = inflater.inflate(R.layout.rowlayout_webview, null);
            holder.webView = (WebView) convertView.findViewById(R.id.webView);
            // A transparent background lets the row's own background show through the rendered
            // HTML.
            holder.webView.setBackgroundColor(Color.TRANSPARENT);
            holder.webView.getSettings().setJavaScriptEnabled(true);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolderChild) convertView.getTag();
        }

        Challenge challenge = challanges.get(groupPosition);
        if (challenge != null && holder != null) {
            // A recycled WebView is cleared before new content is loaded into it.
            holder.webView.clearFormData();
            holder.webView.clearCache(true);
            holder.webView.clearHistory();
            holder.webView.clearDisappearingChildren();
            // With one or two challenges the child gets a fixed height of 340 pixels; with three
            // or more it wraps its content.
            if (challanges.size() == 1 || challanges.size() == 2) {
                ViewGroup.LayoutParams params = holder.webView.getLayoutParams();
                params.height = 340;
                holder.webView.setLayoutParams(params);
            } else {
                ViewGroup.LayoutParams params = holder.webView.getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.webView.setLayoutParams(params);
            }

            // The trimmed challenge HTML is appended after a generated head that declares a font
            // face loaded from the app's assets and justifies body text; the asset base URL also
            // lets relative references inside the HTML resolve against the assets folder.
            String data = challenge.getHtml().trim();
            holder.webView.loadDataWithBaseURL("file:///android_asset/",
                    "<!DOCTYPE html><head> <meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8, " +
                            "width=device-width\">" +
                            "        <style>" +
                            "            @font-face {" +
                            "            font-family: 'Lato-Lig';" +
                            "            src: url('file:///android_asset/font/Lato-Lig.ttf');" +
                            "            }" +
                            "            body {" +
                            "            font-family: 'Lato-Lig';" +
                            "            text-align: justify;" +
                            "            }" +
                            "        </style>" +
                            "    </head>" + data + "</html>", "text/html", "utf-8", null);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean isEmpty() {
        // A null or empty challenge list counts as empty.
        return challanges == null || challanges.isEmpty();
    }

    private View.OnClickListener chkSelectOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            CheckBox chkSelect = (CheckBox) view;
            // Unchecking clears only the first challenge with a matching id, together with the
            // remembered selection.
            if (chkSelect.isChecked() == false) {
                Challenge currentChallenge = (Challenge) view.getTag();
                for (Challenge challenge : challanges) {
                    if (currentChallenge.getChallengeId() == challenge.getChallengeId()) {
                        challenge.setChecked(false);
                        selectedChallenge = null;
                        break;
                    }
                }
                notifyDataSetChanged();
            } else {
                // Checking marks the matching challenge and unchecks every other one, so at most
                // one stays checked; the remembered selection is the tagged object itself.
                Challenge currentChallenge = (Challenge) view.getTag();
                for (Challenge challenge : challanges) {
                    if (currentChallenge.getChallengeId() == challenge.getChallengeId()) {
                        challenge.setChecked(true);
                        selectedChallenge = currentChallenge;
                    } else {
                        challenge.setChecked(false);
                    }
                }
                // Redrawing the groups makes the other checkboxes show their new state.
                notifyDataSetChanged();
            }
        }
    };

    class ViewHolderChild {
        WebView webView;
    }

    class ViewHolderGroup {
        CheckBox chkSelect;
        TextView tvPracticeName;
        ImageView imgBtnMore;
        View Line;
    }
}
