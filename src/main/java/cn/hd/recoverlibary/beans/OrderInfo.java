package cn.hd.recoverlibary.beans;

import java.io.Serializable;
import java.util.Locale;

/**
 * An order being paid: product title, price, the pay way chosen (may be null) and the order id.
 */
public class OrderInfo implements Serializable {
    public enum PayWay {
        WX, ALI
    }

    private String title;
    private double price;
    private PayWay payWay;
    private String orderId;

    public OrderInfo(String title, double price, PayWay payWay) {
        this.title = title;
        this.price = price;
        this.payWay = payWay;
    }

    public String getTitle() {
        return title;
    }

    public double getPrice() {
        return price;
    }

    /**
     * The price for display, in yuan with two decimals.
     */
    public String getPriceStr() {
        return String.format(Locale.US, "¥%.2f", price);
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
