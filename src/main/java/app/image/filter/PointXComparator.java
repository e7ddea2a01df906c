/*
 * Raw Comparator reached through the shared INSTANCE. Any element that is not a PointF throws
 * ClassCastException, and equal or NaN x values compare as 0.
 */
package app.image.filter;

import android.graphics.PointF;

import java.util.Comparator;

/* Orders points by their x coordinate. */
public final class PointXComparator implements Comparator {
    public static final PointXComparator INSTANCE = new PointXComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        float f = ((PointF) obj).x;
        float f2 = ((PointF) obj2).x;
        if (f > f2) {
            return 1;
        }
        return f < f2 ? -1 : 0;
    }
}
