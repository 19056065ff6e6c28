/*
 * Turns a Volley error into a short message for the user, choosing the text by the error's
 * subclass.
 */
package com.allelia.bestdoc.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.allelia.bestdoc.utils.Utils;

public class HandleVolleyError {
    public static String handleError(VolleyError error) {
        // The error's own message, or a generic one, is kept only when none of the subclasses
        // below matches.
        String errorMessage = Utils.isNotEmpty(error.getMessage()) ? error.getMessage() : "Connection Error. Try Again";

        // NoConnectionError extends NetworkError, so this check must come before the NetworkError
        // branch to report a time-out.
        if ((error instanceof TimeoutError) || (error instanceof NoConnectionError)) {
            errorMessage = "Connection Time Out. Try Again";
        } else if (error instanceof AuthFailureError) {
            errorMessage = "AuthFailure. Try Again";
        } else if (error instanceof ServerError) {
            errorMessage = "ServerError. Try Again";
        } else if (error instanceof NetworkError) {
            errorMessage = "NetworkError. Try Again";
        } else if (error instanceof ParseError) {
            errorMessage = "ParseError. Try Again";
        }
        return errorMessage;
    }
}
