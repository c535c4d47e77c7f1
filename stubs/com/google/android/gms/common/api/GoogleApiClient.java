// Stand-in for Google Play services' GoogleApiClient: it keeps what it is built with;
// there is no Google Play services app here to connect to.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

import java.util.HashMap;
import java.util.Map;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle bundle);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    final Context context;
    FragmentActivity autoManageActivity;
    OnConnectionFailedListener connectionFailedListener;
    final Map<Object, Object> apis = new HashMap<>();

    GoogleApiClient(Context context) {
        this.context = context;
    }

    public static class Builder {
        private final GoogleApiClient client;

        public Builder(Context context) {
            client = new GoogleApiClient(context);
        }

        /**
         * Only stores both; Google Play services connects the client on the activity's start and
         * disconnects on stop, whereas here nothing connects or calls the listener.
         */
        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            client.autoManageActivity = activity;
            client.connectionFailedListener = listener;
            return this;
        }

        public Builder addApi(Object api, Object options) {
            client.apis.put(api, options);
            return this;
        }

        public GoogleApiClient build() {
            return client;
        }
    }
}
