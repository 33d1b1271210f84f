/*
 * Serializable record pairing a file with its type code, a selection flag and a recovered flag,
 * all changeable through setters.
 */
package cn.hd.recoverlibary.officerecover;

import java.io.File;
import java.io.Serializable;

public class OfficeBean implements Serializable {
    private int officeType;
    /**
     * java.io.File is Serializable, so the whole bean can be serialized.
     */
    private File file;
    private boolean selected;
    /**
     * Starts as false in both constructors and changes only through setRecovered.
     */
    private boolean isRecovered;

    public OfficeBean() {
    }

    /**
     * Leaves isRecovered false; the no-argument constructor leaves file null and officeType 0,
     * which equals WORD.
     */
    public OfficeBean(int officeType, File file, boolean selected) {
        this.officeType = officeType;
        this.file = file;
        this.selected = selected;
    }

    public boolean isRecovered() {
        return isRecovered;
    }

    public void setRecovered(boolean recovered) {
        isRecovered = recovered;
    }

    public int getOfficeType() {
        return officeType;
    }

    public File getFile() {
        return file;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setOfficeType(int officeType) {
        this.officeType = officeType;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * officeType holds one of these values, 0 to 4; for example VIDEO is 3 and AUDIO is 4.
     */
    public class OfficeType{
        /**
         * OfficeType is a non-static inner class, yet its static final constants can be read as
         * OfficeBean.OfficeType.WORD without any instance.
         */
        public static final int WORD = 0;
        public static final int EXCEL = 1;
        public static final int POWERPOINT = 2;
        public static final int VIDEO = 3;
        public static final int AUDIO = 4;
    }
}
