/*
 * Item touch listener that never claims a gesture: onInterceptTouchEvent always returns false, so
 * every touch still reaches the RecyclerView and its children, and the other two callbacks do
 * nothing.
 */
package pdf.scanner.pdf.reader.image.scan.utils;

import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        rv.findChildViewUnder(e.getX(), e.getY());
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent motionEvent) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {

    }

}
