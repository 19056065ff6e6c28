/*
 * Declares an empty class with only a public no-argument constructor.
 */
package com.allelia.bestdoc;

public class DataBindingInfo {
    public DataBindingInfo() {
    }
}
