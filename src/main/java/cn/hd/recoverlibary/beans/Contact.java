/*
 * Holds one contact's name and number plus a selection flag. Equality requires both name and
 * number to be non-null and equal, and the hash combines the two. An entry with a null name or
 * number is therefore never equal to anything, not even itself.
 */
package cn.hd.recoverlibary.beans;

import cn.hd.recoverlibary.utils.TextEncrypt;

import java.io.Serializable;

public class Contact implements Serializable {
    private String name;
    private String number;
    private boolean isChecked = false;

    public String getName() {
        return name;
    }

    public String getNumber(boolean isShield) {
        // Masking depends only on PROFILE.isAuth(): when it is true the number is returned raw,
        // otherwise in number-shielded form.
        return PROFILE.isAuth() ? number : TextEncrypt.getShieldedString(number,TextEncrypt.StringType.NUMBER_TEXT);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }

    public boolean isChecked() {

        return isChecked;
    }

    public void setChecked(boolean check) {
        isChecked = check;
    }

    @Override
    public int hashCode() {
        return (this.name +this.number).hashCode();
    }

    @Override
    public String toString() {
        return name +":" + number;
    }

    @Override
    public boolean equals(Object o) {
        Contact another = (Contact) o;
        String num = another.getNumber(false);
        String nam = another.getName();
        return num != null && number != null && nam != null && name != null && num.equals(this.number) && nam.equals(this.name);
    }
}
