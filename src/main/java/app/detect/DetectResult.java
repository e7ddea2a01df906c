package app.detect;

import org.opencv.core.MatOfPoint;
import org.opencv.core.Point;

/**
 * A document outline found in a picture: the four corners (top-left, top-right, bottom-right,
 * bottom-left, in picture pixels) and the contour they were taken from.
 */
public class DetectResult {
    public Point[] corners;
    public MatOfPoint contour;
}
