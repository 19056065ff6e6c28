// Stand-in for the Facebook SDK's GraphResponse: the answer to a GraphRequest (its data is the
// JSONObject handed to the callback).
package com.facebook;

public class GraphResponse {

    GraphResponse() {
    }
}
