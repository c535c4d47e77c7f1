/*
 * Shows one server page in a WebView, using the address passed under EXTRAS.URL. The progress
 * dialog stays up until the page reports that it has loaded. Pressing back always opens the
 * history screen and closes this one, rather than returning to the previous activity.
 */
package com.zenrerix.berkeley;

import BraroVik.Constants;
import BraroVik.Utils;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

public class GeneralActivity extends Berkeley {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try{
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_general);

            // Looked up after this layout has replaced the one set in Berkeley.onCreate.
            WebView webView = findViewById(R.id.mainWebView);

            String url = getIntent().getStringExtra(Constants.EXTRAS.URL);
            GetWebView(webView, url, null, this, true);
        }catch (Exception ex){
            Utils.PrintError(ex.getMessage(), ex);
        }
    }

    /**
     * Calling finish() after starting the history screen removes this page from the back stack, so
     * pressing back from history does not return here.
     */
    @Override
    public void onBackPressed() {
        Utils.PrintLog("GeneralActivity BackPressed");

        Intent i = new Intent(this, MainActivityHistoryActivity.class);
        startActivity(i);
        finish();

    }

    @Override
    protected void onDestroy() {
        Utils.PrintLog("GeneralActivity onDestroy");

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        Utils.PrintLog("GeneralActivity onResume");
        super.onResume();
    }

    @Override
    protected void onPause() {
        Utils.PrintLog("GeneralActivity onPause");
        super.onPause();
    }
}
