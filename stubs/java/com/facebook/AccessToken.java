// Stand-in for the Facebook SDK's AccessToken. Facebook sign-in never succeeds in these
// stand-ins, so no token is ever made.
package com.facebook;

public class AccessToken {

    private AccessToken() {
    }
}
