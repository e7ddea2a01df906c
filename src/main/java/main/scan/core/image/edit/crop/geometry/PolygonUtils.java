package main.scan.core.image.edit.crop.geometry;

/**
 * Geometry checks for the four-corner crop frame.
 */
public final class PolygonUtils {

    private PolygonUtils() {
    }

    /**
     * Whether the quadrilateral whose diagonals are (x1,y1)-(x2,y2) and (x3,y3)-(x4,y4) is convex.
     * A quadrilateral is convex exactly when its two diagonals cross each other, so this tests
     * that each diagonal has the ends of the other strictly on opposite sides. A dent, a crossed
     * (bow-tie) frame or three corners on one line all give false.
     */
    public static boolean checkConvex(float x1, float y1, float x2, float y2,
                                      float x3, float y3, float x4, float y4) {
        double d1 = side(x1, y1, x2, y2, x3, y3);
        double d2 = side(x1, y1, x2, y2, x4, y4);
        double d3 = side(x3, y3, x4, y4, x1, y1);
        double d4 = side(x3, y3, x4, y4, x2, y2);
        return d1 * d2 < 0 && d3 * d4 < 0;
    }

    /** Cross product of (b - a) and (p - a): its sign tells on which side of a-b the point p lies. */
    private static double side(float ax, float ay, float bx, float by, float px, float py) {
        return (double) (bx - ax) * (py - ay) - (double) (by - ay) * (px - ax);
    }
}
