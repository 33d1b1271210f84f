/*
 * Stand-in for the qiyukf customer-service SDK's tip attachment: a chat message part with text.
 */
package com.qiyukf.unicorn.model.message.attachment.custom;

import com.qiyukf.unicorn.api.msg.attachment.MsgAttachment;

public class TipAttachment implements MsgAttachment {
    private final String content;

    public TipAttachment(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
