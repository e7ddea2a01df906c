/*
 * Lets the user reorder PDF page thumbnails by drag and drop on the sort-or-delete screen.
 * ItemTouchHelper calls onMove repeatedly during a drag, and each call reorders the activity's
 * adapter data in place. onSelectedChanged restyles the held card as checked, with a small image
 * inset. clearView then restores the unchecked look, marks the activity as changed and schedules a
 * full rebind. Swiping is disabled, so onSwiped never receives a gesture.
 */
package app.listeners;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

import app.config.Config;
import app.image.filter.AppUtils;
import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.activity.PdfPageSortOrDeleteActivity;
import pdf.scanner.pdf.reader.image.scan.adapter.PdfPageRecyclerViewAdapter;

public class PageDragCallback extends ItemTouchHelper.Callback {
    public final PdfPageSortOrDeleteActivity activity;

    public PageDragCallback(PdfPageSortOrDeleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Dragging is allowed in all four directions so pages can move across grid rows. The swipe
        // flags are 0, which turns off swipe-to-dismiss.
        int drag = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        return makeMovementFlags(drag, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        PdfPageRecyclerViewAdapter adapter = activity.pageAdapter;

        // Swapping neighbours one at a time shifts every item in between by one place. For
        // example, moving 1 to 4 swaps (1,2), (2,3) and (3,4): the dragged page lands at 4 and
        // pages 2–4 slide back to 1–3.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(adapter.data, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(adapter.data, i, i - 1);
            }
        }
        // Tells RecyclerView only about the single move so it animates it. The other shifted rows
        // are refreshed later in clearView.
        adapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);

        // viewHolder is null only in the idle state, so it is dereferenced only when a drag or
        // swipe is active.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            ConstraintLayout mClCard = viewHolder.itemView.findViewById(R.id.cl_card);
            ImageView mIvImage = viewHolder.itemView.findViewById(R.id.iv_image);
            TextView mTvPageNumber = viewHolder.itemView.findViewById(R.id.tv_page_number);

            mClCard.setBackgroundResource(R.drawable.shape_page_checked_bg);

            ConstraintLayout.LayoutParams imageParams = (ConstraintLayout.LayoutParams) mIvImage.getLayoutParams();
            // A 2 dp margin on every side insets the thumbnail inside the highlighted card
            // background.
            int margin = AppUtils.dpToPxUnchecked(activity, 2.0f);
            imageParams.setMargins(margin, margin, margin, margin);
            mIvImage.setLayoutParams(imageParams);

            mClCard.setBackgroundResource(R.drawable.shape_page_checked_bg);
            mTvPageNumber.setBackgroundResource(R.drawable.shape_tv_page_checked_bg);
            mTvPageNumber.setTextColor(ContextCompat.getColor(activity, R.color.white));

        }
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        int logLevel = Config.logLevel;

        // Set on every drag release, even if the page ended at its starting position.
        activity.hasChanges = true;

        ConstraintLayout mClCard = viewHolder.itemView.findViewById(R.id.cl_card);
        ImageView mIvImage = viewHolder.itemView.findViewById(R.id.iv_image);
        TextView mTvPageNumber = viewHolder.itemView.findViewById(R.id.tv_page_number);

        ConstraintLayout.LayoutParams imageParams = (ConstraintLayout.LayoutParams) mIvImage.getLayoutParams();
        // Undoes the 2 dp inset applied in onSelectedChanged so the image fills the card again.
        imageParams.setMargins(0, 0, 0, 0);
        mIvImage.setLayoutParams(imageParams);

        mClCard.setBackgroundResource(R.drawable.shape_page_check_bg);
        mTvPageNumber.setBackgroundResource(R.drawable.shape_tv_page_check_bg);
        mTvPageNumber.setTextColor(ContextCompat.getColor(activity, R.color.text_color));


        // Posting defers the full rebind until after this callback returns, instead of running it
        // while RecyclerView is still finishing the drag. The rebind makes every row redraw with
        // its position in the new order.
        activity.mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                activity.pageAdapter.notifyDataSetChanged();
            }
        });


    }
}
