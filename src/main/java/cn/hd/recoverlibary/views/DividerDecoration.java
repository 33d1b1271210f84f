package cn.hd.recoverlibary.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A thin line under each row of a list, starting leftInset pixels from the list's left edge.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    private static final int COLOR = 0xffe5e5e5;

    private final Paint paint = new Paint();
    private final int height;
    private final int leftInset;

    public DividerDecoration(Context context, int leftInset) {
        this.leftInset = leftInset;
        height = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density / 2));
        paint.setColor(COLOR);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + leftInset;
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            c.drawRect(left, top, right, top + height, paint);
        }
    }
}
