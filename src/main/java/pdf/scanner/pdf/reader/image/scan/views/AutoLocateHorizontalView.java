package pdf.scanner.pdf.reader.image.scan.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The camera's mode strip: a horizontal list whose items snap to the centre, the centred item
 * being the selected one. Scrolling, a tap (moveToPosition/selectPosition) or setInitPos choose
 * it; the adapter (an ItemSelectListener) restyles its items through onItemSelected and the
 * listener hears each change of the selected position. The first and last items get enough
 * margin to reach the centre. Whatever layout manager is set is turned horizontal.
 */
public class AutoLocateHorizontalView extends RecyclerView {
    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private int selectedPosition;
    private int initPos;
    public OnModeChangedListener modeChangedListener;

    public AutoLocateHorizontalView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
        snapHelper.attachToRecyclerView(this);
        addItemDecoration(new EdgeDecoration());
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                ViewHolder holder = getChildViewHolder(view);
                int position = holder.getAdapterPosition();
                if (position != NO_POSITION) {
                    notifyItem(holder, position);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
    }

    @Override
    public void setLayoutManager(@Nullable LayoutManager layout) {
        if (layout instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layout).setOrientation(LinearLayoutManager.HORIZONTAL);
        }
        super.setLayoutManager(layout);
    }

    /** The position selected (and centred) when the next adapter is set. */
    public void setInitPos(int initPos) {
        this.initPos = initPos;
    }

    public void setOnSelectedPositionChangedListener(OnModeChangedListener listener) {
        this.modeChangedListener = listener;
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(adapter);
        if (adapter == null) {
            return;
        }
        final int previous = selectedPosition;
        selectedPosition = Math.max(0, Math.min(initPos, adapter.getItemCount() - 1));
        scrollToPosition(selectedPosition);
        post(new Runnable() {
            @Override
            public void run() {
                centre(selectedPosition, false);
                refreshItems();
                // An initial position other than the one selected before is a change the
                // listener hears (set after setAdapter, as the camera screen does).
                if (selectedPosition != previous && modeChangedListener != null) {
                    modeChangedListener.onModeChanged(selectedPosition);
                }
            }
        });
    }

    /** Scrolls the item at position to the centre and selects it. */
    public void moveToPosition(int position) {
        selectPosition(position);
    }

    /** Selects the item at position (telling the listener if it changed) and centres it. */
    public void selectPosition(int position) {
        Adapter adapter = getAdapter();
        if (adapter == null || position < 0 || position >= adapter.getItemCount()) {
            return;
        }
        centre(position, true);
        select(position);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            View snapped = getLayoutManager() == null ? null : snapHelper.findSnapView(getLayoutManager());
            if (snapped != null) {
                int position = getChildAdapterPosition(snapped);
                if (position != NO_POSITION) {
                    select(position);
                }
            }
        }
    }

    private void select(int position) {
        if (position == selectedPosition) {
            refreshItems();
            return;
        }
        selectedPosition = position;
        refreshItems();
        if (modeChangedListener != null) {
            modeChangedListener.onModeChanged(position);
        }
    }

    private void centre(int position, boolean smooth) {
        LayoutManager layoutManager = getLayoutManager();
        View view = layoutManager == null ? null : layoutManager.findViewByPosition(position);
        if (view == null) {
            if (smooth) {
                smoothScrollToPosition(position);
            } else {
                scrollToPosition(position);
            }
            return;
        }
        int dx = (view.getLeft() + view.getRight()) / 2 - getWidth() / 2;
        if (dx != 0) {
            if (smooth) {
                smoothScrollBy(dx, 0);
            } else {
                scrollBy(dx, 0);
            }
        }
    }

    private void refreshItems() {
        for (int i = 0; i < getChildCount(); i++) {
            ViewHolder holder = getChildViewHolder(getChildAt(i));
            int position = holder.getAdapterPosition();
            if (position != NO_POSITION) {
                notifyItem(holder, position);
            }
        }
    }

    private void notifyItem(ViewHolder holder, int position) {
        Adapter adapter = getAdapter();
        if (adapter instanceof ItemSelectListener) {
            boolean selected = position == selectedPosition;
            ((ItemSelectListener) adapter).onItemSelected(selected, position, holder,
                    selected ? Color.WHITE : Color.parseColor("#66FFFFFF"));
        }
    }

    /** Space before the first item and after the last so that either can sit in the centre. */
    private final class EdgeDecoration extends ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                   @NonNull State state) {
            int position = parent.getChildAdapterPosition(view);
            int count = state.getItemCount();
            if (position == NO_POSITION || parent.getWidth() == 0) {
                return;
            }
            int width = view.getWidth();
            if (width == 0) {
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                int spec = lp != null && lp.width > 0
                        ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                view.measure(spec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                width = view.getMeasuredWidth();
            }
            int edge = Math.max(0, (parent.getWidth() - width) / 2);
            if (position == 0) {
                outRect.left = edge;
            }
            if (position == count - 1) {
                outRect.right = edge;
            }
        }
    }

    /** Hears the selected position change. */
    public interface OnModeChangedListener {
        void onModeChanged(int position);
    }

    /** Implemented by the strip's adapter to restyle items as the selection moves. */
    public interface ItemSelectListener {
        void onItemSelected(boolean isSelected, int index, ViewHolder holder, int color);

        View getCurrentView();
    }
}
