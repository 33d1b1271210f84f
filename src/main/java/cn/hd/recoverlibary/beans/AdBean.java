/*
 * Holds one advertisement entry: title, message, install messages, color, link and image resource
 * id. All six are set in the constructor and read through getters, and only title, color and url
 * can be replaced afterwards.
 */
package cn.hd.recoverlibary.beans;

public class AdBean {
    private String title;
    private String msg;
    /**
     * Stored as the caller's array reference, so getInstallMsg hands back that same array.
     */
    private String[] installMsg;
    private int color;
    private String  url;
    private int imageResource;

    public AdBean(String title, String msg, String[] installMsg, int color, String url,int imageResource) {
        this.title = title;
        this.msg = msg;
        this.installMsg = installMsg;
        this.color = color;
        this.url=url;
        this.imageResource=imageResource;
    }

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }

    public String[] getInstallMsg() {
        return installMsg;
    }

    public int getColor() {
        return color;
    }

    public String getUrl() {
        return url;
    }

    public int getImageResource() {
        return imageResource;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public void setColor(int color) {
        this.color = color;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
