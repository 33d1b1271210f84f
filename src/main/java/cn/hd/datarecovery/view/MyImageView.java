package cn.hd.datarecovery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The icon or video thumbnail of a document, audio or video row.
 */
public class MyImageView extends ImageView {

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
