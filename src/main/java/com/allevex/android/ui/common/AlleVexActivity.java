package com.allevex.android.ui.common;

import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.allevex.android.BBSitterApplication;

/**
 * Base of the app's activities. Setting the content view binds the activity's views, since the
 * activities that extend it never call ButterKnife themselves.
 */
public abstract class AlleVexActivity extends AppCompatActivity {

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }

    public BBSitterApplication getBBSitterApplication() {
        return (BBSitterApplication) getApplication();
    }
}
