/*
 * Raw Comparator reached through the shared INSTANCE. Any element that is not a PointF throws
 * ClassCastException, and equal or NaN y values compare as 0.
 */
package app.image.filter;

import android.graphics.PointF;

import java.util.Comparator;

/* Orders points by their y coordinate. */
public final class PointYComparator implements Comparator {
    public static final PointYComparator INSTANCE = new PointYComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        float f = ((PointF) obj).y;
        float f2 = ((PointF) obj2).y;
        if (f > f2) {
            return 1;
        }
        return f < f2 ? -1 : 0;
    }
}
