/*
 * Plain activity that extends AppCompatActivity rather than Berkeley, so it gets none of the
 * WebView bridge or OneSignal setup. It shows its own layout and implements the GoogleApiClient
 * callbacks only to log connect, suspend and fail events.
 */
package com.zenrerix.berkeley;

import BraroVik.Constants;
import BraroVik.Utils;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public class GoogleLogin extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Same request code that Berkeley uses, taken from Constants.REQUEST_CODES.
     */
    public final int RC_SIGN_IN = Constants.REQUEST_CODES.GOOGLE_SIGN_IN;
    GoogleApiClient mGoogleApiClient = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_login);

    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Utils.PrintLog("connected");
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Utils.PrintLog("Connection suspended");
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Utils.PrintLog("Connection failed");
    }
}
