package cn.hd.recoverlibary.beans;

import java.io.Serializable;

/**
 * One recovery service of a menu: its icon, name and the service key it stands for.
 */
public class MainMenuBean implements Serializable {
    private int menuIcon;
    private String menuName;
    private String serviceItem;

    public int getMenuIcon() {
        return menuIcon;
    }

    public void setMenuIcon(int menuIcon) {
        this.menuIcon = menuIcon;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public void setServiceItem(String serviceItem) {
        this.serviceItem = serviceItem;
    }
}
