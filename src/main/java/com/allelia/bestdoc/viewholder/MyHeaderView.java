/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.allelia.bestdoc.viewholder;

public class MyHeaderView {
}
