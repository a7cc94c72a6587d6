/*
 * Shows the bundled action.html page in a WebView with JavaScript on, and turns each link the page
 * opens into a request for the video screen. ViewHolder, built in onActivityCreated, finds the
 * WebView in the host activity, stores that activity in context and attaches the wvc client. The
 * client then reads the Wi-Fi state and the activity's current user through context, so links only
 * work after that setup.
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

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ActionFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ActionFragment extends Fragment
{
	/**
	 * Stays null until onActivityCreated builds it.
	 */
	ViewHolder holder = null;
	/**
	 * Filled in by the ViewHolder constructor; wvc dereferences it on every link the page opens.
	 */
	BaseActivity context;
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";

	private String mParam1;
	private String mParam2;

	public ActionFragment() {
		// Required empty public constructor
	}

	/**
	 * Use this factory method to create a new instance of
	 * this fragment using the provided parameters.
	 *
	 * @param param1 Parameter 1.
	 * @param param2 Parameter 2.
	 * @return A new instance of fragment ActionFragment.
	 */
	public static ActionFragment newInstance(String param1, String param2) {
		ActionFragment fragment = new ActionFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		// Arguments survive when the framework re-creates the fragment through the empty
		// constructor, which constructor parameters would not.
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
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.fragment_action, container, false);
	}



	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Looks the WebView up through the activity, so the layout inflated in onCreateView must
		// already be in place.
		holder=new ViewHolder(getActivity());
		// Transparent, so whatever lies behind the WebView shows through the page.
		holder.webViewAction.setBackgroundColor(Color.TRANSPARENT);
		holder.webViewAction.getSettings().setJavaScriptEnabled(true);
		holder.webViewAction.loadUrl("file:///android_asset/"+"action.html");
	}

	class ViewHolder {
		private final WebView webViewAction;
		public ViewHolder(Activity activity) {
			context = (BaseActivity) activity;
			webViewAction = (WebView) context.findViewById(R.id.webViewAction);
			webViewAction.getSettings().setJavaScriptEnabled(true);
			webViewAction.setWebViewClient(wvc);
		}
	}

	WebViewClient wvc = new WebViewClient() {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {


			// Applies to every URL the page navigates to, not only video links; without Wi-Fi only
			// an alert appears.
			if (Shared.getInstance().isWifiConnected(context)) {


				Bundle b = new Bundle();
				b.putString(Constants.BundleKeys.videoUrl.toString(), url);
				b.putSerializable(User.BUNDLE_KEY, context.bCurrentUser);
				Shared.getInstance().callIntent("VideoActivity", context, b);


			} else {
				Shared.getInstance().showAlertMessage(context.getString(R.string.app_name), context.getString(R.string.msgNetworkError), context);

			}
			// True stops the WebView from loading the URL itself, whichever branch ran.
			return true;
		}
	};

}
