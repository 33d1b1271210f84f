package cn.hd.recoverlibary.beans;

/**
 * A price scheme: product name and price in yuan.
 */
public class Scheme {
    public String name;
    public double price;

    public Scheme(String name, double price) {
        this.name = name;
        this.price = price;
    }
}
