/*
 * Declares an empty class with no fields or methods.
 */
package com.allelia.bestdoc.model;

public class TitleSalutationModel {
}
