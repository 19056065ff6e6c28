// Stand-in for the Facebook SDK's AccessToken: the token of the account that the stand-in
// LoginManager signed in (see LoginManager), with that account's profile for GraphRequest.
package com.facebook;

public class AccessToken {
    private final String userId;
    final String name;
    final String email;

    public AccessToken(String userId, String name, String email) {
        this.userId = userId;
        this.name = name;
        this.email = email;
    }

    public String getUserId() {
        return userId;
    }
}
