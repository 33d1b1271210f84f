/*
 * Serializable holder for one item: an integer id, a title and a target string, each read and
 * written through plain getters and setters, so it can be passed as an Intent extra or written
 * with Java serialization.
 */
package cn.hd.datarecovery.beans;

import java.io.Serializable;

public class AimBean implements Serializable {

    private int item_id;
    private String titleName;
    private String targUrl;

    public int getItem_id() {
        return item_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getTargUrl() {
        return targUrl;
    }

    public void setTargUrl(String targUrl) {
        this.targUrl = targUrl;
    }
}
