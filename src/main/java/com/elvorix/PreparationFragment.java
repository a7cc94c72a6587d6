/*
 * Shows a bundled HTML page in a WebView with JavaScript enabled and turns every link the page
 * follows into a launch of the video screen. ViewHolder is created in onActivityCreated. It stores
 * the host activity as context, finds the WebView and installs the wvc client. onActivityCreated
 * then makes the WebView background transparent and loads the asset. When Wi‑Fi is off, a link tap
 * shows the network error alert instead.
 */
package com.elvorix;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.common.Constants;
import com.common.Shared;
import com.data.User;
import com.alvozo.BaseActivity;
import com.alvozo.R;

/**
 * Shows the bundled preparation page; links in it are opened in the video screen.
 * Use the {@link PreparationFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PreparationFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Assigned in the ViewHolder constructor and read by wvc when a link is followed. A link can
     * only be followed after the page has loaded, so context is set by then.
     */
    BaseActivity context;
    ViewHolder holder = null;

    /**
     * Stores both params in the arguments bundle, which the framework keeps across recreation.
     * onCreate reads them back.
     */
    public static PreparationFragment newInstance(String param1, String param2) {
        PreparationFragment fragment = new PreparationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    class ViewHolder {
        private final WebView webViewPreparation;

        public ViewHolder(Activity activity){
            context=(BaseActivity)activity;

            webViewPreparation= (WebView) context.findViewById(R.id.webViewPreparation);
            WebSettings ws = webViewPreparation.getSettings();
            ws.setJavaScriptEnabled(true);
            // wvc is a field initializer, so it already exists when this constructor runs after
            // onActivityCreated.
            webViewPreparation.setWebViewClient(wvc);
            // setWebContentsDebuggingEnabled exists only from API 19 (KITKAT). It is static and
            // applies to every WebView in the process, so only a debuggable build turns it on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                    && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                WebView.setWebContentsDebuggingEnabled(true);
            }

        }
    }

    /**
     * Redirects every page-initiated navigation away from the WebView.
     */
    WebViewClient wvc = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if(Shared.getInstance().isWifiConnected(context)) {
                Bundle bnd = new Bundle();
                // The followed URL is passed under the videoUrl key together with the current
                // user.
                bnd.putString(Constants.BundleKeys.videoUrl.toString(), url);
                bnd.putSerializable(User.BUNDLE_KEY, context.bCurrentUser);
                Shared.getInstance().callIntent("VideoActivity", context, bnd);
            }
            else {
                Shared.getInstance().showAlertMessage(context.getString(R.string.app_name), context.getString(R.string.msgNetworkError) , context);
            }
            // Returning true in both branches means the WebView never loads the link itself, so
            // the preparation page stays shown whether or not the video opens.
            return true;
        }
    };


    public PreparationFragment() {
        // Required empty public constructor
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_preparation, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        holder = new ViewHolder(getActivity());

        // Transparent, so the activity's own background shows behind the page.
        holder.webViewPreparation.setBackgroundColor(Color.TRANSPARENT);
        holder.webViewPreparation.getSettings().setJavaScriptEnabled(true);
        // A loadUrl call made by app code does not pass through shouldOverrideUrlLoading, so this
        // initial asset load is not redirected to the video screen.
        holder.webViewPreparation.loadUrl("file:///android_asset/preparation.html");
    }

}
