/*
 * Stand-in for the qiyukf customer-service SDK's consult source: the product a chat is about and
 * which group or robot should answer. No chat is opened here, so nothing reads them.
 */
package com.qiyukf.unicorn.api;

public class ConsultSource {
    public ProductDetail productDetail;
    public long groupId;
    public long robotId;
    public boolean robotFirst;

    public ConsultSource(String uri, String title, String custom) {
    }
}
