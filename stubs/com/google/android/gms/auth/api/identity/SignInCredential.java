// Stand-in for Google Identity's SignInCredential: the signed-in account's values, read from the result intent's extras.
package com.google.android.gms.auth.api.identity;

import android.content.Intent;
import android.net.Uri;

public class SignInCredential {
    private final Intent data;

    SignInCredential(Intent data) {
        this.data = data;
    }

    public String getId() {
        return data.getStringExtra(SignInClient.EXTRA_ID);
    }

    public String getGoogleIdToken() {
        return data.getStringExtra(SignInClient.EXTRA_ID_TOKEN);
    }

    public String getDisplayName() {
        return data.getStringExtra(SignInClient.EXTRA_DISPLAY_NAME);
    }

    /** Null when the result gives no picture. */
    public Uri getProfilePictureUri() {
        String uri = data.getStringExtra(SignInClient.EXTRA_PROFILE_PICTURE_URI);
        return uri == null ? null : Uri.parse(uri);
    }

    public String getPassword() {
        return data.getStringExtra(SignInClient.EXTRA_PASSWORD);
    }
}
