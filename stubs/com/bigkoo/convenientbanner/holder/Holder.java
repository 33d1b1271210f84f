/*
 * Stand-in for the ConvenientBanner widget's page holder: makes one page's view and shows a data
 * item in it.
 */
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    View createView(Context context);

    void updateUI(Context context, int position, T data);
}
