/*
 * Represents one call-log row, ordered newest first: compareTo sorts by date descending. Equality
 * and hash code use only the date, so two calls at the same millisecond count as the same entry.
 * Number and name can be returned shielded through TextEncrypt, and the duration and date are
 * formatted for display.
 */
package cn.hd.recoverlibary.beans;

import android.support.annotation.NonNull;

import cn.hd.recoverlibary.utils.DateUtil;
import cn.hd.recoverlibary.utils.TextEncrypt;

import java.io.Serializable;
import java.text.SimpleDateFormat;

public class CallEntity implements Serializable ,Comparable{
    private String number;
    private String name;
    private long date;
    private long duration;
    /**
     * Call type as read from the log; CallScanData stores anything other than outgoing, incoming
     * or missed as missed.
     */
    private long type;

    public String getNumber(boolean isShield) {
        return  isShield?TextEncrypt.getShieldedString(number, TextEncrypt.StringType.NUMBER_TEXT):number;
    }

    public String getName(boolean isShield) {
        TextEncrypt.StringType type;
        // A name that parses as a long, for example "12345", is shielded in number style; any
        // other name is shielded as plain text.
        try {
            Long.parseLong(name);
            type = TextEncrypt.StringType.NUMBER_TEXT;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            type = TextEncrypt.StringType.TEXT;
        }
        return isShield?TextEncrypt.getShieldedString(name, type):name;
    }

    public long getDate() {
        return date;
    }

    public long getDuration() {
        return duration;
    }

    public long getType() {
        return type;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setType(long type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object another) {
        CallEntity ano = (CallEntity) another;
        return date == ano.getDate();
    }

    @Override
    public int hashCode () {
        return String.valueOf(date).hashCode();
    }

    @Override
    public String toString() {
        return "CallEntity{" +
                "number='" + number + '\'' +
                ", name='" + name + '\'' +
                ", date=" + date +
                ", duration=" + duration +
                ", type=" + type +
                '}';
    }

    public String getDurationText () {
        return DateUtil.formatSecond((int) duration);
    }

    public String getDateText () {
        // A new formatter is created for each call and uses the device's default time zone.
        return  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    @Override
    public int compareTo(@NonNull Object o) {
        if(o instanceof CallEntity) {
            CallEntity entity = (CallEntity) o;
            // The larger date sorts first, so Collections.sort puts the newest calls at the front;
            // an argument that is not a CallEntity compares as equal.
            if(this.date > entity.date) {
                return -1;
            } else if(this.date == entity.date) {
                return 0;
            }else {
                return 1;
            }
        }
        return 0;
    }
}
