/*
 * Shows a scaled preview of the first photo in a list with a rotated, staggered grid of
 * text-watermark tiles drawn over it, and can burn the same pattern into every full-size photo.
 * setPhoto must run before measuring or drawing, since onMeasure and onDraw read previewBitmap.
 * The constructor and the text setters keep textWidth and textHeight in step with textPaint, and
 * the draw paths use them as the tile step. applyWatermarks divides those preview-pixel sizes by
 * scale so the full-size tiles keep the preview's proportions, then saves each result as a JPEG
 * and records its path on the photo.
 */
package pdf.scanner.pdf.reader.image.scan.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;


import java.io.IOException;
import java.util.List;

import app.image.filter.AppUtils;

import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.application.MyApplication;
import pdf.scanner.pdf.reader.image.scan.bean.ProjectBean;

public class WatermarkImageView extends View {
    public Bitmap previewBitmap;
    public Paint textPaint;
    public String[] texts;
    public int textWidth;
    public int textHeight;
    /**
     * textWidth is the widest line and textHeight the sum of all line heights plus 10 px per line,
     * both measured with textPaint.
     */
    public int textColor;
    public int textSize;
    public int degrees;
    public int dx;
    public int dy;
    public Paint.Align align;
    /**
     * Ratio of preview size to original bitmap size, recomputed for each photo inside
     * applyWatermarks.
     */
    public float scale = 1.0F;
    public List<ProjectBean.ImageBean> photos;

    public WatermarkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        textPaint = new Paint();
        // Attributes are read by index within the WaterMarkView styleable, each with its own
        // default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WaterMarkView);
        degrees = typedArray.getInt(1, -45);

        String text = typedArray.getString(5);
        if (text != null) {
            // The literal word "text" acts as the line separator, so "AtextB" becomes the two
            // lines "A" and "B".
            texts = text.split("text");
        }

        textColor = typedArray.getColor(6, getResources().getColor(R.color.black_2c_tran10));
        textSize = typedArray.getDimensionPixelSize(7, AppUtils.dpToPx(10.0F));

        dx = typedArray.getDimensionPixelSize(2, 100);
        dy = typedArray.getDimensionPixelSize(3, 140);

        // 0 maps to LEFT, 2 to RIGHT and any other value, including the default 1, to CENTER.
        int align = typedArray.getInt(0, 1);
        if (align == 0) {
            this.align = Paint.Align.LEFT;
        } else if (align == 2) {
            this.align = Paint.Align.RIGHT;
        } else {
            this.align = Paint.Align.CENTER;
        }

        typedArray.recycle();
        setBackgroundColor(Color.TRANSPARENT);

        textPaint.setAntiAlias(true);
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(Typeface.create(ResourcesCompat.getFont(getContext(), R.font.roboto_bold), Typeface.BOLD));

        textPaint.setTextAlign(this.align);

        textWidth = 0;
        textHeight = 0;
        // Example: lines with bounds 40x12 and 60x14 give textWidth 60 and textHeight 12+10+14+10
        // = 46.
        if (texts != null && texts.length > 0) {
            for (String s : texts) {
                Rect rect = new Rect();
                textPaint.getTextBounds(s, 0, s.length(), rect);
                textWidth = textWidth > rect.width() ? textWidth : rect.width();
                textHeight += rect.height() + 10;
            }
        }
    }

    public final void drawTextLines(String[] textList, Paint paint, Canvas canvas, float startX, float startY) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float lineSpaceHeight = metrics.bottom - metrics.top;
        int lineSize = textList.length;
        // Centres the block on startY, with the last line on baseLineY and each earlier line one
        // lineSpaceHeight higher; with top -20, bottom 5, ascent -18 and descent 4, two lines get
        // offsets -6.5 and 18.5.
        float baseLineY = (lineSpaceHeight * (lineSize - 1) + metrics.descent - metrics.ascent) / 2 - metrics.bottom;

        for (int i = 0; i < textList.length; i++) {
            float offset = -lineSpaceHeight * (lineSize - i - 1) + baseLineY;
            // A line equal to the "none" string is not drawn but still keeps its slot, so the
            // other lines do not move.
            if (textList[i].equals(getContext().getString(R.string.none))) continue;
            canvas.drawText(textList[i], startX, offset + startY + 10, paint);
        }
    }

    public List<ProjectBean.ImageBean> applyWatermarks() {
        for (int i = 0; i < photos.size(); i++) {
            // Create the bitmap from original image first
            Bitmap originalBitmap;
            // A non-empty signature path takes priority over the filtered image path.
            if (TextUtils.isEmpty(photos.get(i).getSignaturePath()))
                originalBitmap = BitmapFactory.decodeFile(photos.get(i).getFilterImagePath());
            else
                originalBitmap = BitmapFactory.decodeFile(photos.get(i).getSignaturePath());

            // Create a mutable copy of the bitmap
            Bitmap photo = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);

            // These are the same bounds setPhoto resizes to; for example, a 2000x3000 photo on a
            // 1080x2400 screen gives min(529.2/2000, 1080/3000) = 0.2646.
            if (originalBitmap.getHeight() > originalBitmap.getWidth())
                scale = Math.min((float) AppUtils.getScreenWidth() * 0.49f / originalBitmap.getWidth(), ((float) AppUtils.getScreenHeight() * .45f) / originalBitmap.getHeight());
            else
                scale = Math.min(((float) AppUtils.getScreenWidth() - AppUtils.dpToPx(32.0F)) / originalBitmap.getWidth(), ((float) AppUtils.getScreenHeight() * .45f) / originalBitmap.getHeight());

            // Create a canvas using the mutable bitmap
            Canvas canvas = new Canvas(photo);

            if (texts != null && texts.length > 0) {
                // Both loops run across a max-by-max square from the origin plus one tile, under a
                // rotation about the bitmap centre.
                int max = Math.max(photo.getWidth(), photo.getHeight());
                canvas.save();
                canvas.rotate(degrees, photo.getWidth() / 2, photo.getHeight() / 2);
                canvas.save();
                float ytemp = 0;
                float xtemp;
                int offsetRow = 1;
                // Converts preview-pixel sizes to bitmap pixels; with scale 0.2646, a 100 px dx
                // becomes 377 px.
                int changeHeight = (int) (textHeight / scale);
                int changeWidth = (int) (textWidth / scale);
                int changeDx = (int) (dx / scale);
                int changeDy = (int) (dy / scale);
                float changeTextSize = textSize / scale;
                while (ytemp < max + changeHeight) {
                    // offsetRow flips between 1 and 0, so every second row starts half a step
                    // left, which gives the brick-like stagger.
                    if (offsetRow == 1) {
                        xtemp = 0;
                    } else {
                        xtemp = -(changeWidth + changeDx) / 2.0F;
                    }
                    while (xtemp < max + changeWidth) {
                        // textPaint is shared with onDraw, so its preview size is put back
                        // after tiling.
                        textPaint.setTextSize(changeTextSize);
                        drawTextLines(texts, textPaint, canvas, xtemp, ytemp);
                        xtemp += changeWidth + changeDx;
                    }
                    ytemp += changeHeight + changeDy;
                    offsetRow = 1 - offsetRow;
                }
                canvas.restore();
                // Puts the preview size back on the shared textPaint so that onDraw keeps drawing
                // at preview scale.
                textPaint.setTextSize(textSize);
            }
            originalBitmap.recycle();

            // Output goes under the app-specific external files directory.
            String outDirPath = MyApplication.instance.getExternalFilesDir("File/AntiTheft").getPath();
            try {
                String fileName = "anti_" + System.currentTimeMillis() + ".jpg";
                String filePath = AppUtils.saveBitmap(photo, outDirPath, fileName).toString();
                photos.get(i).setAntiPath(filePath);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Returns the same list it was given, with the anti paths set in place.
        return photos;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Fills white first, because the view background is transparent, then draws the preview at
        // the origin.
        canvas.drawColor(getResources().getColor(R.color.white));
        canvas.drawBitmap(previewBitmap, 0, 0, null);

        if (texts != null && texts.length > 0) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            // Skips drawing until the view has been measured to a non-zero size.
            if (width == 0 || height == 0) return;

            int max = Math.max(width, height);
            canvas.save();
            canvas.rotate(degrees, width / 2, height / 2);
            canvas.save();
            int ytemp = 0;
            int xtemp;
            int offsetRow = 1;
            // Same tiling as applyWatermarks, using unscaled preview sizes and integer positions.
            while (ytemp < max + textHeight) {
                if (offsetRow == 1) {
                    xtemp = 0;
                } else {
                    // Integer division, so an odd step is truncated: a step of 161 gives -80.
                    xtemp = -(textWidth + dx) / 2;
                }
                while (xtemp < max + textWidth) {
                    drawTextLines(texts, textPaint, canvas, xtemp, ytemp);
                    xtemp += textWidth + dx;
                }
                ytemp += textHeight + dy;
                offsetRow = 1 - offsetRow;
            }
            canvas.restore();
        } else {

            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            if (width == 0 || height == 0 || texts == null || texts.length == 0) return;

            int max = Math.max(width, height);
            canvas.save();
            canvas.rotate(degrees, width / 2, height / 2);
            canvas.save();

            int ytemp = 0;
            int xtemp;
            int offsetRow = 1;
            while (ytemp < max) {
                if (offsetRow == 1) {
                    xtemp = 0;
                } else {
                    xtemp = -(dx) / 2;
                }
                while (xtemp < max) {
                    Paint.FontMetrics metrics = textPaint.getFontMetrics();
                    float lineSpaceHeight = metrics.bottom - metrics.top;
                    canvas.drawBitmap(
                            previewBitmap,
                            xtemp,
                            ytemp + ((metrics.descent - metrics.ascent + lineSpaceHeight) / 2 - metrics.bottom + lineSpaceHeight) + 10,
                            textPaint);
                    xtemp += dx;
                }
                ytemp += dy;
                offsetRow = 1 - offsetRow;
            }
            canvas.restore();

        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the measure specs and sizes the view exactly to the preview bitmap.
        setMeasuredDimension(previewBitmap.getWidth(), previewBitmap.getHeight());
    }

    /****************** 以下是提供给外部调用的方法  *********/
    public void setText(String... text) {
        // Remeasures the block the same way the constructor does, so tile spacing follows the new
        // lines.
        this.texts = text;

        textWidth = 0;
        textHeight = 0;
        if (texts != null && texts.length > 0) {
            for (String s : texts) {
                Rect rect = new Rect();
                textPaint.getTextBounds(s, 0, s.length(), rect);
                textWidth = textWidth > rect.width() ? textWidth : rect.width();
                textHeight += rect.height() + 10;
            }
        }
        // postInvalidate queues a redraw and may be called from a thread other than the UI thread.
        postInvalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        // Colour does not change text bounds, so no remeasure is needed.
        textPaint.setColor(textColor);
        postInvalidate();
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        // Bounds depend on text size, so textWidth and textHeight are rebuilt after the paint is
        // updated.
        textPaint.setTextSize(textSize);

        textWidth = 0;
        textHeight = 0;
        if (texts != null && texts.length > 0) {
            for (String s : texts) {
                Rect rect = new Rect();
                textPaint.getTextBounds(s, 0, s.length(), rect);
                textWidth = textWidth > rect.width() ? textWidth : rect.width();
                textHeight += rect.height() + 10;
            }
        }

        postInvalidate();
    }

    public void setDegrees(int degrees) {
        // Only the rotation used in onDraw changes; tile sizes stay the same.
        this.degrees = degrees;
        postInvalidate();
    }

    public void setDx(int dx) {
        // Horizontal gap added between tiles in addition to textWidth.
        this.dx = dx;
        postInvalidate();
    }

    public void setDy(int dy) {
        // Vertical gap added between rows in addition to textHeight.
        this.dy = dy;
        postInvalidate();
    }

    public void setAlign(Paint.Align align) {
        this.align = align;
        // Applied to the paint so that drawText anchors each line at the tile x according to this
        // alignment.
        textPaint.setTextAlign(align);
        postInvalidate();
    }

    public void setPhoto(List<ProjectBean.ImageBean> photo) {
        // Keeps the whole list for applyWatermarks but builds the preview only from the first
        // photo, so the list must not be empty.
        photos = photo;

        Bitmap bitmap;
        if (TextUtils.isEmpty(photos.get(0).getSignaturePath()))
            bitmap = BitmapFactory.decodeFile(photos.get(0).getFilterImagePath());
        else
            bitmap = BitmapFactory.decodeFile(photos.get(0).getSignaturePath());

        // Portrait images fit 49% of the screen width, others fit the screen width less 32 dp, and
        // both are capped at 45% of the screen height.
        if (bitmap.getHeight() > bitmap.getWidth())
            previewBitmap = app.image.filter.ImageUtils.resize(bitmap, (int) (AppUtils.getScreenWidth() * .49f), (int) (AppUtils.getScreenHeight() * .45f));
        else
            previewBitmap = app.image.filter.ImageUtils.resize(bitmap, AppUtils.getScreenWidth() - AppUtils.dpToPx(32.0F), (int) (AppUtils.getScreenHeight() * .45f));

        // The full-size decode is freed once the resized preview exists.
        bitmap.recycle();
        postInvalidate();
    }
}
