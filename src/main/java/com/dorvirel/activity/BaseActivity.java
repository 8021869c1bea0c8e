package com.dorvirel.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Common superclass of the app's screens. It adds nothing of its own: every subclass calls
 * setContentView itself after super.onCreate, and gets getSupportFragmentManager() from
 * AppCompatActivity.
 */
public class BaseActivity extends AppCompatActivity {
}
