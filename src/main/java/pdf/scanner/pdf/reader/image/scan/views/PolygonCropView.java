/*
 * Draws an editable four-corner outline and lets the user reshape it by dragging corner handles or
 * edge midpoints. Callers supply corners through setPointList once layout has recorded the view
 * size, and read the live, edited list back through getPointList. Each onDraw rewrites pointList
 * into a fixed index layout and refreshes midPoints, and onTouchEvent depends on both, re-sorting
 * midPoints to decide which edge a touch grabs. Drags add the total finger offset since
 * ACTION_DOWN to snapshots taken at that moment, clamp the result inside the view inset by
 * handleRadius, and apply it only if spacing and shape checks pass. Accepted corner drags and
 * releases with at least four corners are reported through OnPolygonTouchListener, and each layout
 * reports the usable area through OnViewMeasureListener.
 */
package pdf.scanner.pdf.reader.image.scan.views;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.support.CastUtils;
import app.image.filter.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.image.filter.PointXComparator;
import app.image.filter.PointYComparator;
import main.scan.core.image.edit.crop.geometry.PolygonUtils;

import pdf.scanner.pdf.reader.image.scan.R;

/**
 * All state is public and edited in place: the PointF objects in pointList are shared with
 * tempPoints during onDraw and are moved with set(...) by the drag code, so any change to an entry
 * is what the next draw reads.
 */
public class PolygonCropView extends View {
    /**
     * Holds the grabbed corner's index when touchingPoint is set, or the grabbed midpoint's slot
     * (in the order onTouchEvent sorts midPoints into) when touchingEdge is set; the two meanings
     * share this one field.
     */
    public int activeIndex;
    /**
     * Finger position at ACTION_DOWN; every ACTION_MOVE measures its offset from here rather than
     * from the previous move, so the whole drag is applied to the snapshot taken at down.
     */
    public float downX;
    public float downY;
    /**
     * When false, a corner drag also moves one coordinate of each adjacent corner so edges stay
     * horizontal and vertical, and edge drags skip their spacing and ordering checks.
     */
    public boolean freeMove = true;
    /**
     * Always four entries: onDraw fills them with the midpoints of the edges between corners 0-1,
     * 0-2, 1-3 and 2-3, and onTouchEvent reorders them by position before hit testing.
     */
    public List<PointF> midPoints;
    /**
     * Replaced by setPointList with clamped copies, reordered by onDraw, and mutated in place by
     * corner and edge drags; getPointList returns this same list object.
     */
    public List<PointF> pointList;
    public OnPolygonTouchListener polygonTouchListener;

    /**
     * Receives corner drags and finger releases; onTouchEvent decides when each fires.
     */
    public interface OnPolygonTouchListener {
        /**
         * Called on ACTION_UP only when at least four corners exist, with the finger's release
         * position, after the outline color has been updated.
         */
        void onPolygonReleased(float x, float y);

        /**
         * Called only after an accepted corner move, with that corner's new coordinates; edge
         * drags never call it.
         */
        void onPolygonMoved(float x, float y);
    }

    /**
     * Told the size corners may occupy after each layout.
     */
    public interface OnViewMeasureListener {
        /**
         * Receives the view's width and height each reduced by twice handleRadius, the span the
         * clamps leave for corner centers.
         */
        void onViewMeasured(int width, int height);
    }

    public Context context;
    /**
     * Outline stroke; ACTION_UP changes its color according to the convexity check, and that color
     * stays for all later draws until the next release.
     */
    public Paint linePaint;
    public Paint blueMarkerPaint;
    /**
     * Reused for both discs of every handle; onDraw switches its color to blue and then white for
     * each corner.
     */
    public Paint fillPaint;
    /**
     * Serves as the handle disc radius, as the inset every clamp keeps from the view borders, and
     * doubled as the reach of the square touch hit box.
     */
    public int handleRadius;
    public OnViewMeasureListener measureListener;
    /**
     * Length of the blue bar drawn across each edge's middle; markerWidth gives the white bar's
     * length and holds the same value, so the two bars differ only in stroke width.
     */
    public int markerLength;
    public int markerWidth;
    /**
     * Copy of the grabbed corner taken at ACTION_DOWN; being a copy, it stays fixed while the live
     * corner moves, so every move is based on the same start.
     */
    public PointF startPoint;
    /**
     * Copies of the grabbed edge's two corners taken at ACTION_DOWN; moves add the finger offset
     * to these rather than to the live corners.
     */
    public PointF edgeStartA;
    public PointF edgeStartB;
    /**
     * ACTION_DOWN leaves at most one of these two flags true; neither is cleared on ACTION_UP,
     * only by the next ACTION_DOWN.
     */
    public boolean touchingPoint = false;
    public boolean touchingEdge = false;
    /**
     * Scratch list reused by every onDraw so sorting never reorders pointList directly; only the
     * chosen slots are written back.
     */
    public List<PointF> tempPoints = new ArrayList();
    /**
     * Zero until the first onLayout; setPointList and the drag clamps read these two fields.
     */
    public int viewHeight;
    public int viewWidth;
    public Paint whiteMarkerPaint;

    /**
     * Builds each paint from the previous one through CastUtils.createPaint and then overrides
     * color and stroke; pointList starts empty, so nothing is drawn or dragged until setPointList
     * supplies corners.
     */
    public PolygonCropView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;

        this.pointList = new ArrayList();
        this.midPoints = new ArrayList();
        // Four placeholders are needed because onDraw replaces slots 0 to 3 with set(...), which
        // requires those indices to exist.
        this.midPoints.add(new PointF());
        this.midPoints.add(new PointF());
        this.midPoints.add(new PointF());
        this.midPoints.add(new PointF());

        this.linePaint = new Paint();
        this.linePaint.setColor(getResources().getColor(R.color.crop_blue));
        this.linePaint.setStrokeWidth((float) AppUtils.dpToPxUnchecked(context, 3));
        this.linePaint.setStrokeCap(Paint.Cap.SQUARE);

        this.fillPaint = CastUtils.createPaint(this.linePaint, true);
        this.fillPaint.setColor(getResources().getColor(R.color.crop_blue));
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setStrokeWidth((float) AppUtils.dpToPxUnchecked(context, 3));

        this.blueMarkerPaint = CastUtils.createPaint(this.fillPaint, true);
        this.blueMarkerPaint.setColor(getResources().getColor(R.color.crop_blue));
        this.blueMarkerPaint.setStrokeWidth((float) AppUtils.dpToPxUnchecked(context, 14));
        this.blueMarkerPaint.setStrokeCap(Paint.Cap.ROUND);

        this.whiteMarkerPaint = CastUtils.createPaint(this.blueMarkerPaint, true);
        this.whiteMarkerPaint.setColor(getResources().getColor(R.color.white));
        this.whiteMarkerPaint.setStrokeWidth((float) AppUtils.dpToPxUnchecked(context, 8));
        this.whiteMarkerPaint.setStrokeCap(Paint.Cap.ROUND);
        this.whiteMarkerPaint.setAntiAlias(true);

        this.markerLength = AppUtils.dpToPxUnchecked(context, 20);
        this.markerWidth = AppUtils.dpToPxUnchecked(context, 20);
        this.handleRadius = AppUtils.dpToPxUnchecked(context, 8);

        // The decoded bitmap is not kept
        BitmapFactory.decodeResource(context.getResources(),
                R.drawable.icon_crop_angle);

    }

    /**
     * Straight-line distance computed in double, e.g. (0,0) and (3,4) give 5; used for edge
     * lengths in onDraw and for the minimum corner spacing during drags.
     */
    public static double distance(PointF first, PointF second) {
        return Math.sqrt((double) Math.abs(((first.y - second.y) * (first.y - second.y)) + ((first.x - second.x) * (first.x - second.x))));
    }

    /**
     * Returns a new point and leaves both inputs untouched; each coordinate comes from
     * CastUtils.interpolate with the end coordinate, start coordinate, fraction and start
     * coordinate. onDraw passes 0.5 for midpoints and fraction pairs symmetric around 0.5 for the
     * edge bars.
     */
    public static PointF lerp(PointF start, PointF end, float fraction) {
        return new PointF(CastUtils.interpolate(end.x, start.x, fraction, start.x), CastUtils.interpolate(end.y, start.y, fraction, start.y));
    }

    /**
     * Returns the live list, not a copy, so a caller holding it sees later drags and onDraw's
     * reordering until setPointList swaps in a new list.
     */
    public List<PointF> getPointList() {
        return this.pointList;
    }


    /**
     * Draws the outline, handles and edge bars, and as a side effect reorders pointList and
     * refreshes midPoints, both of which onTouchEvent relies on.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only references are copied, so pointList ends up holding the same PointF objects, just
        // in different slots.
        this.tempPoints.clear();
        this.tempPoints.addAll(this.pointList);
        // With fewer than three corners nothing is drawn and midPoints keeps its previous values.
        if (this.tempPoints.size() < 3) {
            return;
        }
        // Example: if the sorted list is (50,300), (60,100), (390,310), (400,120), the first pair
        // puts (60,100) in slot 0 and (50,300) in slot 2, and the second pair puts (400,120) in
        // slot 1 and (390,310) in slot 3. Only the first four sorted entries are written, so slots
        // beyond 3 stay as they were.
        if (this.pointList.size() >= 4) {
            // Reorder corners as top-left, top-right, bottom-left, bottom-right
            Collections.sort(this.tempPoints, PointXComparator.INSTANCE);
            if (this.tempPoints.get(0).y < this.tempPoints.get(1).y) {
                this.pointList.set(0, this.tempPoints.get(0));
                this.pointList.set(2, this.tempPoints.get(1));
            } else {
                this.pointList.set(0, this.tempPoints.get(1));
                this.pointList.set(2, this.tempPoints.get(0));
            }
            if (this.tempPoints.get(2).y < this.tempPoints.get(3).y) {
                this.pointList.set(1, this.tempPoints.get(2));
                this.pointList.set(3, this.tempPoints.get(3));
            } else {
                this.pointList.set(1, this.tempPoints.get(3));
                this.pointList.set(3, this.tempPoints.get(2));
            }
        }
        // The catch absorbs any exception from the drawing below; with exactly three corners,
        // get(3) throws IndexOutOfBoundsException while midPoints is being filled, so no lines or
        // handles are drawn.
        try {
            if (this.pointList != null && this.pointList.size() > 0) {
                double length;
                PointF topStartBlue;
                PointF topEndBlue;
                PointF topStartWhite;
                PointF topEndWhite;
                PointF bottomStartBlue;
                PointF bottomEndBlue;
                PointF bottomStartWhite;
                PointF bottomEndWhite;
                PointF leftStartBlue;
                PointF leftEndBlue;
                PointF leftStartWhite;
                PointF leftEndWhite;
                PointF rightStartBlue;
                PointF rightEndBlue;
                PointF rightStartWhite;
                PointF rightEndWhite;

                // Slot i of midPoints belongs to the same corner pair as the i-th outline stroke
                // below; the edge switch in ACTION_DOWN maps slots to corner pairs the same way.
                this.midPoints.set(0, lerp(this.pointList.get(0), this.pointList.get(1), 0.5f));
                this.midPoints.set(1, lerp(this.pointList.get(0), this.pointList.get(2), 0.5f));
                this.midPoints.set(2, lerp(this.pointList.get(1), this.pointList.get(3), 0.5f));
                this.midPoints.set(3, lerp(this.pointList.get(2), this.pointList.get(3), 0.5f));
                canvas.drawLine(this.pointList.get(0).x, this.pointList.get(0).y, this.pointList.get(1).x, this.pointList.get(1).y, this.linePaint);
                canvas.drawLine(this.pointList.get(0).x, this.pointList.get(0).y, this.pointList.get(2).x, this.pointList.get(2).y, this.linePaint);
                canvas.drawLine(this.pointList.get(1).x, this.pointList.get(1).y, this.pointList.get(3).x, this.pointList.get(3).y, this.linePaint);
                canvas.drawLine(this.pointList.get(2).x, this.pointList.get(2).y, this.pointList.get(3).x, this.pointList.get(3).y, this.linePaint);
                // Each handle is a blue disc of handleRadius covered by a white disc smaller by
                // dpToPxUnchecked(context, 3), leaving a blue ring; if those are 24 px and 9 px,
                // the white disc has radius 15 px. The blue reset at the top of each pass is
                // needed because the previous pass leaves fillPaint white.
                for (int i = 0; i < this.pointList.size(); i++) {
                    float oX = this.pointList.get(i).x;
                    float oY = this.pointList.get(i).y;
                    this.fillPaint.setColor(getResources().getColor(R.color.crop_blue));
                    canvas.drawCircle(oX, oY, this.handleRadius, this.fillPaint);
                    this.fillPaint.setColor(getResources().getColor(R.color.white));
                    canvas.drawCircle(oX, oY, ((float) this.handleRadius) - ((float) AppUtils.dpToPxUnchecked(this.context, 3)), this.fillPaint);
                }

                // With r = markerLength / edge length, the bar runs between fractions (1 - r) / 2
                // and (1 - r) / 2 + r. Example: a 400 px edge and a 60 px marker give r = 0.15 and
                // fractions 0.425 and 0.575, symmetric around the midpoint's 0.5. A zero-length
                // edge makes r infinite in double arithmetic instead of throwing.
                length = distance(this.pointList.get(0), this.pointList.get(1));
                topStartBlue = lerp(this.pointList.get(0), this.pointList.get(1), (1.0f - ((float) (((double) this.markerLength) / 1.0d / length))) / 2.0f);
                topEndBlue = lerp(this.pointList.get(0), this.pointList.get(1), (1.0f - ((float) (((double) this.markerLength) / 1.0d / length))) / 2.0f + ((float) (((double) this.markerLength) / 1.0d / length)));

                // The white bar uses markerWidth, which equals markerLength, so its endpoints
                // match the blue bar's.
                length = distance(this.pointList.get(0), this.pointList.get(1));
                topStartWhite = lerp(this.pointList.get(0), this.pointList.get(1), (1.0f - ((float) (((double) this.markerWidth) / 1.0d / length))) / 2.0f);
                topEndWhite = lerp(this.pointList.get(0), this.pointList.get(1), (1.0f - ((float) (((double) this.markerWidth) / 1.0d / length))) / 2.0f + ((float) (((double) this.markerWidth) / 1.0d / length)));

                // The same construction is repeated for the 0-2, 1-3 and 2-3 edges, each with its
                // own length.
                length = distance(this.pointList.get(0), this.pointList.get(2));
                bottomStartBlue = lerp(this.pointList.get(0), this.pointList.get(2), (1.0f - ((float) (((double) this.markerLength) / 1.0d / length))) / 2.0f);
                bottomEndBlue = lerp(this.pointList.get(0), this.pointList.get(2), (1.0f - ((float) (((double) this.markerLength) / 1.0d / length))) / 2.0f + ((float) (((double) this.markerLength) / 1.0d / length)));

                length = distance(this.pointList.get(0), this.pointList.get(2));
                bottomStartWhite = lerp(this.pointList.get(0), this.pointList.get(2), (1.0f - ((float) (((double) this.markerWidth) / 1.0d / length))) / 2.0f);
                bottomEndWhite = lerp(this.pointList.get(0), this.pointList.get(2), (1.0f - ((float) (((double) this.markerWidth) / 1.0d / length))) / 2.0f + ((float) (((double) this.markerWidth) / 1.0d / length)));

                length = distance(this.pointList.get(1), this.pointList.get(3));
                leftStartBlue = lerp(this.pointList.get(1), this.pointList.get(3), (1.0f - ((float) (((double) this.markerLength) / 1.0d / length))) / 2.0f);
                leftEndBlue = lerp(this.pointList.get(1), this.pointList.get(3), (1.0f - ((float) (((double) this.markerLength) / 1.0d / length))) / 2.0f + ((float) (((double) this.markerLength) / 1.0d / length)));

                length = distance(this.pointList.get(1), this.pointList.get(3));
                leftStartWhite = lerp(this.pointList.get(1), this.pointList.get(3), (1.0f - ((float) (((double) this.markerWidth) / 1.0d / length))) / 2.0f);
                leftEndWhite = lerp(this.pointList.get(1), this.pointList.get(3), (1.0f - ((float) (((double) this.markerWidth) / 1.0d / length))) / 2.0f + ((float) (((double) this.markerWidth) / 1.0d / length)));

                length = distance(this.pointList.get(2), this.pointList.get(3));
                rightStartBlue = lerp(this.pointList.get(2), this.pointList.get(3), (1.0f - ((float) (((double) this.markerLength) / 1.0d / length))) / 2.0f);
                rightEndBlue = lerp(this.pointList.get(2), this.pointList.get(3), (1.0f - ((float) (((double) this.markerLength) / 1.0d / length))) / 2.0f + ((float) (((double) this.markerLength) / 1.0d / length)));

                length = distance(this.pointList.get(2), this.pointList.get(3));
                rightStartWhite = lerp(this.pointList.get(2), this.pointList.get(3), (1.0f - ((float) (((double) this.markerWidth) / 1.0d / length))) / 2.0f);
                rightEndWhite = lerp(this.pointList.get(2), this.pointList.get(3), (1.0f - ((float) (((double) this.markerWidth) / 1.0d / length))) / 2.0f + ((float) (((double) this.markerWidth) / 1.0d / length)));


                // Blue bars are drawn first and the thinner white bars (8 versus 14 in
                // dpToPxUnchecked units) on top, so each edge shows a white bar outlined in blue;
                // drawing them in the other order would hide the white.
                canvas.drawLine(topStartBlue.x, topStartBlue.y, topEndBlue.x, topEndBlue.y, this.blueMarkerPaint);
                canvas.drawLine(bottomStartBlue.x, bottomStartBlue.y, bottomEndBlue.x, bottomEndBlue.y, this.blueMarkerPaint);
                canvas.drawLine(leftStartBlue.x, leftStartBlue.y, leftEndBlue.x, leftEndBlue.y, this.blueMarkerPaint);
                canvas.drawLine(rightStartBlue.x, rightStartBlue.y, rightEndBlue.x, rightEndBlue.y, this.blueMarkerPaint);


                canvas.drawLine(topStartWhite.x, topStartWhite.y, topEndWhite.x, topEndWhite.y, this.whiteMarkerPaint);
                canvas.drawLine(bottomStartWhite.x, bottomStartWhite.y, bottomEndWhite.x, bottomEndWhite.y, this.whiteMarkerPaint);
                canvas.drawLine(leftStartWhite.x, leftStartWhite.y, leftEndWhite.x, leftEndWhite.y, this.whiteMarkerPaint);
                canvas.drawLine(rightStartWhite.x, rightStartWhite.y, rightEndWhite.x, rightEndWhite.y, this.whiteMarkerPaint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Stored so setPointList and the drag clamps can keep corners inside the view.
        this.viewWidth = getWidth();
        this.viewHeight = getHeight();
        // Example: a 1080 x 1440 view with handleRadius 24 reports 1032 x 1392 to the listener.
        int availableWidth = (getWidth() - (this.handleRadius * 2));
        int availableHeight = (getHeight() - (this.handleRadius * 2));
        if (this.measureListener != null) {
            this.measureListener.onViewMeasured(availableWidth, availableHeight);
        }
    }


    /**
     * Returns true for every event, so this view consumes the whole gesture even when it has no
     * corners.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int i;
        if (this.pointList == null || this.pointList.size() <= 0) {
            return true;
        }
        // Order edge midpoints as top, left, right, bottom
        Collections.sort(this.midPoints, PointXComparator.INSTANCE);
        // Picks the extreme midpoints by x and then by y and writes them back as top, left, right
        // and bottom; for a roughly rectangular quad those slots match onDraw's corner pairs,
        // which the ACTION_DOWN edge switch assumes. This runs on every event using the midpoints
        // from the last draw.
        PointF leftMid = this.midPoints.get(0);
        PointF rightMid = this.midPoints.get(3);
        // leftMid and rightMid are captured before this second sort reorders the same list.
        Collections.sort(this.midPoints, PointYComparator.INSTANCE);
        PointF topMid = this.midPoints.get(0);
        PointF bottomMid = this.midPoints.get(3);
        this.midPoints.set(0, topMid);
        this.midPoints.set(1, leftMid);
        this.midPoints.set(2, rightMid);
        this.midPoints.set(3, bottomMid);
        OnPolygonTouchListener tmp;
        float x;
        float y;
        switch (event.getAction()) {
            // Hit testing uses a square box reaching 2 * handleRadius from each center; with
            // handleRadius 24, a touch at (130,90) grabs a corner at (100,100) because both
            // offsets are within 48. Corners are tested first and the first hit wins.
            case MotionEvent.ACTION_DOWN:
                this.downX = event.getX();
                this.downY = event.getY();
                for (i = 0; i < this.pointList.size(); i++) {
                    x = this.pointList.get(i).x;
                    y = this.pointList.get(i).y;
                    if (this.downX > ((float) (this.handleRadius * 2)) + x || this.downX < x - ((float) (this.handleRadius * 2)) || this.downY > ((float) (this.handleRadius * 2)) + y || this.downY < y - ((float) (this.handleRadius * 2))) {
                        // Each miss clears the flag, so after the loop it is true only if some
                        // corner was hit.
                        this.touchingPoint = false;
                    } else {
                        this.activeIndex = i;
                        this.startPoint = new PointF(this.pointList.get(i).x, this.pointList.get(i).y);
                        this.touchingPoint = true;
                        break;
                    }
                }

                // Midpoints are tested even after a corner hit, and a midpoint hit overrides it:
                // touchingPoint is cleared and activeIndex becomes the midpoint slot.
                for (i = 0; i < this.midPoints.size(); i++) {
                    x = this.midPoints.get(i).x;
                    y = this.midPoints.get(i).y;
                    if (this.downX > ((float) (this.handleRadius * 2)) + x || this.downX < x - ((float) (this.handleRadius * 2)) || this.downY > ((float) (this.handleRadius * 2)) + y || this.downY < y - ((float) (this.handleRadius * 2))) {
                        this.touchingEdge = false;
                    } else {
                        this.activeIndex = i;
                        this.touchingEdge = true;
                        this.touchingPoint = false;
                        // Snapshots the two corners of the grabbed edge, using the same
                        // slot-to-corner-pair mapping as onDraw's midPoints.
                        switch (i) {
                            case 0:
                                this.edgeStartA = new PointF(this.pointList.get(0).x, this.pointList.get(0).y);
                                this.edgeStartB = new PointF(this.pointList.get(1).x, this.pointList.get(1).y);
                                break;
                            case 1:
                                this.edgeStartA = new PointF(this.pointList.get(0).x, this.pointList.get(0).y);
                                this.edgeStartB = new PointF(this.pointList.get(2).x, this.pointList.get(2).y);
                                break;
                            case 2:
                                this.edgeStartA = new PointF(this.pointList.get(1).x, this.pointList.get(1).y);
                                this.edgeStartB = new PointF(this.pointList.get(3).x, this.pointList.get(3).y);
                                break;
                            case 3:
                                this.edgeStartA = new PointF(this.pointList.get(2).x, this.pointList.get(2).y);
                                this.edgeStartB = new PointF(this.pointList.get(3).x, this.pointList.get(3).y);
                                break;
                            default:
                                break;
                        }
                        // Returning at once keeps later midpoint misses from clearing
                        // touchingEdge.
                        return true;
                    }
                }

                break;
            case MotionEvent.ACTION_MOVE:
                if (this.touchingPoint) {
                    // The offset is total finger travel since ACTION_DOWN, added to the snapshot,
                    // so repeated moves do not accumulate drift.
                    x = event.getX() - this.downX;
                    y = event.getY() - this.downY;
                    float nX = this.startPoint.x + x;
                    float nY = this.startPoint.y + y;
                    // Clamping keeps the handle disc inside the view: with a 1080 px width and
                    // handleRadius 24, a new x of 1100 becomes 1056 and one of 10 becomes 24.
                    if (nX < ((float) this.handleRadius)) {
                        nX = (float) this.handleRadius;
                    }
                    if (nX > ((float) this.viewWidth) - ((float) this.handleRadius)) {
                        nX = ((float) this.viewWidth) - ((float) this.handleRadius);
                    }
                    if (nY < ((float) this.handleRadius)) {
                        nY = (float) this.handleRadius;
                    }
                    if (nY > ((float) this.viewHeight) - ((float) this.handleRadius)) {
                        nY = ((float) this.viewHeight) - ((float) this.handleRadius);
                    }
                    // After the clamps this fails only when the view is smaller than 2 *
                    // handleRadius in a dimension, in which case the move is dropped.
                    if (nX >= ((float) this.handleRadius) && nX <= ((float) this.viewWidth) - ((float) this.handleRadius) && nY >= ((float) this.handleRadius) && nY <= ((float) this.viewHeight) - ((float) this.handleRadius)) {
                        // Fixed mode: the dragged corner passes its y to the corner sharing its
                        // horizontal edge and its x to the corner sharing its vertical edge. These
                        // writes happen before, and regardless of, the checks below.
                        if (!this.freeMove) {
                            switch (this.activeIndex) {
                                case 0:
                                    this.pointList.get(1).set(this.pointList.get(1).x, nY);
                                    this.pointList.get(2).set(nX, this.pointList.get(2).y);
                                    break;
                                case 1:
                                    this.pointList.get(0).set(this.pointList.get(0).x, nY);
                                    this.pointList.get(3).set(nX, this.pointList.get(3).y);
                                    break;
                                case 2:
                                    this.pointList.get(0).set(nX, this.pointList.get(0).y);
                                    this.pointList.get(3).set(this.pointList.get(3).x, nY);
                                    break;
                                case 3:
                                    this.pointList.get(1).set(nX, this.pointList.get(1).y);
                                    this.pointList.get(2).set(this.pointList.get(2).x, nY);
                                    break;
                                default:
                                    break;
                            }
                        }
                        // A move is accepted only if the new position stays more than
                        // AppUtils.dpToPxSystem(28) from both corners it shares an edge with and
                        // PolygonUtils.checkConvex accepts the result. Every checkConvex call
                        // passes the corners in the order 0, 3, 2, 1, with the new position in the
                        // dragged corner's slot.
                        switch (this.activeIndex) {
                            case 0:
                                if (distance(new PointF(nX, nY), this.pointList.get(1)) > ((double) AppUtils.dpToPxSystem((float) 28)) && distance(new PointF(nX, nY), this.pointList.get(2)) > ((double) AppUtils.dpToPxSystem((float) 28))) {
                                    if (PolygonUtils.checkConvex(nX, nY, this.pointList.get(3).x, this.pointList.get(3).y, this.pointList.get(2).x, this.pointList.get(2).y, this.pointList.get(1).x, this.pointList.get(1).y)) {
                                        // A rejected move leaves the corner where it was, so the
                                        // handle stops at the last accepted position while the
                                        // finger keeps moving.
                                        this.pointList.get(this.activeIndex).set(nX, nY);
                                        invalidate();
                                        tmp = this.polygonTouchListener;
                                        if (tmp != null) {
                                            this.polygonTouchListener.onPolygonMoved(nX, nY);
                                        }
                                    }
                                }
                                break;
                            case 1:
                                // Corner 1 shares edges with corners 0 and 3, so those are the
                                // spacing checks here.
                                if (distance(this.pointList.get(0), new PointF(nX, nY)) > ((double) AppUtils.dpToPxSystem((float) 28)) && distance(this.pointList.get(3), new PointF(nX, nY)) > ((double) AppUtils.dpToPxSystem((float) 28))) {
                                    if (PolygonUtils.checkConvex(this.pointList.get(0).x, this.pointList.get(0).y, this.pointList.get(3).x, this.pointList.get(3).y, this.pointList.get(2).x, this.pointList.get(2).y, nX, nY)) {
                                        this.pointList.get(this.activeIndex).set(nX, nY);
                                        invalidate();
                                        tmp = this.polygonTouchListener;
                                        if (tmp != null) {
                                            this.polygonTouchListener.onPolygonMoved(nX, nY);
                                        }
                                    }
                                }
                                break;
                            case 2:
                                // Corner 2 also shares edges with corners 0 and 3.
                                if (distance(this.pointList.get(0), new PointF(nX, nY)) > ((double) AppUtils.dpToPxSystem((float) 28)) && distance(this.pointList.get(3), new PointF(nX, nY)) > ((double) AppUtils.dpToPxSystem((float) 28))) {
                                    if (PolygonUtils.checkConvex(this.pointList.get(0).x, this.pointList.get(0).y, this.pointList.get(3).x, this.pointList.get(3).y, nX, nY, this.pointList.get(1).x, this.pointList.get(1).y)) {
                                        this.pointList.get(this.activeIndex).set(nX, nY);
                                        invalidate();
                                        tmp = this.polygonTouchListener;
                                        if (tmp != null) {
                                            this.polygonTouchListener.onPolygonMoved(nX, nY);
                                        }
                                    }
                                }
                                break;
                            case 3:
                                // Corner 3 shares edges with corners 1 and 2.
                                if (distance(new PointF(nX, nY), this.pointList.get(1)) > ((double) AppUtils.dpToPxSystem((float) 28)) && distance(new PointF(nX, nY), this.pointList.get(2)) > ((double) AppUtils.dpToPxSystem((float) 28))) {
                                    if (PolygonUtils.checkConvex(this.pointList.get(0).x, this.pointList.get(0).y, nX, nY, this.pointList.get(2).x, this.pointList.get(2).y, this.pointList.get(1).x, this.pointList.get(1).y)) {
                                        this.pointList.get(this.activeIndex).set(nX, nY);
                                        invalidate();
                                        tmp = this.polygonTouchListener;
                                        if (tmp != null) {
                                            this.polygonTouchListener.onPolygonMoved(nX, nY);
                                        }
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
                if (this.touchingEdge) {
                    x = event.getX() - this.downX;
                    y = event.getY() - this.downY;
                    // Both corners get the same offset and are clamped separately, so near a
                    // border one can stop while the other keeps moving.
                    float nX = this.edgeStartA.x + x;
                    float nY = this.edgeStartA.y + y;
                    float nX2 = this.edgeStartB.x + x;
                    float nY2 = this.edgeStartB.y + y;
                    if (nX < ((float) this.handleRadius)) {
                        nX = (float) this.handleRadius;
                    }
                    if (nX > ((float) this.viewWidth) - ((float) this.handleRadius)) {
                        nX = ((float) this.viewWidth) - ((float) this.handleRadius);
                    }
                    if (nY < ((float) this.handleRadius)) {
                        nY = (float) this.handleRadius;
                    }
                    if (nY > ((float) this.viewHeight) - ((float) this.handleRadius)) {
                        nY = ((float) this.viewHeight) - ((float) this.handleRadius);
                    }
                    if (nX2 < ((float) this.handleRadius)) {
                        nX2 = (float) this.handleRadius;
                    }
                    if (nX2 > ((float) this.viewWidth) - ((float) this.handleRadius)) {
                        nX2 = ((float) this.viewWidth) - ((float) this.handleRadius);
                    }
                    if (nY2 < ((float) this.handleRadius)) {
                        nY2 = (float) this.handleRadius;
                    }
                    if (nY2 > ((float) this.viewHeight) - ((float) this.handleRadius)) {
                        nY2 = ((float) this.viewHeight) - ((float) this.handleRadius);
                    }
                    // In both modes only the coordinate across the edge is written: y for slots 0
                    // and 3, x for slots 1 and 2. Example: a top edge at y = 100 dragged by (+40,
                    // +30) moves both its corners to y = 130 with their x unchanged.
                    if (nX >= ((float) this.handleRadius) && nX <= ((float) this.viewWidth) - ((float) this.handleRadius) && nY >= ((float) this.handleRadius) && nY <= ((float) this.viewHeight) - ((float) this.handleRadius) && nX2 >= ((float) this.handleRadius) && nX2 <= ((float) this.viewWidth) - ((float) this.handleRadius) && nY2 >= ((float) this.handleRadius) && nY2 <= ((float) this.viewHeight) - ((float) this.handleRadius)) {
                        // Fixed mode applies the shift with no spacing or ordering checks.
                        if (!this.freeMove) {
                            switch (this.activeIndex) {
                                case 0:
                                    this.pointList.get(0).set(this.pointList.get(0).x, nY);
                                    this.pointList.get(1).set(this.pointList.get(1).x, nY2);
                                    break;
                                case 1:
                                    this.pointList.get(0).set(nX, this.pointList.get(0).y);
                                    this.pointList.get(2).set(nX2, this.pointList.get(2).y);
                                    break;
                                case 2:
                                    this.pointList.get(1).set(nX, this.pointList.get(1).y);
                                    this.pointList.get(3).set(nX2, this.pointList.get(3).y);
                                    break;
                                case 3:
                                    this.pointList.get(2).set(this.pointList.get(2).x, nY);
                                    this.pointList.get(3).set(this.pointList.get(3).x, nY2);
                                    break;
                                default:
                                    break;
                            }
                            invalidate();
                        } else {
                            // Free mode: each moved corner must stay more than
                            // AppUtils.dpToPxSystem(28) from the listed corners. Slot 0's new y
                            // values must also stay below corners 2 and 3's y, slot 1's new x
                            // below corners 1 and 3's x, slot 2's new x above corners 0 and 2's x,
                            // and slot 3's new y above corners 0 and 1's y. No convexity check
                            // runs and onPolygonMoved is not called.
                            switch (this.activeIndex) {
                                case 0:
                                    if (distance(new PointF(nX, nY), this.pointList.get(1)) > ((double) AppUtils.dpToPxSystem((float) 28)) && distance(new PointF(nX, nY), this.pointList.get(2)) > ((double) AppUtils.dpToPxSystem((float) 28)) && distance(new PointF(nX2, nY2), this.pointList.get(0)) > ((double) AppUtils.dpToPxSystem((float) 28)) && distance(new PointF(nX2, nY2), this.pointList.get(3)) > ((double) AppUtils.dpToPxSystem((float) 28)) && nY < this.pointList.get(2).y && nY2 < this.pointList.get(3).y) {
                                        this.pointList.get(0).set(this.pointList.get(0).x, nY);
                                        this.pointList.get(1).set(this.pointList.get(1).x, nY2);
                                    }
                                    break;
                                case 1:
                                    if (distance(new PointF(nX, nY), this.pointList.get(1)) > ((double) AppUtils.dpToPxSystem((float) 28)) && distance(new PointF(nX, nY), this.pointList.get(2)) > ((double) AppUtils.dpToPxSystem((float) 28)) && distance(new PointF(nX2, nY2), this.pointList.get(0)) > ((double) AppUtils.dpToPxSystem((float) 28)) && distance(new PointF(nX2, nY2), this.pointList.get(3)) > ((double) AppUtils.dpToPxSystem((float) 28)) && nX < this.pointList.get(1).x && nX2 < this.pointList.get(3).x) {
                                        this.pointList.get(0).set(nX, this.pointList.get(0).y);
                                        this.pointList.get(2).set(nX2, this.pointList.get(2).y);
                                    }
                                    break;
                                case 2:
                                    if (distance(new PointF(nX, nY), this.pointList.get(0)) > ((double) AppUtils.dpToPxSystem((float) 28)) && distance(new PointF(nX, nY), this.pointList.get(3)) > ((double) AppUtils.dpToPxSystem((float) 28)) && distance(new PointF(nX2, nY2), this.pointList.get(2)) > ((double) AppUtils.dpToPxSystem((float) 28)) && distance(new PointF(nX2, nY2), this.pointList.get(1)) > ((double) AppUtils.dpToPxSystem((float) 28)) && nX > this.pointList.get(0).x && nX2 > this.pointList.get(2).x) {
                                        this.pointList.get(1).set(nX, this.pointList.get(1).y);
                                        this.pointList.get(3).set(nX2, this.pointList.get(3).y);
                                    }
                                    break;
                                case 3:
                                    if (distance(new PointF(nX, nY), this.pointList.get(0)) > ((double) AppUtils.dpToPxSystem((float) 28)) && distance(new PointF(nX, nY), this.pointList.get(3)) > ((double) AppUtils.dpToPxSystem((float) 28)) && distance(new PointF(nX2, nY2), this.pointList.get(2)) > ((double) AppUtils.dpToPxSystem((float) 28)) && distance(new PointF(nX2, nY2), this.pointList.get(1)) > ((double) AppUtils.dpToPxSystem((float) 28)) && nY > this.pointList.get(0).y && nY2 > this.pointList.get(1).y) {
                                        this.pointList.get(2).set(this.pointList.get(2).x, nY);
                                        this.pointList.get(3).set(this.pointList.get(3).x, nY2);
                                    }
                                    break;
                                default:
                                    break;
                            }
                            // Redraws whether or not the checks accepted the move.
                            invalidate();
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // With fewer than four corners a release neither recolors the outline nor notifies
                // the listener.
                if (this.pointList.size() >= 4) {
                    // Uses the same 0, 3, 2, 1 corner order as the drag checks; R.color.blue is a
                    // different resource from the crop_blue the constructor set, and the chosen
                    // color persists until the next release.
                    if (PolygonUtils.checkConvex(this.pointList.get(0).x, this.pointList.get(0).y, this.pointList.get(3).x, this.pointList.get(3).y, this.pointList.get(2).x, this.pointList.get(2).y, this.pointList.get(1).x, this.pointList.get(1).y)) {

                        this.linePaint.setColor(getResources().getColor(R.color.blue));
                    } else {
                        this.linePaint.setColor(getResources().getColor(R.color.orange));
                    }

                    invalidate();
                    tmp = this.polygonTouchListener;
                    if (tmp != null) {
                        this.polygonTouchListener.onPolygonReleased(event.getX(), event.getY());
                    }
                }

                break;
        }
        return true;
    }

    /**
     * Copies every point into a new PointF, so later drags never alter the caller's objects. It
     * reads viewWidth and viewHeight, so it must follow the first onLayout: with both still 0 and
     * handleRadius 24, any x above -24 ends up as -24, and likewise for y.
     */
    public void setPointList(List<PointF> points) {
        List<PointF> clampedPoints = new ArrayList();
        // A null list throws NullPointerException here; an empty list leaves no corners, which
        // onDraw and onTouchEvent both treat as nothing to do.
        for (int i = 0; i < points.size(); i++) {
            PointF p1 = new PointF();
            p1.x = points.get(i).x;
            p1.y = points.get(i).y;
            // Each test reads the caller's original coordinate, not the value already clamped by
            // the previous test.
            if (points.get(i).x < ((float) this.handleRadius)) {
                p1.x = (float) this.handleRadius;
            }
            if (points.get(i).y < ((float) this.handleRadius)) {
                p1.y = (float) this.handleRadius;
            }
            if (points.get(i).x > ((float) this.viewWidth) - ((float) this.handleRadius)) {
                p1.x = ((float) this.viewWidth) - ((float) this.handleRadius);
            }
            if (points.get(i).y > ((float) this.viewHeight) - ((float) this.handleRadius)) {
                p1.y = ((float) this.viewHeight) - ((float) this.handleRadius);
            }
            clampedPoints.add(p1);
        }
        // Swaps in a new list object, so a list obtained earlier from getPointList stops following
        // edits.
        this.pointList = clampedPoints;
        invalidate();
        invalidate();
    }

    /**
     * Replaces any previous listener; null disables both callbacks.
     */
    public void setOnPolygonTouchListener(OnPolygonTouchListener onPolygonTouchListener) {
        this.polygonTouchListener = onPolygonTouchListener;
    }

    /**
     * Only the next onLayout reports to a newly set listener.
     */
    public void setOnViewMeasureListener(OnViewMeasureListener onViewMeasureListener) {
        this.measureListener = onViewMeasureListener;
    }

    /**
     * Read on each ACTION_MOVE, so it changes both the corner and the edge drag rules from the
     * next move on.
     */
    public void setFreeMove(boolean freeMove) {
        this.freeMove = freeMove;
    }
}
