package cn.hd.recoverlibary.beans;

/**
 * One entry of the main grid: an icon and a name.
 */
public class Item {
    private int imgRes;
    private String name;

    public Item(int imgRes, String name) {
        this.imgRes = imgRes;
        this.name = name;
    }

    public int getImgRes() {
        return imgRes;
    }

    public String getName() {
        return name;
    }
}
