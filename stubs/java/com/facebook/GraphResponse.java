// Stand-in for the Facebook SDK's GraphResponse: the answer to a GraphRequest (never made here).
package com.facebook;

public class GraphResponse {

    private GraphResponse() {
    }
}
