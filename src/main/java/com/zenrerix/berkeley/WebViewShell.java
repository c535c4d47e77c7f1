/*
 * Puts Constants.CART_URL under the intent's Constants.EXTRAS.URL before GeneralActivity's
 * onCreate runs, replacing any value already there.
 */
package com.zenrerix.berkeley;

import BraroVik.Constants;

import android.os.Bundle;

public class WebViewShell extends GeneralActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra(Constants.EXTRAS.URL, Constants.CART_URL);
        super.onCreate(savedInstanceState);
    }
}
