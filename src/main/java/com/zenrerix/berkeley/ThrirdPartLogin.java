/*
 * Copies the intent's "url" extra to Constants.EXTRAS.URL before GeneralActivity's onCreate runs;
 * a missing extra is stored as null.
 */
package com.zenrerix.berkeley;

import BraroVik.Constants;

import android.os.Bundle;

public class ThrirdPartLogin extends GeneralActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra(Constants.EXTRAS.URL, getIntent().getStringExtra("url"));
        super.onCreate(savedInstanceState);
    }
}
