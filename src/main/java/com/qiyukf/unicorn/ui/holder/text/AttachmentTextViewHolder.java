/*
 * Shows a message's attachment as styled text: it reads the content string from a text, link or
 * tip attachment, runs it through EmojiSpanner with the message's session id, then passes the
 * result through MessageSpanHelper.decorate before setting it on the TextView.
 */
package com.qiyukf.unicorn.ui.holder.text;

import android.text.SpannableString;
import android.widget.TextView;

import com.qiyukf.nim.uikit.session.emoji.EmojiSpanner;
import com.qiyukf.nim.uikit.session.helper.MessageSpanHelper;
import com.qiyukf.nim.uikit.session.viewholder.BaseTextViewHolder;
import com.qiyukf.unicorn.api.msg.attachment.MsgAttachment;
import com.qiyukf.unicorn.model.message.attachment.common.TextAttachment;
import com.qiyukf.unicorn.model.message.attachment.custom.LinkAttachment;
import com.qiyukf.unicorn.model.message.attachment.custom.TipAttachment;

public class AttachmentTextViewHolder extends BaseTextViewHolder {
    public AttachmentTextViewHolder() {
    }

    @Override
    protected final void bindText(TextView textView) {
        // Reads this.message, so bindText should only run once the holder has been given a
        // message.
        MsgAttachment attachment = this.message.getAttachment();
        // Attachment types without text are shown as empty
        String content = "";
        if (attachment instanceof TextAttachment) {
            content = ((TextAttachment) attachment).getContent();
        } else if (attachment instanceof LinkAttachment) {
            content = ((LinkAttachment) attachment).getContent();
        } else if (attachment instanceof TipAttachment) {
            content = ((TipAttachment) attachment).getContent();
        }
        // Emoji spanning runs first, so decorate receives the spanned text rather than the raw
        // string.
        SpannableString msgText = EmojiSpanner.toSpannable(this.context, content, this.message.getSessionId());
        textView.setText(MessageSpanHelper.decorate(this.context, msgText));
    }
}
