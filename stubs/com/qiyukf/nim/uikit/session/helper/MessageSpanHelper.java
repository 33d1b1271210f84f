/*
 * Stand-in for the qiyukf chat UI's message decorator: the text is shown undecorated.
 */
package com.qiyukf.nim.uikit.session.helper;

import android.content.Context;
import android.text.SpannableString;

public class MessageSpanHelper {

    public static CharSequence decorate(Context context, SpannableString text) {
        return text;
    }
}
