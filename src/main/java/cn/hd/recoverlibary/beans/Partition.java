package cn.hd.recoverlibary.beans;

/**
 * 一个挂载分区: 设备(alias), 挂载名(name), 文件系统类型
 */
public class Partition {
    private String alias;
    private String name;
    private String fileSystemType;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFileSystemType(String fileSystemType) {
        this.fileSystemType = fileSystemType;
    }
}
