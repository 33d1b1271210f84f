/*
 * Holds three shared price schemes as static fields; BookingActivity reads only the scheme_1 and
 * scheme_2 prices.
 */
package cn.hd.datarecovery.beans;

import cn.hd.recoverlibary.beans.Scheme;

public class Products {

    public static Scheme scheme_1 = new Scheme("极速数据恢复 联系电话4000000000", 96.00);
    public static Scheme scheme_2 = new Scheme("数据恢复套餐 联系电话4000000000", 156.00);
    public static Scheme scheme_3 = new Scheme("数据恢复三件套 联系电话4000000000", 256.00);

}
