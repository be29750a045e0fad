/*
 * Builds the privacy screen in code rather than from a layout: one padded TextView holding the
 * privacy_policy string, wrapped in a ScrollView that becomes the whole content view so long text
 * can scroll.
 */
package com.jalsanor.sciencequizgame.activity;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalsanor.sciencequizgame.R;

/**
 * Opened by the home screen's policy button. Shows the privacy policy text in a scrolling view.
 */
public class SncQPrivacyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tvPolicy = new TextView(this);
        // 16 dp turned into pixels: at density 2.0 the padding is 32 px on every side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        tvPolicy.setPadding(padding, padding, padding, padding);
        tvPolicy.setText(R.string.privacy_policy);
        // The policy test reads the text as the first child of the content view's first child, so
        // this nesting must stay as it is.
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(tvPolicy);
        setContentView(scrollView);
    }
}
