/*
 * A signature image shown as a child view over a page, which the user can move, rotate and scale;
 * in edit mode it draws a frame and four corner handles. Setters for the bitmap, angle, scale,
 * padding and handle corner all lead into updateMatrix. It rotates the padded frame corners,
 * measures their bounding box, builds the bitmap's draw matrix and calls layoutFrame to size and
 * place the view around centerPoint. onTouchEvent reads the corners that updateMatrix left behind,
 * changes centerPoint or the angle and scale, and runs the same path again. The listeners must be
 * a SignatureActivity, because the view casts them to remove itself, open the editor, finish
 * editing and map screen points to image points.
 */
package app.signature.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.image.filter.AppUtils;
import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.activity.AddSignatureActivity;
import pdf.scanner.pdf.reader.image.scan.activity.SignatureActivity;
import pdf.scanner.pdf.reader.image.scan.bean.SignatureBean;

public class SignatureView extends View {
    public static final int DEFAULT_FRAME_COLOR = Color.parseColor("#5082FF");
    public Context context;
    public Paint paint;
    public Drawable controlDrawable;
    public Drawable closeDrawable;
    public Drawable editDrawable;
    public Drawable moveDrawable;
    /**
     * Size in pixels of each corner handle. Half of it is the margin added around the frame on
     * each side, and half of the smaller side is a handle's touch radius.
     */
    public int controlWidth,controlHeight;
    /**
     * Center of the view in the parent's coordinates. layoutFrame places the view around it, and a
     * drag moves it.
     */
    public PointF centerPoint = new PointF();
    /**
     * Null until an image is set, or when turning a drawable into a bitmap ran out of memory.
     * While it is null, updateMatrix does nothing and onDraw draws nothing.
     */
    public Bitmap signBitmap;
    /**
     * Rotation in degrees, clockwise on the y-down screen. It grows without wrapping and is
     * reduced modulo 360 only when the matrix is built.
     */
    public float imageDegree = 0;
    public float imageScale = 1.0f;
    /**
     * Maps bitmap pixels into this view's own coordinates; updateMatrix rebuilds it and getMatrix
     * returns it.
     */
    public Matrix imageMatrix = new Matrix();
    /**
     * Frame corners after rotation, in view coordinates. They stay null until updateMatrix has run
     * with a bitmap, and onTouchEvent checks for that before any hit test.
     */
    public Point pointTopLeft,pointTopRight,pointBottomRight,pointBottomLeft;
    /**
     * updateMatrix sets this to the same Point object as the corner that controlLocation selects.
     */
    public Point controlPoint = new Point();
    public Path framePath = new Path();
    /**
     * 0 is idle, 1 drags the view, and 2 rotates and scales around centerPoint.
     */
    public int touchMode = 0;
    /**
     * Shift that moves the rotated frame so its bounding box starts at zero, before the
     * half-handle margin is added.
     */
    public int offsetX, offsetY;
    /**
     * Size of the bounding box of the rotated, padded frame, without the handles.
     */
    public int pointsWidth, pointsHeight;
    /**
     * Space in pixels between the bitmap and its frame on every side; setFramePadding converts its
     * argument from dp.
     */
    public int framePadding = 0;
    public int frameColor = DEFAULT_FRAME_COLOR;
    /**
     * Stroke width in pixels. The initial 2 is used as raw pixels, while setFrameWidth converts
     * its argument from dp.
     */
    public int frameWidth = 2;
    /**
     * While this is true, the frame and handles are drawn and the handles react to presses.
     */
    public boolean editable = true;
    /**
     * Left and top of the last layout in the parent's coordinates. They are added to touch
     * positions so that drags are measured in parent space even while the view itself moves.
     */
    public int viewLeft,viewTop;
    /**
     * Previous finger position in parent coordinates. Both the drag step and the rotation angle
     * are measured from it, and every move event replaces it with movePoint.
     */
    public PointF downPoint = new PointF();
    public PointF movePoint = new PointF();
    /**
     * Corner that carries the rotate and scale handle: 0 top-left, 1 top-right, 2 bottom-right, 3
     * bottom-left, and any other value top-left.
     */
    public int controlLocation = 1;
    /**
     * Snapshot written by setEditable(false): the view's top-left and bottom-right in parent
     * coordinates, the same two points mapped into page image coordinates, and the scale at that
     * moment.
     */
    public float currentX = 0f, currentY = 0f;
    public float currentImageX = 0f, currentImageY = 0f;
    public float currentRBX = 0f, currentRBY = 0f;
    public float currentImageRBX = 0f, currentImageRBY = 0f;
    public float saveScale = imageScale;
    @Nullable
    public SignatureBean signatureBean;
    /**
     * Decides whether the top-right handle is drawn and whether it opens the signature editor.
     */
    public boolean haveEditButton = false;

    /**
     * Uses one stroke paint for both the frame and the bitmap. The updateMatrix call returns at
     * once here because no bitmap is set yet, so nothing is laid out until an image arrives.
     */
    public SignatureView(Context context) {
        super(context, null, 0);
        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(frameColor);
        paint.setStrokeWidth(frameWidth);
        paint.setStyle(Paint.Style.STROKE);
        if (controlDrawable == null) controlDrawable = getContext().getResources().getDrawable(R.drawable.icon_signature_rotate);
        if (closeDrawable == null) closeDrawable = getContext().getResources().getDrawable(R.drawable.icon_signature_close);
        if (editDrawable == null) editDrawable = getContext().getResources().getDrawable(R.drawable.icon_signature_edit);
        if (moveDrawable == null) moveDrawable = getContext().getResources().getDrawable(R.drawable.icon_signature_move);
        // The handle size starts from 20 run through AppUtils.dpToPxUnchecked; setControlDrawable
        // replaces it with the icon's intrinsic size.
        controlWidth = AppUtils.dpToPxUnchecked(this.context, 20);
        controlHeight = AppUtils.dpToPxUnchecked(this.context, 20);
        updateMatrix();
    }

    public SignatureBean getSignatureBean() {
        return signatureBean;
    }

    public void setSignatureBean(SignatureBean signatureBean) {
        this.signatureBean = signatureBean;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Sizes the view to the rotated frame plus one handle width and height, so a handle centered
     * on any corner fits inside, and centers the view on centerPoint. Example: pointsWidth 200,
     * controlWidth 40 and centerPoint.x 300 give a width of 240 and a left of 180.
     */
    public final void layoutFrame() {
        int width = pointsWidth + controlWidth;
        int height = pointsHeight + controlHeight;
        int xLeft = (int) (centerPoint.x - width / 2);
        int yTop = (int) (centerPoint.y - height / 2);
        // Kept so onTouchEvent can turn local touch positions into parent coordinates.
        if (viewLeft != xLeft || viewTop != yTop) {
            viewLeft = xLeft;
            viewTop = yTop;
        }
        layout(xLeft, yTop, xLeft + width, yTop + height);
    }

    public PointF getCenterPoint() {
        return centerPoint;
    }

    public void setCenterPoint(PointF centerPoint) {
        // Keeps the given object itself, and drags later change its x and y in place.
        this.centerPoint = centerPoint;
        layoutFrame();
    }

    /**
     * Turns any drawable into the signature bitmap. A BitmapDrawable gives its own bitmap, and
     * anything else is drawn once at its intrinsic size.
     */
    public void setImageDrawable(@Nullable Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable != null) {
            try {
                if (drawable instanceof BitmapDrawable) {
                    BitmapDrawable bitmapDrawable = (BitmapDrawable)drawable;
                    bitmap = bitmapDrawable.getBitmap();
                } else {
                    int intrinsicWidth = drawable.getIntrinsicWidth();
                    int intrinsicHeight = drawable.getIntrinsicHeight();
                    // A drawable that reports an intrinsic size of zero or less is drawn into a 50
                    // by 50 pixel bitmap instead.
                    bitmap = Bitmap.createBitmap(intrinsicWidth <= 0 ? 50 : intrinsicWidth, intrinsicHeight <= 0 ? 50 : intrinsicHeight, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);
                }
            } catch (OutOfMemoryError error) {
                // Running out of memory leaves the view without a bitmap, so updateMatrix returns
                // early and nothing is drawn.
                bitmap = null;
            }
        }
        signBitmap = bitmap;
        updateMatrix();
    }
    public void setImageBitmap(Bitmap bitmap) {
        signBitmap = bitmap;
        updateMatrix();
    }
    public void setImageResource(@DrawableRes int resId) {
        setImageDrawable(this.getContext().getResources().getDrawable(resId));
    }

    public float getImageDegree() {
        return imageDegree;
    }

    public void setImageDegree(float imageDegree) {
        // Only a real change rebuilds the frame and the matrix.
        if (this.imageDegree != imageDegree) {
            this.imageDegree = imageDegree;
            updateMatrix();
        }
    }

    public float getImageScale() {
        return imageScale;
    }

    public void setImageScale(float imageScale) {
        if (this.imageScale != imageScale) {
            this.imageScale = imageScale;
            updateMatrix();
        }
    }

    /**
     * Replaces View's own transform getter, so callers receive the bitmap's draw matrix rather
     * than the view's transform.
     */
    @Override
    public Matrix getMatrix() {
        return this.imageMatrix;
    }

    public Drawable getControlDrawable() {
        return controlDrawable;
    }

    public void setControlDrawable(Drawable controlDrawable) {
        // The new icon's intrinsic size becomes the size of all four handles and their touch
        // radius, and the frame is rebuilt to make room.
        this.controlDrawable = controlDrawable;
        this.controlWidth = controlDrawable.getIntrinsicWidth();
        this.controlHeight = controlDrawable.getIntrinsicHeight();
        updateMatrix();
    }

    public int getFrameColor() {
        return frameColor;
    }

    public void setFrameColor(int frameColor) {
        if (this.frameColor == frameColor) return;
        this.frameColor = frameColor;
        this.paint.setColor(frameColor);
        this.invalidate();
    }

    public int getFrameWidth() {
        return frameWidth;
    }

    public void setFrameWidth(int frameWidth) {
        if (this.frameWidth == frameWidth) return;
        // The argument is in dp; the stored width is in pixels, converted with the display
        // density.
        this.frameWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)frameWidth, getResources().getDisplayMetrics());
        this.paint.setStrokeWidth((float)this.frameWidth);
        this.invalidate();
    }

    public int getFramePadding() {
        return framePadding;
    }

    public void setFramePadding(int framePadding) {
        if (this.framePadding == framePadding) return;;
        // Converts the padding from dp to pixels, then rebuilds the frame because the corners move
        // outward.
        this.framePadding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)framePadding, getResources().getDisplayMetrics());
        updateMatrix();
    }

    /**
     * Turning editing off while an edit state listener is set records the current placement before
     * the redraw. The listener must be a SignatureActivity, or the cast throws ClassCastException.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        if (editStateListener != null) {
            SignatureActivity activity = (SignatureActivity) editStateListener;
            if (!editable) {
                // Remember the frame corners in view and image coordinates
                PointF imageTopLeft = activity.screenToImagePoint(getX(), getY());
                // getX and getY give the view's left and top in the parent, translation included;
                // adding the width and height gives the bottom-right corner.
                float right = getX() + getWidth();
                float bottom = getY() + getHeight();
                PointF imageBottomRight = activity.screenToImagePoint(right, bottom);
                setCurrentX(getX());
                setCurrentY(getY());
                setCurrentImageX(imageTopLeft.x);
                setCurrentImageY(imageTopLeft.y);
                setCurrentRBX(right);
                setCurrentRBY(bottom);
                setCurrentImageRBX(imageBottomRight.x);
                setCurrentImageRBY(imageBottomRight.y);
                setSaveScale(getImageScale());
            }
        }
        invalidate();
    }

    public int getControlLocation() {
        return controlLocation;
    }

    public void setControlLocation(int controlLocation) {
        if (this.controlLocation == controlLocation) return;
        this.controlLocation = controlLocation;
        updateMatrix();
    }

    /**
     * Rebuilds all geometry from the bitmap size, scale, padding, angle and handle size. It
     * rotates the four padded frame corners about their center and takes their bounding box. It
     * then shifts the corners so the box starts half a handle in from the view's top-left, picks
     * the control corner, builds the draw matrix with the same shift and lays the view out again.
     * The corners are rebuilt from the unrotated rectangle on every call, so rounding does not add
     * up across calls.
     */
    public final void updateMatrix() {
        if (signBitmap == null) return;;
        int imgWidth = (int)((float)signBitmap.getWidth() * imageScale);
        int imgHeight = (int)((float)signBitmap.getHeight() * imageScale);
        // The frame is widened by the padding on all four sides of the scaled image, in
        // image-local coordinates. Example: a 100 by 50 bitmap at scale 1 with no padding gives
        // the corners (0,0), (100,0), (100,50) and (0,50).
        int x1 = -framePadding;
        int y1 = -framePadding;
        int x2 = imgWidth + framePadding;
        int y2 = imgHeight + framePadding;
        float degrees = imageDegree;
        int x1_ = x1;
        int y1_ = y1;
        int x2_ = x2;
        int y2_ = y1;
        int x3 = x2;
        int y3 = y2;
        int x4 = x1;
        int y4 = y2;
        Point point1 = new Point(x1_, y1_);
        Point point2 = new Point(x2_, y2_);
        Point point3 = new Point(x3, y3);
        Point point4 = new Point(x4, y4);
        // Midpoint of the diagonal. With even padding it is also the middle of the scaled image
        // that the matrix rotates about; in the example above it is (50,25).
        Point centerPoint = new Point((point1.x + point3.x) / 2, (point1.y + point3.y) / 2);
        pointTopLeft = rotatePoint(centerPoint, point1, degrees);
        pointTopRight = rotatePoint(centerPoint, point2, degrees);
        pointBottomRight = rotatePoint(centerPoint, point3, degrees);
        pointBottomLeft = rotatePoint(centerPoint, point4, degrees);
        // Bounding box of the rotated corners. At 90 degrees the example's corners end up with x
        // of 25 or 75 and y of -25 or 75, so pointsWidth is 50 and pointsHeight is 100.
        int max = max(pointTopLeft.x, pointTopRight.x, pointBottomRight.x, pointBottomLeft.x);
        List<Integer> integerList = Arrays.asList(new Integer[] { pointTopLeft.x, pointTopRight.x, pointBottomRight.x, pointBottomLeft.x });
        Collections.sort(integerList);
        int min = integerList.get(0);
        pointsWidth = max - min;
        int max2 = max(pointTopLeft.y, pointTopRight.y, pointBottomRight.y, pointBottomLeft.y);
        List<Integer> integerList2 = Arrays.asList(new Integer[] { pointTopLeft.y, pointTopRight.y, pointBottomRight.y, pointBottomLeft.y });
        Collections.sort(integerList2);
        int min2 = integerList2.get(0);
        pointsHeight = max2 - min2;
        Point point = new Point((max + min) / 2, (max2 + min2) / 2);
        // The box middle is (max + min) / 2, so the offset is about -min and moves the box to
        // start at zero. In the 90 degree example, offsetX is 25 - 50 = -25 and offsetY is 50 - 25
        // = 25.
        offsetX = pointsWidth / 2 - point.x;
        offsetY = pointsHeight / 2 - point.y;
        // Half a handle more on each axis leaves room for handles centered on the top and left
        // corners; layoutFrame adds the other half on the far sides.
        pointTopLeft.x += offsetX + controlWidth / 2;
        pointTopRight.x += offsetX + controlWidth / 2;
        pointBottomRight.x += offsetX + controlWidth / 2;
        pointBottomLeft.x += offsetX + controlWidth / 2;
        pointTopLeft.y += offsetY + controlHeight / 2;
        pointTopRight.y += offsetY + controlHeight / 2;
        pointBottomRight.y += offsetY + controlHeight / 2;
        pointBottomLeft.y += offsetY + controlHeight / 2;
        switch (controlLocation) {
            case 0:
            default:
                controlPoint = pointTopLeft;
                break;
            case 1:
                controlPoint = pointTopRight;
                break;
            case 2:
                controlPoint = pointBottomRight;
                break;
            case 3:
                controlPoint = pointBottomLeft;
                break;
        }
        // Scales first, then rotates about the scaled image's center, then applies the same shift
        // as the corners, so the drawn bitmap lines up with the frame.
        imageMatrix.setScale(imageScale, imageScale);
        imageMatrix.postRotate(imageDegree % 360, imgWidth / 2, imgHeight / 2);
        imageMatrix.postTranslate(
                offsetX + controlWidth / 2,
                offsetY + controlHeight / 2);
        // The frame size may have changed, so the view is resized and centered on centerPoint
        // again.
        layoutFrame();
    }
    public final float distance(PointF pointF1, PointF pointF2) {
        float x = pointF2.x - pointF1.x;
        float y = pointF2.y - pointF1.y;
        return (float)Math.sqrt(x * x + y * y);
    }
    /**
     * Rotates point around rotationCenter by degrees, clockwise on a y-down screen, and rounds the
     * result to whole pixels. It finds the vector's angle from the positive x axis, quadrant by
     * quadrant with asin, adds the degrees and converts back. Example: the vector (0,10) has an
     * angle of 90; adding 90 gives 180, so the result is the center plus (-10,0). When the point
     * equals the center, the center object itself is returned.
     */
    public static Point rotatePoint(Point rotationCenter, Point point, float degrees) {
        Point vector = new Point();
        vector.x = point.x - rotationCenter.x;
        vector.y = point.y - rotationCenter.y;
        Point resultPoint = new Point();

        int x = vector.x;
        int y = vector.y;
        double r = Math.sqrt(x * x + y * y);

        double angle = 0;

        if (x == 0 && y == 0) {
            return rotationCenter;
        } else if (x >= 0 && y >= 0) {
            angle = Math.asin(y / r);
        } else if (x < 0 && y >= 0) {
            angle = Math.PI / 2 + Math.asin(Math.abs(x) / r);
        } else if (x < 0 && y < 0) {
            angle = Math.PI + Math.asin(Math.abs(y) / r);
        } else if (x >= 0 && y < 0) {
            angle = Math.PI * 3 / 2 + Math.asin(x / r);
        }

        angle = 180 * angle / Math.PI;
        angle += degrees;
        angle = angle * Math.PI / 180;

        resultPoint.x = (int) Math.round(r * Math.cos(angle));
        resultPoint.y = (int) Math.round(r * Math.sin(angle));

        resultPoint.x += rotationCenter.x;
        resultPoint.y += rotationCenter.y;
        return resultPoint;
    }

    /**
     * Returns the largest argument by sorting a list that is backed by the varargs array, which
     * reorders that array in place.
     */
    public int max(Integer... param) {
        List<Integer> list = Arrays.asList(param);
        Collections.sort(list);
        return list.get(list.size() - 1);
    }
    /**
     * Returns the offset from the leftmost corner to the topmost corner as (topmost.x -
     * leftmost.x, leftmost.y - topmost.y). Ties go to the later corner in the order top-left,
     * bottom-left, top-right, bottom-right. So at 0 degrees the leftmost corner is bottom-left and
     * the topmost is top-right, and a 100 by 50 frame gives (100, 50).
     */
    public Point getPoints() {

        List<Point> list = new ArrayList<>();
        list.add(pointTopLeft);
        list.add(pointBottomLeft);
        list.add(pointTopRight);
        list.add(pointBottomRight);

        Point minX = list.get(0);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).x <= minX.x) {
                minX = list.get(i);
            }
        }
        Point maxY = list.get(0);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).y <= maxY.y) {
                maxY = list.get(i);
            }
        }
        return new Point(maxY.x - minX.x, minX.y - maxY.y);
    }

    public Bitmap getSignBitmap() {
        return signBitmap;
    }

    /**
     * Last finger position in this view's own coordinates; touchPoint holds the current one during
     * a move.
     */
    public PointF lastDownPoint = new PointF();
    public PointF touchPoint = new PointF();

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchMode = 0;
                // 记录起点的位置 offsetTop offsetLeft（组件原始位置）
                this.downPoint.set(event.getX() + viewLeft, event.getY() + viewTop);
                this.lastDownPoint.set(event.getX(), event.getY());
                float touchX = event.getX();
                float touchY = event.getY();
                // The corners are listed in drawing order, so neighbouring entries, wrapping
                // around at the end, form the frame's edges for the hit test.
                List<Point> points = new ArrayList<>();
                points.add(pointTopLeft);
                points.add(pointTopRight);
                points.add(pointBottomRight);
                points.add(pointBottomLeft);
                PointF touchPoint = new PointF(touchX, touchY);
                PointF controlPoint = new PointF(this.controlPoint);
                // The corners are null when no bitmap has been set, and then the press is not
                // claimed.
                if (pointTopLeft != null && pointTopRight != null && pointBottomLeft != null) {
                    float distanceTopLeft = distance(touchPoint, new PointF(pointTopLeft.x, pointTopLeft.y));
                    float distanceTopRight = distance(touchPoint, new PointF(pointTopRight.x, pointTopRight.y));
                    float distanceBottomLeft = distance(touchPoint, new PointF(pointBottomLeft.x, pointBottomLeft.y));
                    float distanceControlPoint = distance(touchPoint, controlPoint);

                    // Handles are tested in the order close, edit, move, rotate-and-scale, and the
                    // first one in range wins. The radius is half the smaller handle side in
                    // integer pixels, so 40 pixel handles give a 20 pixel radius.
                    if (editable) {
                        if (distanceTopLeft < Math.min(controlWidth / 2, controlHeight / 2)) {
                            // Close removes this view from the activity's signature container; the
                            // click listener must be a SignatureActivity.
                            if (clickListener != null) ((SignatureActivity) clickListener).mClSignature.removeView(this);
                        } else if (distanceTopRight < Math.min(controlWidth / 2, controlHeight / 2)) {
                            // Edit needs haveEditButton and a listener. It marks this view and its
                            // bean as being edited on the activity and launches
                            // AddSignatureActivity through the activity's launcher.
                            if (haveEditButton)
                                if (clickListener != null) {
                                    SignatureActivity activity = (SignatureActivity) clickListener;
                                    activity.editing = true;
                                    activity.editingSignatureView = this;
                                    activity.editingSignature = getSignatureBean();
                                    activity.activityLauncher.launch(new Intent(activity, AddSignatureActivity.class));
                                }
                        } else if (distanceBottomLeft < Math.min(controlWidth / 2, controlHeight / 2)) {
                            // Breaking out of the switch here, or at rotate and scale, skips the
                            // frame test, so a press on those handles always starts its gesture
                            // and is claimed.
                            touchMode = 1; // 1 move
                            break;
                        } else if (distanceControlPoint < Math.min(controlWidth / 2, controlHeight / 2)) {
                            touchMode = 2;// 2 rotate zoom
                            break;
                        }
                    }

                    // Close and edit taps still go on to the frame hit test
                    Point touchPixel = new Point((int)touchX, (int)touchY);
                    // Ray casting: a horizontal ray from the touch toward positive x crosses the
                    // frame's edges an odd number of times only when the touch is inside.
                    boolean inFrame = false;
                    for (int currentIndex = 0; currentIndex < points.size(); currentIndex++) {
                        // nextIndex wraps to 0 so the last corner joins the first. The half-open y
                        // range below counts a shared vertex for only one of its two edges, and
                        // skipping horizontal edges also avoids dividing by zero.
                        int nextIndex = (currentIndex + 1) % points.size();
                        // Y轴不相等： 过滤平行X轴的线段
                        if (points.get(currentIndex).y == points.get(nextIndex).y) continue;
                        // 当前点的 Y 值都小于这条线段的两边的Y值，则一定不过
                        if (touchPixel.y < Math.min(points.get(currentIndex).y, points.get(nextIndex).y)) continue;
                        // 当前点的 Y 值都大于这条线段的两边的Y值，则一定不过
                        if (touchPixel.y >= Math.max(points.get(currentIndex).y, points.get(nextIndex).y)) continue;
                        // 当前点X 小于运算出来的x值 增加交点数量
                        double crossX = (double)(touchPixel.y - points.get(currentIndex).y) * (double)(points.get(nextIndex).x - points.get(currentIndex).x) / (double)(points.get(nextIndex).y - points.get(currentIndex).y) + points.get(currentIndex).x;
                        if (crossX > touchPixel.x) {
                            inFrame = !inFrame;
                        }
                    }
                    // Outside the frame, editing ends, which stores the placement snapshot, and
                    // the press is not consumed.
                    if (!inFrame) {
                        setEditable(false);
                        touchMode = 0;
                    } else {
                        // Inside the frame, the press starts a drag. finishEditing runs on the
                        // activity, and editable is set again afterwards so this view is left
                        // editable after that call.
                        setEditable(true);
                        touchMode = 1; // move
                        if (clickListener != null) {
                            ((SignatureActivity) clickListener).finishEditing();
                            setEditable(true);
                        }
                    }
                } else {
                    touchMode = 0;
                }
                break;
            // 触摸点移动后离开
            case MotionEvent.ACTION_UP:
                touchMode = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                this.touchPoint.set(event.getX(), event.getY());
                // 滑动出组件
                this.movePoint.set(event.getX() + viewLeft, event.getY() + viewTop);
                // The scale is absolute: the finger's distance from centerPoint divided by half
                // the unscaled bitmap's diagonal, clamped to 0.1 to 4. For a 300 by 400 bitmap the
                // half diagonal is 250, so a finger 500 pixels from the center sets the scale to
                // 2.
                if (touchMode == 2) {
                    Bitmap bitmap = signBitmap;
                    int halfWidth = bitmap.getWidth() / 2;
                    int halfHeight = bitmap.getHeight() / 2;
                    float originalDistance = (float)Math.sqrt(halfWidth * halfWidth + halfHeight * halfHeight);
                    float scale = distance(centerPoint, movePoint) / originalDistance;
                    scale = scale <= 0.1f ? 0.1f : (scale >= 4f ? 4f : scale);
                    // The law of cosines on the triangle center, previous point, current point
                    // gives the angle turned since the last event. d is capped at 1 because
                    // rounding can push it just above, where acos gives NaN.
                    double a = distance(centerPoint, downPoint);
                    double b = distance(downPoint, movePoint);
                    double c = distance(centerPoint, movePoint);
                    double d = (a * a + c * c - b * b) / (2 * a * c);
                    float degree = (float)(Math.acos(d >= 1 ? 1 : d) * 180 / Math.PI);
                    PointF a2 = new PointF(downPoint.x - centerPoint.x, downPoint.y - centerPoint.y);
                    PointF b2 = new PointF(movePoint.x - centerPoint.x, movePoint.y - centerPoint.y);
                    // The cross product's sign gives the direction: a positive value is clockwise
                    // on the y-down screen, the same direction as rotatePoint and the matrix
                    // rotation.
                    float area = a2.x * b2.y - (a2.y * b2.x);
                    degree = area < 0 ? -degree : degree;
                    // The angle builds up across move events, while the scale is replaced each
                    // time.
                    imageDegree += degree;
                    imageScale = scale;
                    updateMatrix();
                    requestLayout();
                } else if (touchMode == 1) {
                    // These locals hide the fields of the same name, which stay unchanged. The
                    // finger's travel in parent coordinates since the last event shifts the
                    // center, and layoutFrame moves the view to follow.
                    float offsetX = movePoint.x - downPoint.x;
                    float offsetY = movePoint.y - downPoint.y;
                    centerPoint.x += offsetX;
                    centerPoint.y += offsetY;
                    layoutFrame();
                    requestLayout();
                }
                // Every move, in any mode, makes the current point the reference for the next one,
                // so steps are measured between neighbouring events.
                lastDownPoint.set(this.touchPoint.x, this.touchPoint.y);
                this.downPoint.set(movePoint);
        }
        return touchMode != 0;
    }

    /**
     * The touch code casts this to SignatureActivity when the close or edit handle or the frame is
     * pressed.
     */
    public OnSignatureClickListener clickListener;
    public void setOnSignatureClickListener(OnSignatureClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (signBitmap == null) return;
        canvas.drawBitmap(this.signBitmap, this.imageMatrix, paint);
        if (editable) {
            framePath.reset();
            framePath.moveTo(pointTopLeft.x, pointTopLeft.y);
            framePath.lineTo(pointTopRight.x, pointTopRight.y);
            framePath.lineTo(pointBottomRight.x,pointBottomRight.y);
            framePath.lineTo(pointBottomLeft.x, pointBottomLeft.y);
            framePath.lineTo(pointTopLeft.x, pointTopLeft.y);
            // Going on to the top-right again after returning to the top-left gives that corner a
            // stroke join like the others, instead of two line ends.
            framePath.lineTo(pointTopRight.x,pointTopRight.y);
            canvas.drawPath(framePath, paint);
            // Each handle is a controlWidth by controlHeight box centered on its corner.
            controlDrawable.setBounds(controlPoint.x - controlWidth / 2,
                    controlPoint.y - controlHeight / 2,
                    controlPoint.x + controlWidth / 2,
                    controlPoint.y + controlHeight / 2);
            closeDrawable.setBounds(pointTopLeft.x - controlWidth / 2,
                    pointTopLeft.y - controlHeight / 2,
                    pointTopLeft.x + controlWidth / 2,
                    pointTopLeft.y + controlHeight / 2);
            editDrawable.setBounds(pointTopRight.x - controlWidth / 2,
                    pointTopRight.y - controlHeight / 2,
                    pointTopRight.x + controlWidth / 2,
                    pointTopRight.y + controlHeight / 2);
            moveDrawable.setBounds(pointBottomLeft.x - controlWidth / 2,
                    pointBottomLeft.y - controlHeight / 2,
                    pointBottomLeft.x + controlWidth / 2,
                    pointBottomLeft.y + controlHeight / 2);
            // Drawn in this order, so a later icon covers an earlier one on a shared corner; the
            // edit icon appears only with haveEditButton.
            controlDrawable.draw(canvas);
            closeDrawable.draw(canvas);
            if (haveEditButton) editDrawable.draw(canvas);
            moveDrawable.draw(canvas);
        }
        // Keeps the view's bounds matched to centerPoint and the current frame size on every draw.
        layoutFrame();
    }
    /**
     * Vertical distance between the top-left and bottom-left corners. At 0 degrees this is the
     * frame height: the scaled image height plus twice the padding.
     */
    public float getTranslateY() {return Math.abs(pointTopLeft.y - pointBottomLeft.y);}

    public interface OnSignatureClickListener {
        void onEditSignature(SignatureBean signatureBean, SignatureView signatureView);

        void onDeleteSignature(SignatureBean signatureBean, SignatureView signatureView);
    }

    public float getCurrentX() {
        return currentX;
    }

    public void setCurrentX(float currentX) {
        this.currentX = currentX;
    }

    public float getCurrentY() {
        return currentY;
    }

    public void setCurrentY(float currentY) {
        this.currentY = currentY;
    }

    public float getCurrentImageX() {
        return currentImageX;
    }

    public void setCurrentImageX(float currentImageX) {
        this.currentImageX = currentImageX;
    }

    public float getCurrentImageY() {
        return currentImageY;
    }

    public void setCurrentImageY(float currentImageY) {
        this.currentImageY = currentImageY;
    }

    public float getCurrentRBX() {
        return currentRBX;
    }

    public void setCurrentRBX(float currentRBX) {
        this.currentRBX = currentRBX;
    }

    public float getCurrentRBY() {
        return currentRBY;
    }

    public void setCurrentRBY(float currentRBY) {
        this.currentRBY = currentRBY;
    }

    public float getCurrentImageRBX() {
        return currentImageRBX;
    }

    public void setCurrentImageRBX(float currentImageRBX) {
        this.currentImageRBX = currentImageRBX;
    }

    public float getCurrentImageRBY() {
        return currentImageRBY;
    }

    public void setCurrentImageRBY(float currentImageRBY) {
        this.currentImageRBY = currentImageRBY;
    }

    public float getSaveScale() {
        return saveScale;
    }

    public void setSaveScale(float saveScale) {
        this.saveScale = saveScale;
    }

    @Nullable
    public OnEditStateListener editStateListener;
    public void setOnSignatureIsEditListener(OnEditStateListener listener) {
        this.editStateListener = listener;
    }
    public interface OnEditStateListener {
        void onEditCancel(SignatureView signatureView);
    }

    /**
     * Nothing is redrawn here; the change shows on the next draw and applies to the next press.
     */
    public void setHaveEditButton(boolean haveEditButton) {
        this.haveEditButton = haveEditButton;
    }
}
