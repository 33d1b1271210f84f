/*
 * Stand-in for the qiyukf customer-service SDK's message attachment type.
 */
package com.qiyukf.unicorn.api.msg.attachment;

public interface MsgAttachment {
}
