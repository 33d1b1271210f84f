package cn.hd.recoverlibary.views;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps of space pixels around and between the cells of a grid of spanCount columns.
 */
public class SpaceGridItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int spanCount;

    public SpaceGridItemDecoration(int space, int spanCount) {
        this.space = space;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        setOffsets(outRect, parent.getChildAdapterPosition(view), space, spanCount);
    }

    /**
     * Offsets that give every row spanCount + 1 equal gaps, and a gap above the first row and
     * below each row.
     */
    static void setOffsets(Rect outRect, int position, int space, int spanCount) {
        int column = position % spanCount;
        outRect.left = space - column * space / spanCount;
        outRect.right = (column + 1) * space / spanCount;
        outRect.top = position < spanCount ? space : 0;
        outRect.bottom = space;
    }
}
