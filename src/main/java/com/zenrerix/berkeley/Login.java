/*
 * First web screen after the splash. It loads the server's history page with the saved OneSignal
 * id and an encoded time, without showing the progress dialog, and leaves login to the page
 * through Berkeley's JavaScript bridge.
 */
package com.zenrerix.berkeley;

import BraroVik.Constants;
import BraroVik.Utils;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.google.android.gms.common.SignInButton;

public class Login extends Berkeley {
    CallbackManager facebookCallBackManager = null;
    WebView mainWebView = null;
    Button btTest = null;
    SignInButton signInButton = null;
    Context mCurrentContext = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        try{
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_login);

            LoadLoginPage();

        }catch (Exception ex){
            Utils.PrintError(ex.getMessage(), ex);
        }
    }

    private void LoadLoginPage(){
        WebView  webView = findViewById(R.id.mainWebView);
        String uuid = Utils.GetPreferences(this, "OneSignalId", "");
        String timeZone = Utils.GetEncodedDateTimeString();
        // DEFAULT_URL() carries no query, so the parameters begin with '?'. For example, the
        // address ends with ?DeviceId=<saved id>&timeZone=<encoded time>.
        String utl = Constants.DEFAULT_URL() + "?DeviceId=" + uuid + "&timeZone=" + timeZone;
        Utils.PrintLog("url to s" + utl);
        GetWebView(webView, utl, null, this, false);
    }

    @Override
    protected void onDestroy() {
        Utils.PrintLog("Login onDestroy");
        // Dismisses the dialog before Berkeley.onDestroy calls DismissProgressDialog again. That
        // second call finds the dialog null and does nothing.
        super.DismissProgressDialog();
        super.onDestroy();
    }
}
