/*
 * Gives each grid item left, right, top and bottom offsets so a RecyclerView grid gets even
 * spacing. The column is the adapter position modulo spanCount, which assumes each item fills one
 * span. With includeEdge the outer edges also get spacing; without it, only the gaps between items
 * do.
 */
package app.gallery;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public boolean includeEdge;
    public int spacing;
    public int spanCount;

    public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        int spanCount = this.spanCount;
        int column = childAdapterPosition % spanCount;
        if (this.includeEdge) {
            int spacing = this.spacing;
            // With spanCount 3 and spacing 30, the columns get left/right 30/10, 20/20 and 10/30.
            // Every inner gap and outer edge is then 30, and each item gives up 40 in total.
            rect.left = spacing - ((column * spacing) / spanCount);
            rect.right = ((column + 1) * spacing) / spanCount;
            if (childAdapterPosition < spanCount) {
                // Only the first row gets a top offset, since every row's bottom offset already
                // separates it from the next.
                rect.top = spacing;
            }
            rect.bottom = spacing;
            return;
        }
        int spacing = this.spacing;
        // With spanCount 3 and spacing 30, the columns get 0/20, 10/10 and 20/0, so inner gaps are
        // 30, outer edges 0, and each item gives up 20.
        rect.left = (column * spacing) / spanCount;
        rect.right = spacing - (((column + 1) * spacing) / spanCount);
        if (childAdapterPosition >= spanCount) {
            // Rows after the first get top spacing; this mode sets no bottom offset.
            rect.top = spacing;
        }
    }
}
