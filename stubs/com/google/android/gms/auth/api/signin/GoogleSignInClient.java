// Stand-in for Google Sign-In's client (no member of it is called).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInClient {
}
