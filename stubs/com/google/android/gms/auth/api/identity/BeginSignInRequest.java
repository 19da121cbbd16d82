// Stand-in for Google Identity's BeginSignInRequest: only named as a field type.
package com.google.android.gms.auth.api.identity;

public class BeginSignInRequest {
}
