/*
 * Stand-in for the qiyukf chat UI's emoji spanner: no emoji images are shipped here, so the text
 * is kept as it is.
 */
package com.qiyukf.nim.uikit.session.emoji;

import android.content.Context;
import android.text.SpannableString;

public class EmojiSpanner {

    public static SpannableString toSpannable(Context context, String text, String sessionId) {
        return new SpannableString(text == null ? "" : text);
    }
}
