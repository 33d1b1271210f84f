/*
 * Stand-in for the material scroll bar library's ICustomAdapter: an adapter that gives the scroll
 * bar's indicator a text for a row. No scroll bar reads it here.
 */
package com.turingtechnologies.materialscrollbar;

public interface ICustomAdapter {
    String getCustomStringForElement(int element);
}
