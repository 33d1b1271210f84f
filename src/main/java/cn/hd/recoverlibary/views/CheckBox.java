package cn.hd.recoverlibary.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A check box that a tap does not tick: its click listener decides and sets the state.
 */
public class CheckBox extends android.widget.CheckBox {

    public CheckBox(Context context) {
        super(context);
    }

    public CheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void toggle() {
    }
}
