/*
 * Runs after a photo has been saved to the activity's savedPath, turning that capture into a
 * ProjectBean.ImageBean with an outline of four corner points. The mode picks how the outline is
 * made: a fixed frame for signatures and passports, a contour search plus the rect layer's points
 * for single- or double-sided ID cards, or document quad detection for anything else. The bean is
 * appended to activity.imageBeans, the locate titles and card-side panels are updated, and outside
 * multiple mode the task opens a crop screen or returns a result. Several fields on
 * NewTakePhotoActivity act as shared state between these steps: listeners as a scratch corner
 * list, rectangles, takePhotoBitmap and imageBeans.
 */
package app.listeners;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

import app.config.Config;
import app.detect.DetectResult;
import app.image.filter.AppUtils;
import app.card.CardTypeUtils;
import app.image.filter.ImageUtils;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.MatOfPoint;
import org.opencv.core.Point;
import org.opencv.core.Size;
import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.activity.NewPhotoCropActivity;
import pdf.scanner.pdf.reader.image.scan.activity.NewTakePhotoActivity;
import pdf.scanner.pdf.reader.image.scan.activity.PhotoCropActivity;
import pdf.scanner.pdf.reader.image.scan.bean.ProjectBean;

public final class PhotoProcessTask implements Runnable {
    public final NewTakePhotoActivity activity;

    /**
     * @param activity PhotoProcessTask的外部對象
     */
    public PhotoProcessTask(NewTakePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Multiple mode only plays a feedback flash and shows the cropped preview here. The bean
        // is still built and added below, but the navigation block at the end is skipped, so
        // captures keep piling up.
        if (activity.multipleMode) {
            activity.mIvImage.setImageBitmap(activity.cropBitmap);
            activity.mClTakePhotoFlash.setVisibility(View.VISIBLE);
            // The alpha goes 0 → 1 → 0 over 200 ms, so the flash overlay fades in and back out.
            // TakePhotoAnimListener receives the animation events.
            ObjectAnimator flashAnim = ObjectAnimator.ofFloat(activity.mClTakePhotoFlash, "alpha", 0f, 1f, 0f);
            flashAnim.setDuration(200);
            flashAnim.addListener(new TakePhotoAnimListener(activity));
            flashAnim.start();
            activity.llTakePhotoSingleOrMultiple.setVisibility(View.INVISIBLE);
            if (activity.scanType == 1) {
                activity.ivBack.setImageResource(R.drawable.icon_take_photo_back);
            }
        }
        // The bean keeps the saved file path. Each branch below sets its outline in view
        // coordinates, in the order top-left, top-right, bottom-left, bottom-right.
        final ProjectBean.ImageBean imageBean = new ProjectBean.ImageBean();
        imageBean.setSourceImagePath(activity.savedPath);

        //判断一下是不是签名
        if (activity.signatureMode) {
            // Signature frame: the band runs the full preview width minus 10dp on each side, and
            // its height is 109dp capped at the preview height. Integer halving is used, so with
            // height 1000 and a 300px band the top edge is 350 and the bottom is 650, before the
            // 7dp offset.
            int width = activity.mPreviewView.getWidth();
            int height = activity.mPreviewView.getHeight();
            int left_padding = AppUtils.dpToPxUnchecked(activity, 10f);
            int focusWidth = AppUtils.dpToPxUnchecked(activity, 109f);

            if (height < focusWidth) {
                focusWidth = height;
            }

            ArrayList<PointF> borderPoint = new ArrayList<>();
            // Every corner, the right ones included, is shifted by 7dp on both axes. So the right
            // x ends up at width − 10dp + 7dp.
            borderPoint.add(new PointF(left_padding + AppUtils.dpToPxUnchecked(activity, 7f),
                    ((height / 2) - (focusWidth / 2)) + AppUtils.dpToPxUnchecked(activity, 7f)));
            borderPoint.add(new PointF(width - left_padding + AppUtils.dpToPxUnchecked(activity, 7f),
                    ((height / 2) - (focusWidth / 2)) + AppUtils.dpToPxUnchecked(activity, 7f)));//右上
            borderPoint.add(new PointF(left_padding + AppUtils.dpToPxUnchecked(activity, 7f),
                    ((height / 2) + (focusWidth / 2)) + AppUtils.dpToPxUnchecked(activity, 7f)));//左下
            borderPoint.add(new PointF(width - left_padding + AppUtils.dpToPxUnchecked(activity, 7f),
                    (((height / 2) + (focusWidth / 2))) + AppUtils.dpToPxUnchecked(activity, 7f)));//右下
            imageBean.setTakePhotoOutlinePoint(borderPoint);
        } else if (CardTypeUtils.isType(activity.scanType, 2) && (CardTypeUtils.isType(activity.cardSide, 1) || CardTypeUtils.isType(activity.cardSide, 2))) {
            // takePhotoBitmap keeps its own decoded copy for later use. iBitmap is a separate
            // decode that is used only for edge detection here.
            activity.takePhotoBitmap = ImageUtils.loadBitmap(activity, imageBean.getSourceImagePath());
            Bitmap iBitmap = ImageUtils.loadBitmap(activity, imageBean.getSourceImagePath());
            int taskWidth = activity.mPreviewView.getWidth();
            int taskHeight = activity.mPreviewView.getHeight();
            if (iBitmap != null) {
                // Edge map pipeline: RGBA to gray, histogram equalization, a 5x5 Gaussian blur
                // with sigma 1, then Canny with thresholds 50 and 40. Contours from that map are
                // written into activity.rectangles.
                Mat mat = new Mat(iBitmap.getHeight(), iBitmap.getWidth(), org.opencv.core.CvType.CV_8UC4);
                Utils.bitmapToMat(iBitmap, mat);
                Imgproc.cvtColor(mat, mat, Imgproc.COLOR_RGBA2GRAY);
                Imgproc.equalizeHist(mat, mat);
                Imgproc.GaussianBlur(mat, mat, new Size(5.0, 5.0), 1.0);
                Imgproc.Canny(mat, mat, 50, 40);
                Mat hierarchy = new Mat();
                Imgproc.findContours(mat, activity.rectangles, hierarchy, Imgproc.RETR_TREE, Imgproc.CHAIN_APPROX_SIMPLE);
                hierarchy.release();
                mat.release();
                // listeners is reused as a scratch list of corner Points. Clearing it here stops
                // corners from an earlier capture from surviving when no quad is accepted.
                activity.listeners.clear();
                if (activity.rectangles.size() > 0) {
                    // The loop keeps the largest-area contour whose closed polygon approximation,
                    // at a 50px tolerance, has exactly four vertices. A larger contour that does
                    // not reduce to four points leaves maxArea unchanged. A quad that is replaced
                    // is released.
                    Mat approx = new MatOfPoint2f();
                    double area;
                    double maxArea = -1;
                    for (int i = 0; i < activity.rectangles.size(); i++) {
                        try {
                            MatOfPoint c = activity.rectangles.get(i);
                            if (c != null) {
                                Imgproc.boundingRect(c);
                                area = Imgproc.contourArea(c);
                                if (area > maxArea) {
                                    Point[] p = c.toArray();
                                    Mat point = new MatOfPoint2f(p);
                                    Mat point2f = new MatOfPoint2f();
                                    Imgproc.approxPolyDP((MatOfPoint2f) point, (MatOfPoint2f) point2f, 50, true);
                                    point.release();
                                    if (point2f.total() == 4) {
                                        maxArea = area;
                                        approx.release();
                                        approx = point2f;
                                    } else {
                                        point2f.release();
                                    }
                                }
                            }
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    }
                    // A quad is accepted only if its area is above 10% of the bitmap's pixels. For
                    // a 3000x4000 photo that threshold is 1,200,000. If no quad was found, maxArea
                    // stays at −1 and this check fails.
                    if (maxArea > ((iBitmap.getWidth() * iBitmap.getHeight()) * 0.1)) {
                        double[] doubles = approx.get(0, 0);
                        Point mP1 = new Point(doubles[0], doubles[1]);
                        double[] doubles1 = approx.get(1, 0);
                        Point mP2 = new Point(doubles1[0], doubles1[1]);
                        double[] doubles2 = approx.get(2, 0);
                        Point mP3 = new Point(doubles2[0], doubles2[1]);
                        double[] doubles3 = approx.get(3, 0);
                        Point mP4 = new Point(doubles3[0], doubles3[1]);
                        activity.listeners.clear();
                        activity.listeners.add(mP1);
                        activity.listeners.add(mP2);
                        activity.listeners.add(mP3);
                        activity.listeners.add(mP4);
                        // The centroid of the four vertices is used to label each vertex by being
                        // left or right of it and above or below it. A vertex lying exactly on the
                        // centroid's x or y matches no branch, so that corner keeps its (0,0)
                        // default.
                        double x_sort = 0;
                        double y_sort = 0;
                        for (Point point : activity.listeners) {
                            x_sort += point.x;
                            y_sort += point.y;
                        }
                        double centre_x = x_sort / activity.listeners.size();
                        double centre_y = y_sort / activity.listeners.size();
                        Point top_left = new Point(0, 0);
                        Point down_left = new Point(0, 0);
                        Point top_right = new Point(0, 0);
                        Point down_right = new Point(0, 0);
                        try {
                            for (int i = 0; i < activity.listeners.size(); i++) {
                                if (activity.listeners.get(i).x < centre_x && activity.listeners.get(i).y < centre_y) {
                                    top_left = activity.listeners.get(i);
                                } else if (activity.listeners.get(i).x > centre_x && activity.listeners.get(i).y < centre_y) {
                                    top_right = activity.listeners.get(i);
                                } else if (activity.listeners.get(i).x < centre_x && activity.listeners.get(i).y > centre_y) {
                                    down_left = activity.listeners.get(i);
                                } else if (activity.listeners.get(i).x > centre_x && activity.listeners.get(i).y > centre_y) {
                                    down_right = activity.listeners.get(i);
                                }
                            }
                            activity.listeners.clear();
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                        // The check is uneven between corners. The left corners are rejected only
                        // when both coordinates are zero, while the right corners are rejected if
                        // either coordinate is zero. When the check fails, listeners stays empty.
                        if (!(top_left.x == 0 && top_left.y == 0) && !(down_left.x == 0 && down_left.y == 0)
                                && top_right.x != 0 && top_right.y != 0 && down_right.x != 0 && down_right.y != 0) {
                            activity.listeners.add(top_left);
                            activity.listeners.add(top_right);
                            activity.listeners.add(down_left);
                            activity.listeners.add(down_right);
                        }
                        // cornersValid records the outcome of the check above. The list is then
                        // rebuilt only if every edge span is at least 27.6dp, which is roughly
                        // 83px at density 3. This rejects a thin or folded quad.
                        boolean cornersValid = !activity.listeners.isEmpty();
                        activity.listeners.clear();
                        int minDistance = AppUtils.dpToPxSystem(27.6f);
                        double topSpan = top_right.x - top_left.x;
                        double bottomSpan = down_right.x - down_left.x;
                        double leftSpan = down_left.y - top_left.y;
                        double rightSpan = down_right.y - top_right.y;
                        if (cornersValid && !(topSpan < minDistance) && !(bottomSpan < minDistance) && !(leftSpan < minDistance) && !(rightSpan < minDistance)) {
                            activity.listeners.add(top_left);
                            activity.listeners.add(top_right);
                            activity.listeners.add(down_left);
                            activity.listeners.add(down_right);
                        }
                    }
                    // approx is released whether the quad was accepted or not.
                    approx.release();
                }
                int iBitmapHeight = iBitmap.getHeight();
                int iBitmapWidth = iBitmap.getWidth();
                // x_shift is 1, so the divisions by it change nothing. The x value is scaled by
                // previewHeight / bitmapHeight and y by previewWidth / bitmapWidth. For example,
                // with a 3000x4000 bitmap and a 1080x1920 preview, (1500, 2000) maps to (720,
                // 720).
                double x_shift = 1;
                for (int i = 0; i < activity.listeners.size(); i++) {
                    double x = activity.listeners.get(i).x;
                    double y = activity.listeners.get(i).y;
                    float swapX = (float) (x / x_shift / iBitmapHeight);
                    float swapY = (float) taskWidth * (float) (y / x_shift / iBitmapWidth);
                    activity.listeners.set(i, new Point(taskHeight * swapX, swapY));
                }
            }
            // The outline itself comes from the rect layer's source list, with each point offset
            // by 7dp on both axes. If an exception occurs it is logged and the outline is left
            // unset for the fallback check below.
            List<Point> points = activity.mRectLayerView.getSourceList();
            if (!(points == null)) {
                try {
                    if (points.size() > 0) {
                        ArrayList<PointF> borderPoint = new ArrayList<>();
                        for (int i = 0; i < points.size(); i++) {
                            borderPoint.add(new PointF(((float) points.get(i).x) + AppUtils.dpToPxUnchecked(activity, 7f), ((float) points.get(i).y) + AppUtils.dpToPxUnchecked(activity, 7f)));
                        }
                        imageBean.setTakePhotoOutlinePoint(borderPoint);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // This fallback frame is used when the rect layer supplies no points. It has 15dp side
            // padding and a 220dp height capped at the preview height, and it is lifted by half
            // the height of llIdScanChoose. Example at density 3 with a 1080x1920 preview and a
            // 200px chooser: startY is 960 − 330 − 100 = 530, endY is 1190, and x runs from 66 to
            // 1056.
            if (points == null || points.isEmpty()) {
                float tempHeight = activity.mPreviewView.getHeight();
                float tempWidth = activity.mPreviewView.getWidth();
                int tempLeft_padding = AppUtils.dpToPxUnchecked(activity, 15f);
                float tempFocusHeight = AppUtils.dpToPxUnchecked(activity, 220f);
                float tempShiftUp = activity.llIdScanChoose.getHeight() / 2;
                float tempTopToBottom = tempHeight < tempFocusHeight ? tempHeight : tempFocusHeight;
                int edge = AppUtils.dpToPxUnchecked(activity, 7f);
                ArrayList<PointF> tempBorderPoint = new ArrayList<>();
                float tempLeftX = tempLeft_padding + edge;
                float tempStartY = (tempHeight / 2f) - (tempTopToBottom / 2f) - tempShiftUp;
                tempBorderPoint.add(new PointF(tempLeftX, tempStartY));

                float tempRightX = tempWidth - tempLeft_padding + edge;
                tempBorderPoint.add(new PointF(tempRightX, tempStartY));//右上

                float tempEndY = (tempHeight / 2f) + (tempTopToBottom / 2f) - tempShiftUp;
                tempBorderPoint.add(new PointF(tempLeftX, tempEndY));//左下

                tempBorderPoint.add(new PointF(tempRightX, tempEndY));//右下
                imageBean.setTakePhotoOutlinePoint(tempBorderPoint);
            }
        } else if (CardTypeUtils.isType(activity.scanType, 2) && CardTypeUtils.isType(activity.cardSide, 3)) {
            activity.takePhotoBitmap = ImageUtils.loadBitmap(activity, imageBean.getSourceImagePath());
            int height = activity.mPreviewView.getHeight();
            int width = activity.mPreviewView.getWidth();
            int left_padding = AppUtils.dpToPxUnchecked(activity, 62f);
            int focusWidth = AppUtils.dpToPxUnchecked(activity, 335f);
            float shiftUp = activity.llIdScanChoose.getHeight() / 2;

            if (height < focusWidth) {
                focusWidth = height;
            }

            int edge = AppUtils.dpToPxUnchecked(activity, 7f);
            ArrayList<PointF> borderPoint = new ArrayList<>();
            float startY = ((height / 2) - (focusWidth / 2)) - shiftUp;
            borderPoint.add(new PointF(left_padding + edge, startY));
            borderPoint.add(new PointF(width - left_padding + edge, startY));//右上
            float endY = ((height / 2) + (focusWidth / 2)) - shiftUp;
            borderPoint.add(new PointF(left_padding + edge, endY));//左下
            borderPoint.add(new PointF(width - left_padding + edge, endY));//右下
            imageBean.setTakePhotoOutlinePoint(borderPoint);
        } else {
            // Generic document: a mutable ARGB_8888 copy is stretched to the content view's size,
            // with each axis scaled independently, and the unscaled copy is recycled. Detection
            // then runs on the stretched bitmap, so the corners come out in screen coordinates.
            Bitmap iBitmap = ImageUtils.loadBitmap(activity, imageBean.getSourceImagePath());
            ArrayList<PointF> borderPoint;
            try {
                // If the decode returned null, the copy call throws. The catch block then returns
                // early, so no bean is added and no screen is opened.
                activity.takePhotoBitmap = iBitmap.copy(android.graphics.Bitmap.Config.ARGB_8888, true);
                int backHeight = activity.getWindow().findViewById(android.R.id.content).getHeight();

                Bitmap baseBitmap = activity.takePhotoBitmap;
                int backWidth = activity.getWindow().findViewById(android.R.id.content).getWidth();
                int imgHeight = baseBitmap.getHeight();
                int imgWidth = baseBitmap.getWidth();
                //将长方形图片拉伸放大
                Matrix matrix = new Matrix();
                matrix.postScale(
                        (float) backWidth / imgWidth, (float) backHeight / imgHeight);
                Bitmap bitmap = android.graphics.Bitmap.createBitmap(
                        baseBitmap,
                        0, 0, imgWidth, imgHeight, matrix, false);
                baseBitmap.recycle();
                activity.takePhotoBitmap = bitmap;

                Mat mat;
                int cannyHeight = activity.takePhotoBitmap.getHeight();
                int cannyWidth = activity.takePhotoBitmap.getWidth();
                mat = new Mat(cannyHeight, cannyWidth, org.opencv.core.CvType.CV_8UC1);
                Utils.bitmapToMat(activity.takePhotoBitmap, mat);
                DetectResult mResult = AppUtils.detectDocumentQuad(mat, new Size(activity.takePhotoBitmap.getWidth(), activity.takePhotoBitmap.getHeight()));
                if (mResult != null) {
                    double area = Math.abs(Imgproc.contourArea(mResult.contour));

                    mat.rows();
                    mat.cols();
                    // The corners are added in index order 0, 1, 3, 2. This means outline entries
                    // 2 and 3 are swapped relative to the order of DetectResult's corners array.
                    borderPoint = new ArrayList<>();
                    borderPoint.add(new PointF(((float) mResult.corners[0].x),
                            ((float) mResult.corners[0].y)));
                    borderPoint.add(new PointF(((float) mResult.corners[1].x),
                            ((float) mResult.corners[1].y)));
                    borderPoint.add(new PointF(((float) mResult.corners[3].x),
                            ((float) mResult.corners[3].y)));
                    borderPoint.add(new PointF(((float) mResult.corners[2].x),
                            ((float) mResult.corners[2].y)));
                } else {
                    // When no quad is detected, default corner points for the stretched bitmap are
                    // used.
                    borderPoint = AppUtils.defaultCornerPoints(activity.takePhotoBitmap);
                }
            } catch (Exception ex) {
                // On any failure, the original decode is kept as takePhotoBitmap if nothing was
                // set yet. The empty list means the bean gets no outline.
                ex.printStackTrace();
                if (iBitmap == null) {
                    return;
                }
                if (activity.takePhotoBitmap == null) {
                    activity.takePhotoBitmap = iBitmap;
                }
                borderPoint = new ArrayList<>();
            }
            try {
                // Each outline point is offset by 7dp, as in the other branches. An empty list
                // leaves the outline unset.
                if (borderPoint.size() > 0) {
                    ArrayList<PointF> temp = new ArrayList<>();
                    for (int i = 0; i < borderPoint.size(); i++) {
                        temp.add(new PointF((borderPoint.get(i).x + AppUtils.dpToPxUnchecked(activity, 7f)), borderPoint.get(i).y + AppUtils.dpToPxUnchecked(activity, 7f)));
                    }
                    imageBean.setTakePhotoOutlinePoint(temp);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        // The bean is appended in every branch, except for the early return when decoding failed.
        activity.imageBeans.add(imageBean);

        // Title and panel updates run only for normal captures, not for signature or reshoot. When
        // more than one locate title is shown, the list is reduced to the single title for the
        // current scan type.
        if (!activity.signatureMode && !activity.reShotMode) {
            if (activity.imageBeans.size() > 0 && CardTypeUtils.isType(activity.scanType, 2)) {
                //这里要动态添加标题
                if (activity.locateTitles.size() > 1) {
                    activity.locateTitles.clear();
                    activity.locateTitles.add(activity.getString(R.string.id_card));
                    activity.locateAdapter.notifyDataSetChanged();
                }
                // sideOf selects between single side (0), double side (1) and passport (2). Single
                // side opens the crop screen only while there is one bean. Double side asks for
                // the back page and opens the crop screen once a second bean exists, then resets
                // the prompt to the front page. Passport opens the crop screen on every capture,
                // since the bean was already added above.
                switch (CardTypeUtils.sideOf(activity.cardSide)) {
                    //证件单面
                    case 0:
                        //自动跳转剪切界面
                        activity.llDoubleSide.setVisibility(View.GONE);
                        activity.llPassport.setVisibility(View.GONE);
                        if (activity.imageBeans.size() < 2) {
                            activity.openCropActivity();
                        }
                        break;
                    //证件双面
                    case 1:
                        activity.llSingleSide.setVisibility(View.GONE);
                        activity.llPassport.setVisibility(View.GONE);
                        activity.mClPhoto.setVisibility(View.INVISIBLE);
                        activity.showIdCardNotice(R.string.back_page);
                        if (activity.imageBeans.size() > 1) {
                            //自动跳转剪切界面
                            activity.openCropActivity();
                            //重置提示文字
                            activity.showIdCardNotice(R.string.front_page);
                            int value = Config.value;
                        } else {
                            int value = Config.value;
                        }
                        break;
                    //护照
                    case 2:
                        //自动跳转剪切界面
                        if (activity.imageBeans.size() > 0) {
                            activity.openCropActivity();
                        }
                        activity.llSingleSide.setVisibility(View.GONE);
                        activity.llDoubleSide.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
            if (activity.imageBeans.size() > 0 && CardTypeUtils.isType((activity.scanType), 1)) {
                //这里要动态添加标题
                if (activity.locateTitles.size() > 1) {
                    activity.locateTitles.clear();
                    activity.locateTitles.add(activity.getString(R.string.docs));
                    activity.locateAdapter.notifyDataSetChanged();
                }
            }
            //二维码扫描
            if (activity.imageBeans.size() > 0 && CardTypeUtils.isType((activity.scanType), 3)) {
                //这里要动态添加标题
                if (activity.locateTitles.size() > 1) {
                    activity.locateTitles.clear();
                    activity.locateTitles.add(activity.getString(R.string.qr_code));
                    activity.locateAdapter.notifyDataSetChanged();
                }
            }
        }
        // Navigation happens only outside multiple mode. The imageBeans casts below require the
        // list to be an ArrayList at runtime.
        if (!activity.multipleMode) {
            Bundle bundle = new Bundle();
            if (activity.signatureMode) {//签名 跳到剪切界面
                // Signature: the crop screen is opened with request code 34080 and the preview
                // size. imageBeans is then cleared so that the next signature capture starts with
                // an empty list.
                Intent intent = new Intent(activity, PhotoCropActivity.class);
                intent.putExtra("isSignature", true);
                bundle.putInt("takePhotoWidth", activity.mPreviewView.getWidth());
                bundle.putInt("takePhotoHeight", activity.mPreviewView.getHeight());
                bundle.putParcelableArrayList("signatureData", (ArrayList<? extends Parcelable>) activity.imageBeans);
                intent.putExtras(bundle);
                activity.startActivityForResult(intent, 34080);
                activity.imageBeans.clear();
            } else if (activity.reShotMode) {
                // Reshoot: the new beans, the preview size and a card-side flag go back to the
                // caller under result code 34369, and this screen finishes.
                Intent intent = new Intent();
                bundle.putParcelableArrayList("reShotPathList", (ArrayList<? extends Parcelable>) activity.imageBeans);
                //请求重拍保存下 界面的宽高
                bundle.putInt("takePhotoWidth", activity.mPreviewView.getWidth());
                bundle.putInt("takePhotoHeight", activity.mPreviewView.getHeight());
                //重拍还需要保存下身份证类型
                if (CardTypeUtils.isType(activity.scanType, 2)) {
                    if (CardTypeUtils.isType(activity.cardSide, 1)) {
                        intent.putExtra("singleSide", true);
                    } else if (CardTypeUtils.isType(activity.cardSide, 2)) {
                        intent.putExtra("doubleSide", true);
                    } else if (CardTypeUtils.isType(activity.cardSide, 3)) {
                        intent.putExtra("passport", true);
                    }
                }
                intent.putExtras(bundle);
                activity.setResult(34369, intent);
                activity.finish();
            } else if (activity.addPageMode) {
                // Add page: the crop screen is opened with request code 4099 and this screen
                // finishes. flashOn is reset so the light does not stay on.
                Intent intent = new Intent(activity, PhotoCropActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) activity.imageBeans);
                bundle1.putInt("takePhotoWidth", activity.mPreviewView.getWidth());
                bundle1.putInt("takePhotoHeight", activity.mPreviewView.getHeight());
                intent.putExtra("isAddPage", activity.addPageMode);
                intent.putExtras(bundle1);
                activity.startActivityForResult(intent, 4099);
                //添加页时 拍完后 如果有开灯 需要关
                activity.flashOn = false;
                activity.finish();
            } else {
                // Default path: unlike the other targets, the size sent is takePhotoBitmap's own.
                // In the generic branch that equals the content view size after stretching.
                // imageBeans is not cleared here.
                Intent intent = new Intent(activity, NewPhotoCropActivity.class);
                bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) activity.imageBeans);
                bundle.putInt("takePhotoWidth", activity.takePhotoBitmap.getWidth());
                bundle.putInt("takePhotoHeight", activity.takePhotoBitmap.getHeight());
                if (CardTypeUtils.isType(activity.scanType, 2) && CardTypeUtils.isType(activity.cardSide, 1)) {
                    intent.putExtra("singleSide", true);
                }
                intent.putExtras(bundle);
                activity.startActivityForResult(intent, 4099);
                activity.flashOn = false;
            }
        }
    }
}
