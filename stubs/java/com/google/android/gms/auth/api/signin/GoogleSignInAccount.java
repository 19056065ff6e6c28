// Stand-in for Google Play services' GoogleSignInAccount: the signed-in user's name, email and id.
// Sign-in never succeeds in these stand-ins, so no account is ever made.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private String id;
    private String email;
    private String displayName;

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }
}
