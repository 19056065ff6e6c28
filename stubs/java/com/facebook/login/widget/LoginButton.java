// Stand-in for the Facebook SDK's LoginButton: a plain Button that keeps the requested read
// permissions and its callback. LoginManager reports sign-in attempts made in the button's activity
// to that callback.
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.List;

public class LoginButton extends Button {
    private List<String> readPermissions = new ArrayList<>();
    private FacebookCallback<LoginResult> callback;

    public LoginButton(Context context) {
        super(context);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setReadPermissions(List<String> permissions) {
        readPermissions = new ArrayList<>(permissions);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
        LoginManager.getInstance().addLoginButton(this);
    }

    /** Called by LoginManager with the outcome of a sign-in attempt in this button's activity: null if cancelled. */
    public void report(LoginResult result) {
        if (callback != null && result != null) {
            callback.onSuccess(result);
        } else if (callback != null) {
            callback.onCancel();
        }
    }
}
