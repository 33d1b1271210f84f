/*
 * Stand-in for the ConvenientBanner widget's click listener: told the data position of a tapped
 * page.
 */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
