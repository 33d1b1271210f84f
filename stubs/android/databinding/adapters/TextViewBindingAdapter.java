/*
 * Stand-in for the data-binding runtime's TextViewBindingAdapter: sets a TextView's text only when
 * it differs from what the view shows, so that a rebind does not reset the cursor or spans.
 */
package android.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {

    public static void setText(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        if (text == old || (text == null && old.length() == 0)) {
            return;
        }
        if (text != null && old != null && TextUtils.equals(text, old)
                && text.getClass() == old.getClass()) {
            return;
        }
        view.setText(text);
    }
}
