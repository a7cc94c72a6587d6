/*
 * Shows a bundled HTML page from the app's assets in a WebView and turns every link tapped in it
 * into a launch of a video screen. When Wi-Fi is connected, the link's URL and the current user go
 * in a bundle to VideoActivity. Otherwise an alert shows a network error. In both cases the
 * WebView itself never follows the link.
 */
package com.elvorix;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.common.Constants;
import com.common.Shared;
import com.data.User;
import com.alvozo.BaseActivity;
import com.alvozo.R;

public class ResponseToResultsFragment extends Fragment {
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";
	private String mParam1;
	private String mParam2;
	ViewHolder holder = null;
	BaseActivity context;

	public ResponseToResultsFragment() {
	}

	public static ResponseToResultsFragment newInstance(String param1,
			String param2) {
		ResponseToResultsFragment fragment = new ResponseToResultsFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mParam1 = getArguments().getString(ARG_PARAM1);
			mParam2 = getArguments().getString(ARG_PARAM2);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_response_to_results,
				container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The holder finds the WebView in the activity, so this must run after the layout is
		// attached. The transparent background lets the layout behind show through the page.
		super.onActivityCreated(savedInstanceState);
		holder = new ViewHolder(getActivity());
		holder.webViewResponseToResults.setBackgroundColor(Color.TRANSPARENT);
		holder.webViewResponseToResults.getSettings().setJavaScriptEnabled(true);
		holder.webViewResponseToResults
				.loadUrl("file:///android_asset/response_to_results.html");
	}

	class ViewHolder {
		private final WebView webViewResponseToResults;

		public ViewHolder(Activity activity) {
			context = (BaseActivity) activity;

			webViewResponseToResults = (WebView) context
					.findViewById(R.id.webViewResponseToResults);
			webViewResponseToResults.getSettings().setJavaScriptEnabled(true);
			webViewResponseToResults.setWebViewClient(wvc);

		}
	};

	/**
	 * As a field, this client exists from construction, before ViewHolder installs it.
	 */
	WebViewClient wvc = new WebViewClient() {
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (Shared.getInstance().isWifiConnected(context)) {
				Bundle bundle = new Bundle();
				bundle.putString(Constants.BundleKeys.videoUrl.toString(), url);
				// The user is read from the activity's bCurrentUser at the moment of the tap.
				bundle.putSerializable(User.BUNDLE_KEY, context.bCurrentUser);
				Shared.getInstance().callIntent("VideoActivity", context,
						bundle);
			} else {
				Shared.getInstance().showAlertMessage(
						context.getString(R.string.app_name),
						context.getString(R.string.msgNetworkError), context);
			}
			// Returning true keeps the WebView from loading the URL itself, in both branches.
			return true;

		}
	};
}
