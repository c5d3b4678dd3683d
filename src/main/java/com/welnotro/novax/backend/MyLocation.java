/*
 * Declares an empty public class with no fields or methods.
 */
package com.welnotro.novax.backend;

public class MyLocation {
}
