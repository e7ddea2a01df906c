package pdf.scanner.pdf.reader.image.scan.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.bean.IDCardAndPassportViewBean;

/**
 * Camera overlay for ID cards and passports: the preview is dimmed except for a rounded frame
 * where the card should go, outlined in white (the mask of TakePhotoMaskView). The frame is
 * horizontalSpace dp in from both sides (or viewWidth dp wide when that is set), viewHeight dp tall,
 * with corners of radius dp, centred in the view and then raised by half the height of the side
 * chooser (ll_id_scan_choose) - the box the capture cuts out of the photo. A passport frame gets a
 * dashed middle line, an ID-card side its notice text. Until setData it shows the single-side frame,
 * the side ID mode starts in.
 */
public class TakeRectangleView extends TakePhotoMaskView {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF frame = new RectF();
    private IDCardAndPassportViewBean data = new IDCardAndPassportViewBean();

    public TakeRectangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        data.setHorizontalSpace(15);
        data.setRadius(16);
        data.setViewHeight(220);
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1 * density);
        linePaint.setPathEffect(new DashPathEffect(new float[]{6 * density, 4 * density}, 0));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(14 * density);
    }

    public void setData(IDCardAndPassportViewBean data) {
        this.data = data;
        invalidate();
    }

    public IDCardAndPassportViewBean getData() {
        return data;
    }

    /** The card frame in view pixels, or an empty rectangle before data and layout are known. */
    public RectF getFrame() {
        frame.setEmpty();
        if (data == null || getWidth() == 0 || getHeight() == 0) {
            return frame;
        }
        float width = data.getViewWidth() > 0
                ? data.getViewWidth() * density
                : getWidth() - 2 * data.getHorizontalSpace() * density;
        float height = data.getViewHeight() * density;
        width = Math.max(0, Math.min(width, getWidth()));
        height = Math.max(0, Math.min(height, getHeight()));
        View chooser = getRootView().findViewById(R.id.ll_id_scan_choose);
        float left = (getWidth() - width) / 2f;
        float top = (getHeight() - height) / 2f - (chooser == null ? 0 : chooser.getHeight() / 2);
        frame.set(left, top, left + width, top + height);
        return frame;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF rect = getFrame();
        if (rect.isEmpty()) {
            return;
        }
        drawMask(canvas, rect, data.getRadius() * density);
        if (data.isShowMiddleLine()) {
            float y = rect.centerY();
            path.reset();
            path.moveTo(rect.left, y);
            path.lineTo(rect.right, y);
            canvas.drawPath(path, linePaint);
        }
        String notice = data.getNoticeText();
        if (!TextUtils.isEmpty(notice)) {
            int textWidth = (int) Math.max(1, rect.width() - 32 * density);
            StaticLayout layout = new StaticLayout(notice, textPaint, textWidth,
                    Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            canvas.save();
            canvas.translate(rect.centerX() - textWidth / 2f, rect.centerY() - layout.getHeight() / 2f);
            layout.draw(canvas);
            canvas.restore();
        }
    }
}
