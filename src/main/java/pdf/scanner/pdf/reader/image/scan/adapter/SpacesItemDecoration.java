/*
 * Adds spacing to a three-column grid based on each item's layout position. The left column gets
 * spacing on its right, the right column on its left, and the middle column half on each side.
 * Every item gets a bottom gap of (spacing / 2) * 3.
 */
package pdf.scanner.pdf.reader.image.scan.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 描述: 网格布局间隔。
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    public int spacing;

    public SpacesItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect , View view , RecyclerView parent , RecyclerView.State state) {
        // position % 3 assumes three columns. For example, position 4 falls in the middle column
        // and gets spacing / 2 on each side.
        if (parent.getChildLayoutPosition(view) % 3 == 0) {
            outRect.right = spacing;
        } else if (parent.getChildLayoutPosition(view) % 3 == 2) {
            outRect.left = spacing;
        } else {
            outRect.left = outRect.right = spacing / 2;
        }
        // Integer division runs first, so spacing 10 gives 15 and spacing 5 gives 6.
        outRect.bottom = spacing / 2 * 3;
    }
}
