/*
 * Hosts a WebView that loads the URL given to newInstance, under a toolbar with a back button and
 * the app name as its title. newInstance stores the URL in the arguments bundle under EXTRA_URL.
 * onCreateView reads it back each time the view is built, so every new view loads the URL again
 * from the start.
 */
package com.allevex.android.ui.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.allevex.android.R;
import com.allevex.android.ui.accueil.AccueilFragment;

/**
 * Shows a web page (e.g. the terms of use) inside AccueilActivity.
 */
public class WebViewAccueilFragment extends AccueilFragment {

    private static final String EXTRA_URL = "url";

    protected WebView mWebView;

    /**
     * The URL is kept in the arguments rather than in a field, because Android restores a
     * fragment's arguments when it recreates the fragment.
     */
    public static WebViewAccueilFragment newInstance(String url) {
        WebViewAccueilFragment fragment = new WebViewAccueilFragment();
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
        // The fragment must be created through newInstance; otherwise getArguments() is null and
        // this line throws.
        mWebView.loadUrl(getArguments().getString(EXTRA_URL));
        return view;
    }

    @Override
    protected int getTitleResId() {
        // The title is the app name, whatever page is loaded.
        return R.string.app_name;
    }

    @Override
    protected boolean showToolbar() {
        return true;
    }

    @Override
    protected boolean showToolbarBackButton() {
        return true;
    }
}
