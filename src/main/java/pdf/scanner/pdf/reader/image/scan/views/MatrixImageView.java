/*
 * An image view that draws its image and then fills the whole view with a translucent red color.
 * Touch handling formats the action name and each pointer's index, id and coordinates into a
 * string, then branches on the masked action. When a second pointer goes down, it stores the
 * distance between the first two pointers in pinchDistance, using calculateSpacing.
 */
package pdf.scanner.pdf.reader.image.scan.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class MatrixImageView extends AppCompatImageView {
    /**
     * The distance between pointers 0 and 1, stored only when a pointer-down action arrives.
     */
    public float pinchDistance;

    /**
     * Euclidean distance between pointer indices 0 and 1, so the event must carry at least two
     * pointers.
     */
    public final float calculateSpacing(MotionEvent motionEvent) {
        float x = motionEvent.getX(0) - motionEvent.getX(1);
        float y = motionEvent.getY(0) - motionEvent.getY(1);
        return (float) Math.sqrt(y * y + x * x);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ARGB color has alpha 0x1A, about 10 percent opacity, so the red tint lies over the
        // image without hiding it.
        canvas.drawColor(Color.parseColor("#1AFF0000"));
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        getWidth();
        getHeight();
        throw null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Builds a debug description of the event.
        String[] actionNames = {"DOWN", "UP", "MOVE", "CANCEL", "OUTSIDE", "POINTER_DOWN", "POINTER_UP", "7?", "8?", "9?"};
        StringBuilder sb = new StringBuilder();
        int action = motionEvent.getAction();
        // The low 8 bits hold the action code; the bits above them hold the pointer index for
        // pointer actions.
        int actionCode = action & 255;
        sb.append("event ACTION_");
        sb.append(actionNames[actionCode]);
        if (actionCode == 5 || actionCode == 6) {
            sb.append("(pid ");
            // Shifting by 8 extracts the index of the pointer that went down or up.
            sb.append(action >> 8);
            sb.append(")");
        }
        sb.append("[");
        int pointer = 0;
        while (pointer < motionEvent.getPointerCount()) {
            sb.append("#");
            sb.append(pointer);
            sb.append("(pid ");
            sb.append(motionEvent.getPointerId(pointer));
            sb.append(")=");
            sb.append((int) motionEvent.getX(pointer));
            sb.append(",");
            sb.append((int) motionEvent.getY(pointer));
            int next = pointer + 1;
            // A separator is appended only between pointers, never after the last one.
            if (next < motionEvent.getPointerCount()) {
                sb.append(";");
            }
            pointer = next;
        }
        sb.append("]");
        int masked = motionEvent.getAction() & 255;
        if (masked == 0) {
            getImageMatrix();
            throw null;
        }
        if (masked != 1 && masked != 2 && masked == 5 && (this.pinchDistance = calculateSpacing(motionEvent)) > 10.0f) {
            throw null;
        }
        setImageMatrix(null);
        return true;
    }

    protected MatrixImageView() {
        super(null);
    }

    public MatrixImageView(Context context) {
        super(context);
    }

    public MatrixImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
