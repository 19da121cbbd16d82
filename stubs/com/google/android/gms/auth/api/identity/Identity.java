// Stand-in for Google Identity's entry point: hands out a SignInClient.
package com.google.android.gms.auth.api.identity;

import android.content.Context;

public class Identity {
    public static SignInClient getSignInClient(Context context) {
        return new SignInClient(context);
    }
}
