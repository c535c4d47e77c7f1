// Stand-in for Google Play services' SignInButton: a type only.
package com.google.android.gms.common;

public class SignInButton {
}
