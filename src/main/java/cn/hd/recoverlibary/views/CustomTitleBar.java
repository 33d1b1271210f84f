/*
 * Builds a title bar by inflating a fixed layout into this RelativeLayout and setting up its left
 * image, left text, centre title, right image and right text from styled XML attributes. Every
 * constructor leads to init, which first reads all attributes into fields, then finds the child
 * views and applies those values, recycles the attribute array and adds the inflated tree as the
 * first child. After construction, the setters change text and visibility on the cached child
 * views. The two listener methods attach a click handler to the left or right view that the
 * matching text flag selects at the time of the call.
 */
package cn.hd.recoverlibary.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.hd.recoverlibary.R;

/**
 * 描述：可设置左右字样的自定义标题栏组件
 */
public class CustomTitleBar extends RelativeLayout {
    /**
     * These initializers are only defaults: init replaces every one of them from the XML
     * attributes.
     */
    private boolean leftImageButtonShown = false;

    private int leftImageButtonRes = R.mipmap.ic_launcher;

    private boolean leftTextShown = false;

    private String leftText = "";
    private float leftTextSize;

    private int leftTextColor = Color.WHITE;

    private String title = "Title";
    private float titleTextSize;

    private int titleTextColor = Color.WHITE;

    private boolean rightImageButtonShown = false;
    private int rightImageButtonRes = R.mipmap.ic_launcher;

    private boolean rightTextShown = false;
    private String rightText = "";
    private float rightTextSize;
    private int rightTextColor = Color.WHITE;

    /**
     * Child views found by id in the inflated layout; the public setters act on them, so they are
     * usable only once init has run.
     */
    private ImageView leftButton;
    private ImageView rightButton;
    private TextView leftTextView;
    private TextView tvTitle;
    private TextView rightTextView;

    public CustomTitleBar(Context context) {
        // Each constructor ends in the three-argument one, so init runs once per instance.
        this(context, null);
    }

    public CustomTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //初始化组件
        init(attrs);

    }

    //初始化组件
    private void init(AttributeSet attrs) {
        // Every read from this array must come before the recycle call further down.
        TypedArray ta = getContext().obtainStyledAttributes(attrs,
                R.styleable.CustomTitleBar);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        leftImageButtonShown = ta.getBoolean(
                R.styleable.CustomTitleBar_leftImageButtonShown, false);
        leftImageButtonRes = ta.getResourceId(
                R.styleable.CustomTitleBar_leftImageButtonRes,
                R.mipmap.ic_launcher);


        leftTextShown = ta.getBoolean(R.styleable.CustomTitleBar_leftTextShown,
                false);
        // getAttrsString gives "" for an absent attribute, so an unset leftText, title or
        // rightText ends up empty; with no title attribute the title shows nothing rather than
        // "Title".
        leftText = getAttrsString(ta, R.styleable.CustomTitleBar_leftText);
        leftTextColor = ta.getColor(R.styleable.CustomTitleBar_leftTextColor,
                Color.WHITE);
        // A set attribute comes back converted to pixels, and so does each fallback, so
        // setUpTextView sets either value in pixels.
        leftTextSize = ta.getDimension(R.styleable.CustomTitleBar_leftTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, metrics)); // 默认的字体采用14sp


        //中间view
        title = getAttrsString(ta, R.styleable.CustomTitleBar_title);
        titleTextColor = ta.getColor(R.styleable.CustomTitleBar_titleTextColor,
                Color.WHITE);
        titleTextSize = ta.getDimension(R.styleable.CustomTitleBar_titleTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, metrics));

        //右侧view
        rightImageButtonShown = ta.getBoolean(
                R.styleable.CustomTitleBar_rightImageButtonShown, false);
        rightImageButtonRes = ta.getResourceId(
                R.styleable.CustomTitleBar_rightImageButtonRes,
                R.mipmap.ic_launcher);

        rightTextShown = ta.getBoolean(
                R.styleable.CustomTitleBar_rightTextShown, false);
        rightText = getAttrsString(ta, R.styleable.CustomTitleBar_rightText);
        rightTextColor = ta.getColor(
                R.styleable.CustomTitleBar_rightTextColor, Color.WHITE);
        rightTextSize = ta.getDimension(
                R.styleable.CustomTitleBar_rightTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, metrics));


        // Inflating with no parent drops the root element's layout attributes; the addView call at
        // the end gives the tree this RelativeLayout's default parameters instead.
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.custom_title_bar,
                null);


        leftButton = view.findViewById(R.id.iv_per);
        // init only ever makes children visible; when a flag is false, the visibility declared in
        // the layout file stays as it is.
        if (leftImageButtonShown) {
            leftButton.setVisibility(VISIBLE);
            leftButton.setImageResource(leftImageButtonRes);
        }
        leftTextView = view.findViewById(R.id.leftText);
        if (leftTextShown) {
            leftTextView.setVisibility(VISIBLE);
            setUpTextView(leftTextView, leftText, leftTextColor, leftTextSize);
        }
        tvTitle = view.findViewById(R.id.title);
        // The title is set up unconditionally, unlike the optional side views.
        setUpTextView(tvTitle, title, titleTextColor, titleTextSize);
        rightButton = view.findViewById(R.id.iv_next);
        if (rightImageButtonShown) {
            rightButton.setImageResource(rightImageButtonRes);
            rightButton.setVisibility(VISIBLE);
        }

        rightTextView = view.findViewById(R.id.rightText);
        if (rightTextShown) {
            setUpTextView(rightTextView, rightText, rightTextColor,
                    rightTextSize);
            rightTextView.setVisibility(VISIBLE);
        }

        // Placed after the last attribute read; the array must not be touched once it is recycled.
        ta.recycle();
        // Index 0 places the inflated tree before any children declared inside this bar in XML, so
        // those draw on top of it.
        addView(view, 0);
    }

    public void setTitle(String title) {
        // Only the view's text changes here; the title field keeps the value init gave it.
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
        leftTextView.setText(leftText);
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
        rightTextView.setText(rightText);
    }

    /**
     * Returns the empty string when the attribute is absent, and otherwise whatever getString
     * yields for it.
     */
    private String getAttrsString(TypedArray ta, int index) {
        String valueStr = "";
        if (!ta.hasValue(index)) {
            return valueStr;
        } else {
            valueStr = ta.getString(index);
        }
        return valueStr;
    }

    /**
     * Sizes are applied as raw pixels because each one already came from getDimension or
     * applyDimension; for example, 14sp at a scaled density of 3 arrives as 42 and is set as 42px.
     */
    private void setUpTextView(TextView tv, String text, int textColor, float textSize) {
        tv.setText(text);
        tv.setTextColor(textColor);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    /**
     * The target is picked by leftTextShown at the time of the call: the text view if the flag is
     * set, otherwise the image. Toggling visibility afterwards does not move the listener, so call
     * this after the show setters.
     */
    public void setNegativeListener(OnClickListener negativeListener) {
        if (leftTextShown) {
            if (leftTextView != null) {
                leftTextView.setOnClickListener(negativeListener);
            }
        } else {
            if (leftButton != null) {
                leftButton.setOnClickListener(negativeListener);
            }
        }
    }

    /**
     * Mirrors setNegativeListener for the right side, using rightTextShown to choose between the
     * text view and the image.
     */
    public void setPositiveListener(OnClickListener positiveListener) {
        if (rightTextShown) {
            if (rightTextView != null) {
                rightTextView.setOnClickListener(positiveListener);
            }

        } else {
            if (rightButton != null) {
                rightButton.setOnClickListener(positiveListener);
            }

        }
    }

    /**
     * GONE removes the view from layout entirely rather than leaving an empty gap.
     */
    public void setLeftImageButtonShown(boolean show) {
        this.leftImageButtonShown = show;
        if (show) {
            leftButton.setVisibility(VISIBLE);
        } else {
            leftButton.setVisibility(GONE);
        }
    }

    /**
     * Also updates leftTextShown, which decides the target of any later setNegativeListener call.
     */
    public void setLeftTextShown(boolean show) {
        this.leftTextShown = show;
        if (show) {
            leftTextView.setVisibility(VISIBLE);
        } else {
            leftTextView.setVisibility(GONE);
        }
    }

    public void setRightImageButtonShown(boolean show) {
        this.rightImageButtonShown = show;
        if (show) {
            rightButton.setVisibility(VISIBLE);
        } else {
            rightButton.setVisibility(GONE);
        }
    }

    /**
     * Also updates rightTextShown, which decides the target of any later setPositiveListener call.
     */
    public void setRightTextShown(boolean show) {
        this.rightTextShown = show;
        if (show) {
            rightTextView.setVisibility(VISIBLE);
        } else {
            rightTextView.setVisibility(GONE);
        }
    }


}
