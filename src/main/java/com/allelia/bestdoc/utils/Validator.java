/*
 * Declares a class whose only member is a private method with an empty body.
 */
package com.allelia.bestdoc.utils;

public class Validator {


    private void valdate() {
    }


}
