/*
 * Backs an expandable list where each Statistics item is one group and has exactly one child. The
 * group row shows the item's name with an up or down arrow and a divider line chosen from the
 * item's selected flag, not from the expanded state the list passes in. The child row is a WebView
 * that renders the item's HTML inside a small page using a bundled font from the app assets. One
 * LayoutInflater is kept in a field and created by whichever view method needs it first.
 */
package com.jalratro;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.data.Statistics;
import com.alvozo.R;

import java.util.List;

public class StatisticsAdapter extends BaseExpandableListAdapter {
	private List<Statistics> parents;

	/**
	 * Set lazily from the activity and then shared by group and child views.
	 */
	private LayoutInflater inflater;
	private Activity context;

	public StatisticsAdapter(List<Statistics> contents, Activity context) {
		this.parents = contents;
		this.context = context;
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
		return parents.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each child will always be one.
		return 1;
	}

	@Override
	public Statistics getGroup(int groupPosition) {
		return parents != null ? parents.get(groupPosition) : null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// The single child of a group is the group's own Statistics object, since the child view
		// renders that item's HTML.
		return parents != null ? parents.get(groupPosition) : null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// All groups and children report id 0, consistent with hasStableIds returning false.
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

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		ViewHolderGroup holderGroup;
		if (convertView == null) {
			holderGroup = new ViewHolderGroup();
			inflater = context.getLayoutInflater();
			convertView = inflater.inflate(
					R.layout.rowlayout_statistics_group, null);
			holderGroup.tvStatisticsName = (TextView) convertView
					.findViewById(R.id.tvStatisticsName);
			holderGroup.imgBtnMore = (ImageView) convertView
					.findViewById(R.id.imgBtnMore);
			holderGroup.Line = convertView.findViewById(R.id.view);
			convertView.setTag(holderGroup);
		} else {
			holderGroup = (ViewHolderGroup) convertView.getTag();
		}
		// Reused group views are rebound here every time, so the name, arrow and line always match
		// the item at this position.
		Statistics obj = parents.get(groupPosition);
		if (obj != null && holderGroup != null) {
			holderGroup.tvStatisticsName.setText(obj.getStatisticsName());

			// The arrow and divider follow isSelected rather than the isExpanded argument, so
			// whatever expands a group must also keep that flag in step.
			if (obj.isSelected()) {
				holderGroup.imgBtnMore.setImageResource(R.drawable.up_arrow);

				holderGroup.Line.setVisibility(View.INVISIBLE);

			} else {
				holderGroup.imgBtnMore.setImageResource(R.drawable.down_arrow);

				holderGroup.Line.setVisibility(View.VISIBLE);

			}

		}

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		ViewHolderChild holderChild;
		if (convertView == null) {
			holderChild = new ViewHolderChild();
			// A child view can be asked for before any group view has set the shared inflater.
			if(inflater == null){
				inflater = context.getLayoutInflater();	
			}
 
			convertView = inflater.inflate(R.layout.rowlayout_webview, null);
			holderChild.webView = (WebView) convertView
					.findViewById(R.id.webView);
			// A transparent background lets the row's own background show behind the page.
			holderChild.webView.setBackgroundColor(Color.TRANSPARENT);

			WebSettings webSettings = holderChild.webView.getSettings();
			// No-cache mode makes each load fetch fresh content instead of reusing a cached copy.
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			webSettings.setJavaScriptEnabled(true);
			convertView.setTag(holderChild);
		} else {
			holderChild = (ViewHolderChild) convertView.getTag();
		}
		Statistics obj = parents.get(groupPosition);
		if (obj != null && holderChild != null) {
			// A reused WebView is cleared of form data, cache and history before loading, so
			// nothing from the page it last showed carries over.
			holderChild.webView.clearFormData();
			holderChild.webView.clearCache(true);
			holderChild.webView.clearHistory();
			holderChild.webView.clearDisappearingChildren();

			String mFileData = obj.getHtml();
			// An empty string still yields a page with only the head section.
			mFileData = mFileData.trim();

			// Wrap the statistics markup in a page that uses the bundled Lato font.
			mFileData ="<!DOCTYPE html><head> <meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8, width=device-width\">        <style>            @font-face {            font-family: 'Lato-Lig';            src: url('file:///android_asset/font/Lato-Lig.ttf');            }            body {            font-family: 'Lato-Lig';            text-align: justify;            }        </style>    </head>" + mFileData + "</html>"; 
			// The asset base URL makes relative references in the markup resolve inside the app's
			// assets folder.
			holderChild.webView.loadDataWithBaseURL("file:///android_asset/",
					mFileData, "text/html", "utf-8", null);
		}

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	class ViewHolderGroup {
		TextView tvStatisticsName;
		ImageView imgBtnMore;
		View Line;
	}

	class ViewHolderChild {
		WebView webView;
	}


	@Override
	public boolean isEmpty() {
		// True when the list is null or has no items, so an unset list counts as empty without
		// calling size on it.
		return !(parents != null && !parents.isEmpty());
	}

}
