/*
 * Warps a four-cornered region of a bitmap into an upright rectangle with OpenCV, off the main
 * thread. perspectiveCrop sorts the given points into left-top, right-top, left-bottom and
 * right-bottom corners and sizes the output from the top and left edges. It then builds a
 * perspective matrix and runs warpPerspective inside an RxJava map on the io scheduler. The result
 * reaches the callback field on the Android main thread, so callback must be set before the call.
 */
package app.image.filter;

import static java.lang.Math.abs;
import static java.lang.Math.pow;
import static java.lang.Math.sqrt;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Build;

import java.util.List;

import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

import rx.schedulers.Schedulers;

public class CropImageTask {

    /**
     * Receives each warped bitmap on the main thread; when it is null the result is dropped.
     */
    public CropCallback callback;

    /**
     * points needs at least four entries. With fewer, secondUpperIndex stays -1 and points.get(-1)
     * throws. Beyond four, only the first two leftover points are used. List order does not
     * matter, because the corners are sorted below.
     */
    public void perspectiveCrop(Bitmap bitmap, List<PointF> points){

        rx.functions.Func1 task = new rx.functions.Func1() {
            @Override
            public Object call(Object o) {
                Bitmap scaledBitmap = (Bitmap)o;
                // Four 8-bit channels, matching the RGBA layout that Utils.bitmapToMat writes.
                Mat mat = new Mat(scaledBitmap.getHeight(), scaledBitmap.getWidth(), org.opencv.core.CvType.CV_8UC4);
                Utils.bitmapToMat(scaledBitmap, mat);

                // After both loops, topIndex and bottomIndex hold the two points with the largest
                // y, which is the lower pair in image coordinates where y grows downward. Example:
                // (10,10), (200,20), (15,300), (210,310) gives topIndex 3 and bottomIndex 2.
                int topIndex = 0;
                int bottomIndex = 0;
                for (int i = 0; i < points.size(); i ++) {
                    if (points.get(i).y > points.get(topIndex).y) {
                        topIndex = i;
                    }else{
                        bottomIndex = i;
                    }
                }
                // Skipping topIndex, this pass moves bottomIndex to any remaining point lower than
                // the current candidate, so it ends on the second-lowest point.
                for (int i = 0; i < points.size(); i ++) {
                    if (topIndex != i&&points.get(i).y > points.get(bottomIndex).y) {
                        bottomIndex = i;
                    }
                }
                int firstUpperIndex = -1;
                int secondUpperIndex = -1;
                // The two points not picked above form the upper pair; in the example they are
                // indices 0 and 1.
                for (int i = 0; i < points.size(); i ++) {
                    if (i == topIndex || i == bottomIndex)
                        continue;
                    if(firstUpperIndex == -1){
                        firstUpperIndex = i;
                    }else if(secondUpperIndex == -1){
                        secondUpperIndex = i;
                    }
                }
                PointF leftTopPoint = null;
                PointF rightTopPoint = null;
                // Within each pair the smaller x becomes the left corner, and equal x puts the
                // first compared point on the left.
                if (points.get(firstUpperIndex).x <= points.get(secondUpperIndex).x) {
                    leftTopPoint = points.get(firstUpperIndex);
                    rightTopPoint = points.get(secondUpperIndex);
                }else{
                    leftTopPoint = points.get(secondUpperIndex);
                    rightTopPoint = points.get(firstUpperIndex);
                }
                PointF leftBottomPoint = null;
                PointF rightBottomPoint = null;
                // The lower pair is split the same way: in the example (15,300) becomes
                // left-bottom and (210,310) right-bottom.
                if (points.get(topIndex).x <= points.get(bottomIndex).x) {
                    leftBottomPoint = points.get(topIndex);
                    rightBottomPoint = points.get(bottomIndex);
                }else{
                    leftBottomPoint = points.get(bottomIndex);
                    rightBottomPoint = points.get(topIndex);
                }

                // The order is left-top, right-top, left-bottom, right-bottom; dstPoints must use
                // the same order or the warp flips the page.
                Point[] srcPoints = new Point[]{
                        new Point(leftTopPoint.x,leftTopPoint.y),
                        new Point(rightTopPoint.x,rightTopPoint.y),
                        new Point(leftBottomPoint.x,leftBottomPoint.y),
                        new Point(rightBottomPoint.x,rightBottomPoint.y)
                };
                Point[] dstPoints = new Point[srcPoints.length];
                for(int i = 0; i < srcPoints.length; i ++){
                    dstPoints[i] = new Point(0,0);
                }
                // The output size follows topEdgeLength and leftEdgeLength. Example: a 300 px top
                // edge and a 400 px left edge give 600×800 on API 26+, 390×520 on API 24–25, and
                // 300×400 below that.
                double topEdgeLength = sqrt(pow(abs(srcPoints[0].x - srcPoints[1].x), 2) + pow(abs(srcPoints[0].y - srcPoints[1].y), 2));
                double leftEdgeLength = sqrt(pow(abs(srcPoints[0].x - srcPoints[2].x), 2) + pow(abs(srcPoints[0].y - srcPoints[2].y), 2));
                double offsetY;
                double dw;
                double dh;
                // Only the output scale depends on the API level; corner sorting and the matrix
                // are the same on every device.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // 8.0
                    dw = topEdgeLength * 2;
                    dh = leftEdgeLength * 2;
                }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 7.0
                    dw = topEdgeLength * 1.3;
                    dh = leftEdgeLength * 1.3;
                }else{
                    dw = topEdgeLength;
                    dh = leftEdgeLength;
                }
                double offsetX = 0.0;
                offsetY = 0.0;
                // The target is a dw by dh rectangle anchored at the origin, with each corner at
                // the same index as its source corner.
                dstPoints[0].x = offsetX;
                dstPoints[0].y = offsetY;
                dstPoints[2].x = offsetX;
                dstPoints[2].y = offsetY + dh;
                dstPoints[1].x = offsetX + dw;
                dstPoints[1].y = offsetY;
                dstPoints[3].x = offsetX + dw;
                dstPoints[3].y = offsetY + dh;

                Mat dstMat = new MatOfPoint2f(dstPoints);
                Mat srcMat = new MatOfPoint2f(srcPoints);
                // The matrix maps output coordinates to source coordinates, which is why dstMat
                // comes first; WARP_INVERSE_MAP makes warpPerspective use it in that direction
                // instead of inverting it.
                Mat mapMatrix = Imgproc.getPerspectiveTransform(dstMat, srcMat);
                Mat warpMat = new Mat();
                warpPerspective(mat, warpMat, mapMatrix, new Size(dw, dh), Imgproc.WARP_INVERSE_MAP | Imgproc.INTER_LINEAR);

                Bitmap warpBitmap = Bitmap.createBitmap(warpMat.cols(), warpMat.rows(), Bitmap.Config.ARGB_8888);
                Utils.matToBitmap(warpMat, warpBitmap);
                return warpBitmap;
            }

            private void warpPerspective(Mat src, Mat dst, Mat matrix, Size size, int flags) {
                Imgproc.warpPerspective(src, dst, matrix, size, flags);
            }
        };
        // The map step runs on the io scheduler and onNext on the main thread. Any exception
        // thrown inside the map reaches onError, which does nothing, so no callback fires for that
        // call.
        rx.Observable.just(bitmap).map(task)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber() {
                    @Override
                    public void onNext(Object on) {
                        if (callback != null)
                            callback.onFinish((Bitmap) on);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    public interface CropCallback {
        void onFinish(Bitmap correctBitmap);
    }
}
