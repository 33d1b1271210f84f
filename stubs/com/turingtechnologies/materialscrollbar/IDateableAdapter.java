/*
 * Stand-in for the material scroll bar library's IDateableAdapter: an adapter that gives the scroll
 * bar's indicator a date for a row. No scroll bar reads it here.
 */
package com.turingtechnologies.materialscrollbar;

import java.util.Date;

public interface IDateableAdapter {
    Date getDateForElement(int element);
}
