/*
 * Sends HTTP requests through the shared ConnectionManager queue and hands each reply, parsed into
 * a ResponseModel, to a VolleyCallback. Every sending method first checks connectivity and, when
 * offline, calls onNoConnection without queuing anything. getRequest puts its parameters in the
 * query string, postRequest sends them as form fields and postBodyRequest sends a JSON body; these
 * attach the API credential from MyApplication as the Authorization header, while getRequestPath
 * sends a fixed encoded string instead. A null reply, or one Gson maps to null, shows a toast and
 * skips the callback; a Volley error shows a toast and then reaches onErrorResponse.
 */
package com.allelia.bestdoc.network;

import android.content.Context;
import android.util.Base64;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.allelia.bestdoc.MyApplication;
import com.allelia.bestdoc.model.ResponseModel;
import com.allelia.bestdoc.utils.LogUtils;
import com.allelia.bestdoc.utils.SharedPref;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class VolleyResponse {

    /**
     * Initial per-attempt timeout in milliseconds, as DefaultRetryPolicy expects.
     */
    private static final int SOCKET_TIMEOUT = 30000;
    private static int RETRY_COUNT = 2;
    /**
     * One policy instance is attached to every request built here; two retries allow up to three
     * attempts, each retry lengthening the timeout by the default backoff multiplier.
     */
    private static RetryPolicy policy = new DefaultRetryPolicy(SOCKET_TIMEOUT, RETRY_COUNT, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

    /**
     * Fetched each time a request builds its headers, not stored in this class.
     */
    private static String getApiCredential() {
        return MyApplication.getInstance().getApiCredential();
    }

    /**
     * Precondition: callback must be non-null, while params may be null; a non-null map is changed
     * in place by adding two fixed keys before the URL is built.
     */
    public static void getRequest(final Context context, String url, final HashMap<String, String> params, final VolleyCallback callback) {
        if (!Network.isConnected(context)) {
            callback.onNoConnection();
            return;
        }

        if (params != null) {
            params.put("appuser_type", String.valueOf(5));
            params.put("app_os_type", String.valueOf(1));
            // HashMap.toString gives {a=1, b=2}; the replacements turn it into ?a=1&&b=2 appended
            // to url, with pairs in map iteration order and values not percent-encoded, so any
            // comma-space or brace inside a value is rewritten too.
            url = url + params.toString().replace(", ", "&&").replace("{", "?").replace("}", "");
        }

        printLog("url = " + url);
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                printLog("onResponse: " + response);
                // On a null body the callback is not invoked, so the caller receives neither
                // success nor error.
                if (response == null) {
                    Toast.makeText(context, "Network error", Toast.LENGTH_SHORT).show();
                    return;
                }

                // A new Gson is created per reply, and the whole body is read as one
                // ResponseModel.
                ResponseModel responseModel = new Gson().fromJson(response, ResponseModel.class);

                if (responseModel == null) {
                    Toast.makeText(context, "Network error", Toast.LENGTH_SHORT).show();
                    return;
                }

                callback.onSuccessResponse(responseModel);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The toast text comes from HandleVolleyError and is shown before the caller's
                // handler runs.
                Toast.makeText(context, HandleVolleyError.handleError(error), Toast.LENGTH_SHORT).show();
                callback.onErrorResponse(error);
                printLog("error : " + error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", getApiCredential());
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }

        };

        request.setRetryPolicy(policy);
        request.setShouldCache(false);
        // The request is only queued here; replies arrive later through the listeners above, after
        // this method has returned.
        ConnectionManager.getInstance().getRequestQueue().add(request);

    }


    /**
     * Precondition: params must be non-null, because getParams writes into it; the caller's own
     * map is what gets changed and sent.
     */
    public static void postRequest(final Context context, String url, final HashMap<String, String> params, final VolleyCallback callback) {

        if (!Network.isConnected(context)) {
            callback.onNoConnection();
            return;
        }

        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                printLog("response : " + response);

                if (response == null) {
                    Toast.makeText(context, "Network error", Toast.LENGTH_SHORT).show();
                    return;
                }

                ResponseModel responseModel = new Gson().fromJson(response, ResponseModel.class);

                if (responseModel == null) {
                    Toast.makeText(context, "Network error", Toast.LENGTH_SHORT).show();
                    return;
                }

                callback.onSuccessResponse(responseModel);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                printLog("error: " + error);
                Toast.makeText(context, HandleVolleyError.handleError(error), Toast.LENGTH_SHORT).show();
                callback.onErrorResponse(error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", getApiCredential());
                LogUtils.LOGE("newAuth", headers.keySet().toString());
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // Runs when Volley builds the form body, not when this method returns; os_type is
                // the key here, unlike app_os_type in getRequest.
                params.put("appuser_type", String.valueOf(5));
                params.put("os_type", String.valueOf(1));

                // Adds a country code of 1 only for a logged-in user whose map lacks the key, so a
                // value supplied by the caller is kept.
                if (SharedPref.getLoggedIn_Status() && !params.containsKey(NetworkLabels.USER_COUNTRY_CODE)) {
                    params.put(NetworkLabels.USER_COUNTRY_CODE, String.valueOf(1));
                }

                printLog("url : " + "\n" + url);
                // Reformats the map for logging, e.g. {a=1, b=2} prints as a:1 and b:2 on separate
                // lines; an equals sign inside a value also becomes a colon.
                printLog("params : " + "\n" + params.toString().replaceAll(", ", "\n")
                        .replaceAll("=", ":")
                        .replaceAll("\\{", "")
                        .replace("}", "") + "");

                return params;
            }
        };

        request.setRetryPolicy(policy);
        request.setShouldCache(false);
        ConnectionManager.getInstance().getRequestQueue().add(request);

    }

    /**
     * Applies the same fixed keys and country-code default as postRequest, but before the
     * connectivity check, so the caller's map is changed even when offline.
     */
    public static void postBodyRequest(Context context, String url, HashMap<String, String> params, final VolleyCallback callback) {

        params.put("appuser_type", String.valueOf(5));
        params.put("os_type", String.valueOf(1));
        if (SharedPref.getLoggedIn_Status() && !params.containsKey(NetworkLabels.USER_COUNTRY_CODE)) {
            params.put(NetworkLabels.USER_COUNTRY_CODE, String.valueOf(1));
        }

        // Gson writes the map as a JSON object of string values, e.g. appuser_type is sent as the
        // string 5, not as a number.
        postBodyRequest(context, url, new Gson().toJson(params), callback);

    }

    /**
     * Sends param as the raw request body, and a null param sends no body; any exception while
     * building or queuing is printed, and the callback is never called for it.
     */
    public static void postBodyRequest(final Context context, String url, final String param, final VolleyCallback callback) {
        if (!Network.isConnected(context)) {
            callback.onNoConnection();
            return;
        }
        try {
            printLog(url + ", " + param);

            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    printLog("onResponse: " + response);
                    if (response == null) {
                        Toast.makeText(context, "Network error", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    ResponseModel responseModel = new Gson().fromJson(response, ResponseModel.class);

                    if (responseModel == null) {
                        Toast.makeText(context, "Network error", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    callback.onSuccessResponse(responseModel);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    printLog("onErrorResponse " + error.toString());
                    Toast.makeText(context, HandleVolleyError.handleError(error), Toast.LENGTH_SHORT).show();
                    callback.onErrorResponse(error);
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Authorization", getApiCredential());
                    // Declares the body as UTF-8 JSON, matching the encoding getBody uses.
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    return headers;
                }

                @Override
                public byte[] getBody() throws AuthFailureError {
                    try {
                        return param == null ? null : param.getBytes("utf-8");
                    } catch (UnsupportedEncodingException uee) {
                        VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", param, "utf-8");
                        return null;
                    }
                }
            };

            stringRequest.setRetryPolicy(policy);
            stringRequest.setShouldCache(false);
            ConnectionManager.getInstance().getRequestQueue().add(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Requests url exactly as given, with no added parameters, so any query must already be in it.
     */
    public static void getRequestPath(final Context context, String url, final VolleyCallback callback) {
        if (!Network.isConnected(context)) {
            callback.onNoConnection();
            return;
        }

        printLog("url = " + url);
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                printLog("onResponse: " + response);
                if (response == null) {
                    Toast.makeText(context, "Network error", Toast.LENGTH_SHORT).show();
                    return;
                }

                ResponseModel responseModel = new Gson().fromJson(response, ResponseModel.class);

                if (responseModel == null) {
                    Toast.makeText(context, "Network error", Toast.LENGTH_SHORT).show();
                    return;
                }

                callback.onSuccessResponse(responseModel);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, HandleVolleyError.handleError(error), Toast.LENGTH_SHORT).show();
                callback.onErrorResponse(error);
                printLog("error : " + error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Authorization here is the Base64 form of this fixed string, not the credential
                // from MyApplication; NO_WRAP keeps the encoded value on one line, as a header
                // value must be.
                String CREDENTIALS = "YOUR_RAZORPAY_KEY_ID:YOUR_RAZORPAY_KEY_SECRET";

                HashMap<String,String> headers = new HashMap<>();
                headers.put("Authorization",Base64.encodeToString(CREDENTIALS.getBytes(), Base64.NO_WRAP));
                return headers;
            }

        };

        request.setRetryPolicy(policy);
        request.setShouldCache(false);
        ConnectionManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Every log line from this class goes out under one tag through LogUtils.LOGE.
     */
    private static void printLog(String msg) {
        LogUtils.LOGE("Volley Class ", msg);
    }
}
