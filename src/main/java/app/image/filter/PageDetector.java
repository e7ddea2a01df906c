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
  
  public PageDetector(rx.Subscriber paramOnPageResultListener)
  {
    this.callback = paramOnPageResultListener;
  }
  
  /**
   * Nothing is computed when no callback is set.
   */
  public void detect(Bitmap paramBitmap, final int paramInt1, final int paramInt2)
  {
    if (this.callback != null) {
      rx.plugins.RxJavaObservableExecutionHook hook = rx.plugins.RxJavaPlugins.getInstance().getObservableExecutionHook();
      rx.Observable.just(paramBitmap).map(new rx.functions.Func1()
      {
        public Object call(Object paramAnonymousObject)
        {
          Bitmap localBitmap = (Bitmap)paramAnonymousObject;
          Mat localMat1 = new Mat(localBitmap.getHeight(), localBitmap.getWidth(), CvType.CV_8UC4);
          Utils.bitmapToMat(localBitmap, localMat1);
          Mat localMat2 = new Mat(localBitmap.getHeight(), localBitmap.getWidth(), CvType.CV_8UC4);
          Utils.bitmapToMat(localBitmap, localMat2);
          ArrayList<MatOfPoint> contours = new ArrayList<>();
          // The RGBA bitmap becomes one gray channel. Every later step works on localMat2 in place,
          // so the order of the steps matters.
          Imgproc.cvtColor(localMat2, localMat2, Imgproc.COLOR_RGBA2GRAY);
          Imgproc.blur(localMat2, localMat2, new org.opencv.core.Size(3.0D, 3.0D));
          // Type 8 is Otsu's method, so the threshold is computed from the image and the first 255
          // is ignored. The second 255 is the output value.
          Imgproc.threshold(localMat2, localMat2, 255.0D, 255.0D, 8);
          Imgproc.GaussianBlur(localMat2, localMat2, new org.opencv.core.Size(3.0D, 3.0D), 2.0D, 2.0D);
          Mat localMat3 = new Mat();
          double[] erodeBorder = new Scalar(1.0D).val;
          Imgproc.erode(localMat2, localMat2, localMat3, new Point(-1.0D, -1.0D), 3, 1, new Scalar(erodeBorder[0], erodeBorder[1], erodeBorder[2], erodeBorder[3]));
          // Canny runs with thresholds 20 and 100, aperture 3 and the L2 gradient. The dilation
          // after it joins small breaks so that edges close into contours.
          Imgproc.Canny(localMat2, localMat2, 20.0D, 100.0D, 3, true);
          Mat localMat4 = new Mat();
          double[] dilateBorder = new Scalar(1.0D).val;
          Imgproc.dilate(localMat2, localMat2, localMat4, new Point(-1.0D, -1.0D), 1, 1, new Scalar(dilateBorder[0], dilateBorder[1], dilateBorder[2], dilateBorder[3]));
          // Mode 0 keeps only outer contours. Method 2 stores only the end points of straight
          // runs.
          Mat hierarchy = new Mat();
          Imgproc.findContours(localMat2, contours, hierarchy, 0, 2);
          ArrayList<Point> localArrayList = new ArrayList<>();
          contours.size();
          if (contours.size() > 0)
          {
            double d1 = -1.0D;
            Mat best = new MatOfPoint2f();
            // keep the largest contour that approximates to four corners
            for (int i = 0; i < contours.size(); i++)
            {
              MatOfPoint contour = contours.get(i);
              Imgproc.contourArea(contour);
              double d2 = Imgproc.contourArea(contour);
              // Only contours larger than the best quad so far are approximated. d1 rises only for
              // a four-point result, so a larger shape that is not a quad does not block a smaller
              // quad.
              if (d2 > d1)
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
                  d1 = d2;
                }
                else
                {
                  approx.release();
                }
              }
            }
            int width = localBitmap.getWidth();
            // The quad must cover more than 10% of the bitmap. For 1000x800 that is an area above
            // 80000. d1 stays -1 when no quad was found, so that case also falls back.
            if (d1 > localBitmap.getHeight() * width * 0.1D)
            {
              double[] corner0 = best.get(0, 0);
              Point point0 = new Point(corner0[0], corner0[1]);
              double[] corner1 = best.get(1, 0);
              Point point1 = new Point(corner1[0], corner1[1]);
              double[] corner2 = best.get(2, 0);
              Point point2 = new Point(corner2[0], corner2[1]);
              double[] corner3 = best.get(3, 0);
              Point point3 = new Point(corner3[0], corner3[1]);
              localArrayList.clear();
              localArrayList.add(point0);
              localArrayList.add(point1);
              localArrayList.add(point2);
              localArrayList.add(point3);
              double d3 = 0.0D;
              double d4 = 0.0D;
              for (Point point : localArrayList)
              {
                d3 += point.x;
                d4 += point.y;
              }
              // This is the centroid of the four corners. Each corner is classed by its quadrant
              // relative to it.
              double centerX = d3 / localArrayList.size();
              double centerY = d4 / localArrayList.size();
              Point topLeft = new Point(0.0D, 0.0D);
              Point topRight = new Point(0.0D, 0.0D);
              Point bottomLeft = new Point(0.0D, 0.0D);
              Point bottomRight = new Point(0.0D, 0.0D);
              // sort the corners by their position relative to the center
              for (int i = 0; i < localArrayList.size(); i++)
              {
                // A corner lying exactly on a center line matches no branch and leaves its slot at
                // (0,0). Two corners in the same quadrant overwrite each other. isValidQuad judges
                // the result.
                if ((localArrayList.get(i).x < centerX) && (localArrayList.get(i).y < centerY)) {
                  topLeft = localArrayList.get(i);
                } else if ((localArrayList.get(i).x > centerX) && (localArrayList.get(i).y < centerY)) {
                  topRight = localArrayList.get(i);
                } else if ((localArrayList.get(i).x < centerX) && (localArrayList.get(i).y > centerY)) {
                  bottomLeft = localArrayList.get(i);
                } else if ((localArrayList.get(i).x > centerX) && (localArrayList.get(i).y > centerY)) {
                  bottomRight = localArrayList.get(i);
                }
              }
              // The output order is top-left, top-right, bottom-left, bottom-right.
              localArrayList.clear();
              localArrayList.add(topLeft);
              localArrayList.add(topRight);
              localArrayList.add(bottomLeft);
              localArrayList.add(bottomRight);
              if (!ImageUtils.isValidQuad(localArrayList))
              {
                // fall back to the whole image
                localArrayList.clear();
                localArrayList.add(new Point(0.0D, 0.0D));
                localArrayList.add(new Point(localMat2.cols(), 0.0D));
                localArrayList.add(new Point(0.0D, localMat2.rows()));
                localArrayList.add(new Point(localMat2.cols(), localMat2.rows()));
              }
            }
            else
            {
              localArrayList.clear();
              localArrayList.add(new Point(0.0D, 0.0D));
              localArrayList.add(new Point(localMat2.cols(), 0.0D));
              localArrayList.add(new Point(0.0D, localMat2.rows()));
              localArrayList.add(new Point(localMat2.cols(), localMat2.rows()));
            }
            best.release();
          }
          else
          {
            localArrayList.clear();
            localArrayList.add(new Point(0.0D, 0.0D));
            localArrayList.add(new Point(localMat2.cols(), 0.0D));
            localArrayList.add(new Point(0.0D, localMat2.rows()));
            localArrayList.add(new Point(localMat2.cols(), localMat2.rows()));
          }
          for (int j = 0; j < localArrayList.size(); j++)
          {
            double x = localArrayList.get(j).x;
            double y = localArrayList.get(j).y;
          }
          int k = localBitmap.getHeight();
          int m = localBitmap.getWidth();
          // scale the corners from bitmap coordinates to the requested size
          for (int j = 0; j < localArrayList.size(); j++)
          {
            // x is divided by the bitmap height and multiplied by paramInt2. y is divided by the
            // width and multiplied by paramInt1. For example, x 500 with height 1000 and paramInt2
            // 600 gives 300.
            float f1 = (float)(localArrayList.get(j).x / 1.0D / k);
            float f2 = (float)paramInt1 * (float)(localArrayList.get(j).y / 1.0D / m);
            localArrayList.set(j, new Point(paramInt2 * f1, f2));
          }
          for (int j = 0; j < localArrayList.size(); j++)
          {
            double x = localArrayList.get(j).x;
            double y = localArrayList.get(j).y;
          }
          for (MatOfPoint contour : contours) {
            contour.release();
          }
          hierarchy.release();
          localMat4.release();
          localMat3.release();
          localMat2.release();
          localMat1.release();
          return localArrayList;
        }
      }).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this.callback);
    }
  }
}
