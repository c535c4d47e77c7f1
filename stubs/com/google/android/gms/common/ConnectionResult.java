// Stand-in for Google Play services' ConnectionResult: a type only, since no Play services app runs here.
package com.google.android.gms.common;

public class ConnectionResult {
}
