/*
 * Four string constants kept in one place so that every caller uses the same keys and tags.
 */
package cn.hd.recoverlibary.configration;

public class Tag {
    public static final String FIRST_IN = "first";
    public static final String SP_CFG = "CFG";
    public static final String BUNDLE = "bundle";
    public static final String LOG = "data";
}
