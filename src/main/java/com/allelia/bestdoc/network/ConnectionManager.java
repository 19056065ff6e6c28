package com.allelia.bestdoc.network;

import com.allelia.bestdoc.MyApplication;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley request queue. cancelAllRequests drops every request still waiting, so a
 * screen that starts a new search gets no stale answers.
 */
public final class ConnectionManager {

    private static ConnectionManager instance;
    private final RequestQueue requestQueue;

    private ConnectionManager() {
        requestQueue = Volley.newRequestQueue(MyApplication.getInstance().getApplicationContext());
    }

    public static synchronized ConnectionManager getInstance() {
        if (instance == null) {
            instance = new ConnectionManager();
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public void cancelAllRequests() {
        requestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
    }
}
