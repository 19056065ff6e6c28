/*
 * Reports a request's outcome: parsed reply, Volley error, or no network before sending.
 */
package com.allelia.bestdoc.network;

import com.android.volley.VolleyError;
import com.allelia.bestdoc.model.ResponseModel;

public interface VolleyCallback {
    void onSuccessResponse(ResponseModel responseModel);

    void onErrorResponse(VolleyError error);

    void onNoConnection();
}
