/*
 * An unchecked exception type that adds no fields, messages or constructors of its own.
 */
package com.allelia.bestdoc.utils.exceptionHandler;

public class MyAuthException extends RuntimeException {
}
