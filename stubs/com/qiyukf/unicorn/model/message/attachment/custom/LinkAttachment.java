/*
 * Stand-in for the qiyukf customer-service SDK's link attachment: a chat message part with text.
 */
package com.qiyukf.unicorn.model.message.attachment.custom;

import com.qiyukf.unicorn.api.msg.attachment.MsgAttachment;

public class LinkAttachment implements MsgAttachment {
    private final String content;

    public LinkAttachment(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
