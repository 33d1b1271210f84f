/*
 * Stand-in for the qiyukf chat UI's text message row: a subclass puts the text of the bound
 * message into the row's TextView. No chat screen shows such rows here.
 */
package com.qiyukf.nim.uikit.session.viewholder;

import android.content.Context;
import android.widget.TextView;

import com.qiyukf.unicorn.api.msg.attachment.MsgAttachment;

public abstract class BaseTextViewHolder {

    /**
     * A chat message as the row sees it.
     */
    public interface ChatMessage {
        MsgAttachment getAttachment();

        String getSessionId();
    }

    protected Context context;
    protected ChatMessage message;

    protected abstract void bindText(TextView textView);
}
