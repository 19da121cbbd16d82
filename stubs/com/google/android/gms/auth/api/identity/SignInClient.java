// Stand-in for Google Identity's SignInClient: the sign-in intent is a PendingIntent, the credential comes from the result intent.
package com.google.android.gms.auth.api.identity;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

/**
 * The sign-in screen is outside this build: whoever answers the sign-in intent returns a result
 * intent whose extras hold the credential: EXTRA_ID (account id, required), EXTRA_ID_TOKEN,
 * EXTRA_DISPLAY_NAME, EXTRA_PROFILE_PICTURE_URI (a URI string; absent gives null), EXTRA_PASSWORD.
 */
public class SignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.api.identity.SIGN_IN";
    public static final String EXTRA_SERVER_CLIENT_ID = "server_client_id";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_ID_TOKEN = "id_token";
    public static final String EXTRA_DISPLAY_NAME = "display_name";
    public static final String EXTRA_PROFILE_PICTURE_URI = "profile_picture_uri";
    public static final String EXTRA_PASSWORD = "password";
    /** Status of a result intent without a credential (sign-in cancelled or failed). */
    public static final int STATUS_NO_CREDENTIAL = 16;
    /** Status of a request without a server client id. */
    public static final int STATUS_DEVELOPER_ERROR = 10;

    private final Context context;

    SignInClient(Context context) {
        this.context = context;
    }

    public Task<PendingIntent> getSignInIntent(GetSignInIntentRequest request) {
        if (request.serverClientId == null || request.serverClientId.isEmpty()) {
            return Task.forException(new ApiException(STATUS_DEVELOPER_ERROR, "no server client id"));
        }
        Intent intent = new Intent(ACTION_SIGN_IN).putExtra(EXTRA_SERVER_CLIENT_ID, request.serverClientId);
        return Task.forResult(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));
    }

    public SignInCredential getSignInCredentialFromIntent(Intent data) throws ApiException {
        if (data == null || data.getStringExtra(EXTRA_ID) == null) {
            throw new ApiException(STATUS_NO_CREDENTIAL, "no credential in the result");
        }
        return new SignInCredential(new Intent(data));
    }
}
