package cn.hd.recoverlibary.beans;

/**
 * One snapshot of the scan history: its kind and the time it was stored (milliseconds, as text).
 */
public class Record {
    private String name;
    private String time;

    public Record(String name, String time) {
        this.name = name;
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }
}
