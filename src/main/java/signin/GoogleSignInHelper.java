package signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import app.session.RequestKeys;
import auth.RequestListener;
import auth.ResponseCallback;
import crypto.CipherUtil;

public final class GoogleSignInHelper {

    public final Activity activity;
    public GoogleSignInClient signInClient;
    private final int SIGN_IN_CODE = 1024;
    public String serverClientId;
    public ResponseCallback callback;
    public RequestListener authClient;

    public GoogleSignInHelper(final Activity activity,
                              final String serverClientId) {
        this.activity = activity;
        this.serverClientId = serverClientId;
    }

    public final void startSignIn(final ResponseCallback callback) {
        this.callback = callback;
        if (signInClient==null) buildSignInClient();
        activity.startActivityForResult(signInClient == null?null:signInClient.getSignInIntent(),SIGN_IN_CODE);
    }

    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != SIGN_IN_CODE) return;
        final Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        try {
            GoogleSignInAccount account = task.getResult(ApiException.class);
            final String serverAuth = account.getServerAuthCode();
            if (serverAuth==null|| serverAuth.length()==0){
                if (callback==null) return;
                callback.onFailure(-100,
                        CipherUtil.decrypt(new byte[]{}, new byte[]{}));
                return;
            }
            sendAuthCode(serverAuth);
        } catch (final ApiException e) {
            if (callback==null) return;
            callback.onFailure(-100,
                    CipherUtil.decrypt(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            if (callback==null) return;
            callback.onFailure(-100,
                    CipherUtil.decrypt(new byte[]{}, new byte[]{}));
        }
    }

    public final void sendAuthCode(final String authCode) {
        try {
            authClient = RequestListener.Dispatcher2.instance.create(activity,14);
            final Bundle bundle = new Bundle();
            bundle.putString(RequestKeys.instance.getKeyName(), authCode);
            if (authClient == null) return;
            authClient.request(bundle, callback);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback == null) return;
            callback.onFailure(-100,
                    CipherUtil.decrypt(new byte[]{}, new byte[]{}));
        }
    }

    public final void buildSignInClient() {
        GoogleSignInOptions opts = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestServerAuthCode(serverClientId)
                .requestEmail()
                .build();
        signInClient = GoogleSignIn.getClient(activity,opts);
    }

}
