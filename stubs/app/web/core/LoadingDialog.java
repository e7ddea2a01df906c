// Stands in for the loading indicator of the web-page helper WebViewActivity was built with (an
// AgentWeb-like library, not served here): a thin bar over the top of the page that shows the
// load progress; shown by show(), hidden when the page has finished or failed.
package app.web.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class LoadingDialog extends View {
    private final Paint paint = new Paint();
    private int progress;

    public LoadingDialog(Context context, int color) {
        super(context);
        paint.setColor(color);
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
        progress = 0;
    }

    /** Load progress 0..100. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
    }
}
