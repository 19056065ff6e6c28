/*
 * A callback with a single method and no arguments, named for a network retry.
 */
package com.allelia.bestdoc.interfaces;

public interface RetryNetwork {
    void onRetry();
}
