// Stand-in for Google Sign-In's entry points (play-services-auth: signing in needs Google Play services and
// Google's servers, so it is not used here): just enough for the app's code to run. The account and option
// classes are the real ones (play-services-base). The sign-in intent is the system's account chooser; its
// result gives the account the user picked, and the signed-in account carries a server auth code made here
// from that account (no Google server is asked). No result, or none picked, fails as cancelled (12501).
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.UUID;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        if (email == null || email.isEmpty()) {
            return Tasks.forException(new ApiException(new Status(12501)));
        }
        String id = Long.toString(email.toLowerCase().hashCode() & 0xffffffffL);
        String serverAuthCode = "local-" + Base64.encodeToString(email.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING) + "-" + UUID.randomUUID();
        String displayName = email.contains("@") ? email.substring(0, email.indexOf('@')) : email;
        long expirationSeconds = System.currentTimeMillis() / 1000 + 3600;
        return Tasks.forResult(new GoogleSignInAccount(3, id, null, email, displayName, null, serverAuthCode,
                expirationSeconds, id, new ArrayList<>(), null, null));
    }
}
