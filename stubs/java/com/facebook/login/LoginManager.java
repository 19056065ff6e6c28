// Stand-in for the Facebook SDK's LoginManager: no Facebook app or site is asked. A sign-in attempt
// signs in the account that the system property "bestdoc.facebook.account" names, as
// "name,email,id", and reports onSuccess with its token; with the property unset it reports
// onCancel. Either is posted to the main looper, to the callback of every LoginButton shown in
// that activity.
package com.facebook.login;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.login.widget.LoginButton;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class LoginManager {
    public static final String ACCOUNT_SETTING = "bestdoc.facebook.account";
    private static LoginManager instance;

    // Buttons are held weakly, so they (and the screens behind their callbacks) can go.
    private final Map<LoginButton, Boolean> buttons = new WeakHashMap<>();

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /** Called by LoginButton.registerCallback, so that sign-in attempts reach its callback. */
    public void addLoginButton(LoginButton button) {
        buttons.put(button, Boolean.TRUE);
    }

    public void logOut() {
        // The stand-in keeps no session: each attempt signs in afresh.
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final List<LoginButton> targets = new ArrayList<>();
        for (LoginButton button : buttons.keySet()) {
            if (activityOf(button.getContext()) == activity) {
                targets.add(button);
            }
        }
        String[] account = System.getProperty(ACCOUNT_SETTING, "").split(",", -1);
        final LoginResult result = account.length == 3
                ? new LoginResult(new AccessToken(account[2].trim(), account[0].trim(), account[1].trim())) : null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (LoginButton button : targets) {
                    button.report(result);
                }
            }
        });
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
