/*
 * Stand-in for the material scroll bar library's INameableAdapter: an adapter that gives the scroll
 * bar's indicator a letter for a row. No scroll bar reads it here.
 */
package com.turingtechnologies.materialscrollbar;

public interface INameableAdapter {
    Character getCharacterForElement(int element);
}
