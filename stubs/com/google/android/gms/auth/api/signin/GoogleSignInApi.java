// Stand-in for Google Play services' sign-in calls. With no Play services app here, the sign-in
// intent's answer carries the account as extras: "id", "email", "givenName" and "familyName".
// With no answer at all there is no result, as with Google's.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {
    private static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    public Intent getSignInIntent(GoogleApiClient client) {
        // Ignores the client, which Play services uses to build this intent.
        return new Intent(ACTION_SIGN_IN);
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null)
            return null;
        String id = data.getStringExtra("id");
        if (id == null)
            return new GoogleSignInResult(null, new Status("No signed-in account"));
        GoogleSignInAccount account = new GoogleSignInAccount(id, data.getStringExtra("email"),
                data.getStringExtra("givenName"), data.getStringExtra("familyName"));
        return new GoogleSignInResult(account, new Status("Signed in"));
    }
}
