/*
 * Lays out a four-item, three-column grid in a 300x600 RecyclerView with SpacesItemDecoration(10),
 * then reads each child's decoration offsets back from its decorated bounds.
 */
package pdf.scanner.pdf.reader.image.scan.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The album grid's three-column spacing, laid out in a real RecyclerView. */
@RunWith(RobolectricTestRunner.class)
public class SpacesItemDecorationTest {

    @Test
    public void columnsGetSpacingTowardsTheirNeighbours() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new GridLayoutManager(activity, 3));
        list.addItemDecoration(new SpacesItemDecoration(10));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View cell = new View(parent.getContext());
                cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
                return new RecyclerView.ViewHolder(cell) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }

            @Override
            public int getItemCount() {
                return 4;
            }
        });
        // The list has no window, so it is measured and laid out by hand at exactly 300x600 to get
        // real children.
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 600);

        assertEquals(4, list.getChildCount());
        Rect left = offsets(list, 0), middle = offsets(list, 1), right = offsets(list, 2), nextRow = offsets(list, 3);
        // With spacing 10, each cell's left and right offsets sum to 10: left column 0+10, middle
        // 5+5, right 10+0. Every cell also gets 15 below.
        assertEquals(new Rect(0, 0, 10, 15), left);
        assertEquals(new Rect(5, 0, 5, 15), middle);
        assertEquals(new Rect(10, 0, 0, 15), right);
        assertEquals(left, nextRow);
        // The second row starts below the first row's cells and their bottom spacing.
        assertEquals(65, list.getChildAt(3).getTop());
    }

    /**
     * Each side's offset is the gap between the child's bounds and its decorated bounds: a child
     * left edge at 105 with a decorated left at 100 gives 5.
     */
    private static Rect offsets(RecyclerView list, int position) {
        Rect rect = new Rect();
        list.getDecoratedBoundsWithMargins(list.getChildAt(position), rect);
        View child = list.getChildAt(position);
        return new Rect(child.getLeft() - rect.left, child.getTop() - rect.top,
                rect.right - child.getRight(), rect.bottom - child.getBottom());
    }
}
