package app.image.filter;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.Scalar;
import org.opencv.imgproc.Imgproc;

import rx.schedulers.Schedulers;

/**
 * Finds the largest four-cornered outline in a bitmap and hands its corners to the callback. When
 * none qualifies, the whole image's corners are sent instead.
 */
public class PageDetector
{
  public rx.Subscriber<List<Point>> callback;
  
  public PageDetector(rx.Subscriber callback)
  {
    this.callback = callback;
  }
  
  /**
   * Nothing is computed when no callback is set.
   */
  public void detect(Bitmap bitmap, final int targetWidth, final int targetHeight)
  {
    if (this.callback != null) {
      rx.plugins.RxJavaObservableExecutionHook hook = rx.plugins.RxJavaPlugins.getInstance().getObservableExecutionHook();
      rx.Observable.just(bitmap).map(new rx.functions.Func1()
      {
        public Object call(Object input)
        {
          Bitmap image = (Bitmap)input;
          Mat rgba = new Mat(image.getHeight(), image.getWidth(), CvType.CV_8UC4);
          Utils.bitmapToMat(image, rgba);
          Mat edges = new Mat(image.getHeight(), image.getWidth(), CvType.CV_8UC4);
          Utils.bitmapToMat(image, edges);
          ArrayList<MatOfPoint> contours = new ArrayList<>();
          // The RGBA bitmap becomes one gray channel. Every later step works on edges in place,
          // so the order of the steps matters.
          Imgproc.cvtColor(edges, edges, Imgproc.COLOR_RGBA2GRAY);
          Imgproc.blur(edges, edges, new org.opencv.core.Size(3.0D, 3.0D));
          // With Otsu's method the threshold is computed from the image and the first 255 is
          // ignored. The second 255 is the output value.
          Imgproc.threshold(edges, edges, 255.0D, 255.0D, Imgproc.THRESH_OTSU);
          Imgproc.GaussianBlur(edges, edges, new org.opencv.core.Size(3.0D, 3.0D), 2.0D, 2.0D);
          Mat erodeKernel = new Mat();
          double[] erodeBorder = new Scalar(1.0D).val;
          Imgproc.erode(edges, edges, erodeKernel, new Point(-1.0D, -1.0D), 3, 1, new Scalar(erodeBorder[0], erodeBorder[1], erodeBorder[2], erodeBorder[3]));
          // Canny runs with thresholds 20 and 100, aperture 3 and the L2 gradient. The dilation
          // after it joins small breaks so that edges close into contours.
          Imgproc.Canny(edges, edges, 20.0D, 100.0D, 3, true);
          Mat dilateKernel = new Mat();
          double[] dilateBorder = new Scalar(1.0D).val;
          Imgproc.dilate(edges, edges, dilateKernel, new Point(-1.0D, -1.0D), 1, 1, new Scalar(dilateBorder[0], dilateBorder[1], dilateBorder[2], dilateBorder[3]));
          // Only outer contours are kept, and only the end points of straight runs are stored.
          Mat hierarchy = new Mat();
          Imgproc.findContours(edges, contours, hierarchy, Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE);
          ArrayList<Point> corners = new ArrayList<>();
          contours.size();
          if (contours.size() > 0)
          {
            double bestArea = -1.0D;
            Mat best = new MatOfPoint2f();
            // keep the largest contour that approximates to four corners
            for (int i = 0; i < contours.size(); i++)
            {
              MatOfPoint contour = contours.get(i);
              Imgproc.contourArea(contour);
              double area = Imgproc.contourArea(contour);
              // Only contours larger than the best quad so far are approximated. bestArea rises only for
              // a four-point result, so a larger shape that is not a quad does not block a smaller
              // quad.
              if (area > bestArea)
              {
                Mat contour2f = new MatOfPoint2f(contour.toArray());
                contour.total();
                Mat approx = new MatOfPoint2f();
                // Epsilon is 50 pixels, so corners that deviate less than that from a straight
                // edge are dropped. The effect depends on the image resolution.
                Imgproc.approxPolyDP((MatOfPoint2f) contour2f, (MatOfPoint2f) approx, 50.0D, true);
                contour2f.release();
                if (approx.total() == 4L)
                {
                  best.release();
                  best = approx;
                  bestArea = area;
                }
                else
                {
                  approx.release();
                }
              }
            }
            int width = image.getWidth();
            // The quad must cover more than 10% of the bitmap. For 1000x800 that is an area above
            // 80000. bestArea stays -1 when no quad was found, so that case also falls back.
            if (bestArea > image.getHeight() * width * 0.1D)
            {
              double[] corner0 = best.get(0, 0);
              Point point0 = new Point(corner0[0], corner0[1]);
              double[] corner1 = best.get(1, 0);
              Point point1 = new Point(corner1[0], corner1[1]);
              double[] corner2 = best.get(2, 0);
              Point point2 = new Point(corner2[0], corner2[1]);
              double[] corner3 = best.get(3, 0);
              Point point3 = new Point(corner3[0], corner3[1]);
              corners.clear();
              corners.add(point0);
              corners.add(point1);
              corners.add(point2);
              corners.add(point3);
              double sumX = 0.0D;
              double sumY = 0.0D;
              for (Point point : corners)
              {
                sumX += point.x;
                sumY += point.y;
              }
              // This is the centroid of the four corners. Each corner is classed by its quadrant
              // relative to it.
              double centerX = sumX / corners.size();
              double centerY = sumY / corners.size();
              Point topLeft = new Point(0.0D, 0.0D);
              Point topRight = new Point(0.0D, 0.0D);
              Point bottomLeft = new Point(0.0D, 0.0D);
              Point bottomRight = new Point(0.0D, 0.0D);
              // sort the corners by their position relative to the center
              for (int i = 0; i < corners.size(); i++)
              {
                // A corner lying exactly on a center line matches no branch and leaves its slot at
                // (0,0). Two corners in the same quadrant overwrite each other. isValidQuad judges
                // the result.
                if ((corners.get(i).x < centerX) && (corners.get(i).y < centerY)) {
                  topLeft = corners.get(i);
                } else if ((corners.get(i).x > centerX) && (corners.get(i).y < centerY)) {
                  topRight = corners.get(i);
                } else if ((corners.get(i).x < centerX) && (corners.get(i).y > centerY)) {
                  bottomLeft = corners.get(i);
                } else if ((corners.get(i).x > centerX) && (corners.get(i).y > centerY)) {
                  bottomRight = corners.get(i);
                }
              }
              // The output order is top-left, top-right, bottom-left, bottom-right.
              corners.clear();
              corners.add(topLeft);
              corners.add(topRight);
              corners.add(bottomLeft);
              corners.add(bottomRight);
              if (!ImageUtils.isValidQuad(corners))
              {
                // fall back to the whole image
                corners.clear();
                corners.add(new Point(0.0D, 0.0D));
                corners.add(new Point(edges.cols(), 0.0D));
                corners.add(new Point(0.0D, edges.rows()));
                corners.add(new Point(edges.cols(), edges.rows()));
              }
            }
            else
            {
              corners.clear();
              corners.add(new Point(0.0D, 0.0D));
              corners.add(new Point(edges.cols(), 0.0D));
              corners.add(new Point(0.0D, edges.rows()));
              corners.add(new Point(edges.cols(), edges.rows()));
            }
            best.release();
          }
          else
          {
            corners.clear();
            corners.add(new Point(0.0D, 0.0D));
            corners.add(new Point(edges.cols(), 0.0D));
            corners.add(new Point(0.0D, edges.rows()));
            corners.add(new Point(edges.cols(), edges.rows()));
          }
          for (int j = 0; j < corners.size(); j++)
          {
            double x = corners.get(j).x;
            double y = corners.get(j).y;
          }
          int bitmapHeight = image.getHeight();
          int bitmapWidth = image.getWidth();
          // scale the corners from bitmap coordinates to the requested size
          for (int j = 0; j < corners.size(); j++)
          {
            // x is divided by the bitmap height and multiplied by targetHeight. y is divided by
            // the width and multiplied by targetWidth. For example, x 500 with height 1000 and
            // targetHeight 600 gives 300.
            float scaledX = (float)(corners.get(j).x / 1.0D / bitmapHeight);
            float scaledY = (float)targetWidth * (float)(corners.get(j).y / 1.0D / bitmapWidth);
            corners.set(j, new Point(targetHeight * scaledX, scaledY));
          }
          for (int j = 0; j < corners.size(); j++)
          {
            double x = corners.get(j).x;
            double y = corners.get(j).y;
          }
          for (MatOfPoint contour : contours) {
            contour.release();
          }
          hierarchy.release();
          dilateKernel.release();
          erodeKernel.release();
          edges.release();
          rgba.release();
          return corners;
        }
      }).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this.callback);
    }
  }
}
