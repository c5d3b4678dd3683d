/*
 * Holds a single mutable color value as a public int field.
 */
package com.welnotro.novax.view;

public class ColorBean {
    public int color;

}
