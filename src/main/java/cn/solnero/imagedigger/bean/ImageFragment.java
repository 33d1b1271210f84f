package cn.solnero.imagedigger.bean;

/**
 * 图片片段: 所在文件路径, 图片开始偏移量, 结束偏移量(不含)
 */
public class ImageFragment {
    private String path;
    private long startOffset;
    private long endOffset;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getStartOffset() {
        return startOffset;
    }

    public void setStartOffset(long startOffset) {
        this.startOffset = startOffset;
    }

    public long getEndOffset() {
        return endOffset;
    }

    public void setEndOffset(long endOffset) {
        this.endOffset = endOffset;
    }
}
