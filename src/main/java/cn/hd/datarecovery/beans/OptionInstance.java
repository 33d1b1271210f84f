/*
 * One shared set of Universal Image Loader display options for the user's avatar: cached in
 * memory and on disk, and the sign-in icon while loading or when the image cannot be had.
 */
package cn.hd.datarecovery.beans;

import cn.hd.fast.datarecovery.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class OptionInstance {

    private static OptionInstance instance;
    private final DisplayImageOptions options;

    private OptionInstance() {
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.fast_login)
                .showImageForEmptyUri(R.mipmap.fast_login)
                .showImageOnFail(R.mipmap.fast_login)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    public static synchronized OptionInstance getInstance() {
        if (instance == null) {
            instance = new OptionInstance();
        }
        return instance;
    }

    public DisplayImageOptions getOptions() {
        return options;
    }
}
