package com.allevex.android.ui.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.allevex.android.R;
import com.allevex.android.ui.home.HomeFragment;

/**
 * Shows a web page (terms of use, help...) inside HomeActivity, under the title of the screen that
 * opened it.
 */
public class WebViewHomeFragment extends HomeFragment {

    private static final String EXTRA_URL = "url";

    protected WebView mWebView;

    public static WebViewHomeFragment newInstance(String url) {
        WebViewHomeFragment fragment = new WebViewHomeFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_view, container, false);
        mWebView = (WebView) view.findViewById(R.id.web_view);
        // Links open in this view rather than in a browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl(getArguments().getString(EXTRA_URL));
        return view;
    }

    /**
     * 0 keeps the title of the screen that opened the page.
     */
    @Override
    protected int getTitleResId() {
        return 0;
    }

    @Override
    protected boolean showBottomNavigation() {
        return true;
    }

    @Override
    protected boolean showToolbarBackButton() {
        return true;
    }
}
