/*
 * Finds the mounted data, cache and system partitions by reading the output of the mount command,
 * and resolves the block device behind the data partition. getPartitions runs each mount line
 * through decodePartition and keys the resulting Partition by its mount point without the leading
 * slash. getDataDevPath takes the data entry's device source and hands it to getImageName, which
 * lists it through su and keeps the last name of the listing or of its link target. Both
 * getImageName and getDataDevPath return null rather than throw when the listing or the mount read
 * fails.
 */
package cn.hd.recoverlibary.utils;

import android.text.TextUtils;

import cn.hd.recoverlibary.beans.Partition;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

public class PartitionUtil {
    /**
     * Prefix for the su process; getImageName appends a newline and then feeds the real command
     * through the process's stdin.
     */
    public static final String SU = "su ";
    public static final String LS = "ls -l  ";

    /**
     * 获取data分区对应的块设备路径
     */
    public static String getDataDevPath() {
        HashMap<String, Partition> partitionList = null;
        try {
            // Needs mount output that includes a /data entry; an IOException here lands in the
            // catch below and the method returns null.
            partitionList = getPartitions();
            Partition partition = partitionList.get("data");
            if (partition != null && !TextUtils.isEmpty(partition.getAlias())) {
                // The alias is the mount source; getImageName reduces it to the last path part, so
                // a link to "/dev/block/mmcblk0p30" gives "/dev/block/mmcblk0p30". Null when su
                // lists nothing.
                String imageName = getImageName(partition.getAlias());
                return imageName == null ? null : "/dev/block/" + imageName;
            } else {
                return null;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getImageName(String path) {
        String lastName = null;
        DataOutputStream os = null;
        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();
        try {
            Process process = Runtime.getRuntime().exec(SU + "\n");
            os = new DataOutputStream(process.getOutputStream());
            String command = LS + path + "\n";
            // The listing command is written to the su shell's stdin, followed by exit, so the
            // shell ends and readLine below reaches end of stream.
            os.writeBytes(command);
            os.writeBytes("exit\n");
            br = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = null;
            while ((line = br.readLine()) != null) {
                // Lines are appended with no separator, so a multi-line listing becomes one string
                // before the parsing below.
                sb.append(line);
            }
            String result = sb.toString();
            if (!TextUtils.isEmpty(result)) {
                // A symbolic link lists as "name -> target"; the part after the first arrow is cut
                // after its last slash, so "... data -> /dev/block/mmcblk0p30" gives "mmcblk0p30".
                if (result.contains("->")) {
                    String [] strs = result.split("->");
                    if (strs.length > 1) {
                        lastName = strs[1].substring(strs[1].lastIndexOf("/")+1, strs[1].length()).trim();
                    }
                } else {
                    // Otherwise the last space-separated token is taken, so "brw------- root root
                    // 179, 30 mmcblk0p30" gives "mmcblk0p30"; a result with a single token leaves
                    // null.
                    String [] strs = result.trim().split(" ");
                    if (strs.length > 1) {
                        lastName = strs[strs.length -1].trim();
                    }
                }

            }

        } catch (Exception e) {

        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return lastName;
    }

    /**
     * 获取手机中的data、cache、system分区
     *
     * @throws IOException
     */
    public static HashMap<String, Partition> getPartitions() throws IOException {
        HashMap<String, Partition> partitions = new HashMap<>();
        // Each line of mount output describes one mounted file system; a later line with the same
        // name replaces the earlier entry in the map.
        Process process = Runtime.getRuntime().exec("mount");
        InputStream inputStream = process.getInputStream();
        BufferedReader reader = new BufferedReader(
                new InputStreamReader(inputStream));
        String line = null;
        while ((line = reader.readLine()) != null) {
            Partition partition = decodePartition(line);
            // Only data, cache and system are kept, so mounts such as /mnt/sdcard, which become
            // "mnt/sdcard", are dropped.
            if (partition != null
                    && (("data".equals(partition.getName()))
                    || ("cache".equals(partition.getName()))
                    || ("system".equals(partition.getName())))) {
                partitions.put(partition.getName(), partition);
            }
        }

        inputStream.close();
        reader.close();
        return partitions;
    }

    /**
     * 解析每个分区
     */
    private static Partition decodePartition(String mountLine) {
        Partition partition = null;
        if (!TextUtils.isEmpty(mountLine)) {
            // Needs at least five space-separated fields in either layout; shorter or empty lines
            // give null.
            String[] strs = mountLine.split(" ");
            if (strs != null && strs.length >= 5) {
                partition = new Partition();
                String disk = strs[0];
                String mountPoint;
                String fileSystemType;
                // 两种格式: "设备 on 挂载点 type 文件系统" 与 "设备 挂载点 文件系统"
                if ("on".equals(strs[1])) {
                    // For example "/dev/block/dm-0 on /data type ext4 (rw)" gives mount point
                    // /data and file system ext4.
                    mountPoint = strs[2];
                    fileSystemType = strs[4];
                } else {
                    mountPoint = strs[1];
                    fileSystemType = strs[2];
                }
                partition.setAlias(disk.trim());
                // Drops the first character, the leading slash, so "/data" becomes "data" and
                // "/system/vendor" becomes "system/vendor".
                String partitionName = mountPoint.trim().substring(1,
                        mountPoint.length());
                partition.setName(partitionName);
                partition.setFileSystemType(fileSystemType.trim());
            }
        }
        return partition;
    }

}
