/*
 * Single-method callback that hands the clicked View to the implementer.
 */
package cn.hd.recoverlibary.interfaces;

import android.view.View;

public interface EventListener {
    void onClick(View view);
}
