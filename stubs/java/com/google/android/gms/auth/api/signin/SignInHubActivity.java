// Stand-in for Google Play services' sign-in screen, which Auth.GoogleSignInApi's sign-in intent
// starts. No Google account is asked: it signs in the account that the system property
// "bestdoc.google.account" names, as "name,email,id", returning RESULT_OK with it; with the
// property unset it returns RESULT_CANCELED, as if the user backed out.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SignInHubActivity extends Activity {
    public static final String ACCOUNT_SETTING = "bestdoc.google.account";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] account = System.getProperty(ACCOUNT_SETTING, "").split(",", -1);
        if (account.length == 3) {
            setResult(RESULT_OK, new Intent()
                    .putExtra("displayName", account[0].trim())
                    .putExtra("email", account[1].trim())
                    .putExtra("id", account[2].trim()));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
