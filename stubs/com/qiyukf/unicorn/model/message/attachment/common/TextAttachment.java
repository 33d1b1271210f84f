/*
 * Stand-in for the qiyukf customer-service SDK's text attachment: a chat message part with text.
 */
package com.qiyukf.unicorn.model.message.attachment.common;

import com.qiyukf.unicorn.api.msg.attachment.MsgAttachment;

public class TextAttachment implements MsgAttachment {
    private final String content;

    public TextAttachment(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
