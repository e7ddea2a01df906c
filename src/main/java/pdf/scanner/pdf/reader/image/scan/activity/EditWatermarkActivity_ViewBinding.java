/*
 * Generated-style ButterKnife binding for EditWatermarkActivity: the constructor finds each
 * required view by id, casts it into the activity's fields, and attaches debounced click listeners
 * that forward to target.onClick. The three click views are kept in fields so unbind can remove
 * their listeners. unbind nulls the view fields and listeners and may be called only once.
 */
package pdf.scanner.pdf.reader.image.scan.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaygoo.widget.RangeSeekBar;

import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.views.CircleView;
import pdf.scanner.pdf.reader.image.scan.views.NumTipSeekBar;
import pdf.scanner.pdf.reader.image.scan.views.WatermarkImageView;

public class EditWatermarkActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings were already released.
     */
    private EditWatermarkActivity target;

    /**
     * Held only so unbind can remove the click listener from this view.
     */
    public View tvWatermarkView;
    public View llWatermarkSaveView;
    /**
     * The back view has no activity field; it is bound only for its click handler.
     */
    public View ivBackEditWatermarkView;

    @UiThread
    public EditWatermarkActivity_ViewBinding(final EditWatermarkActivity target, View source) {
        this.target = target;

        View view;
        target.circleView = Utils.findRequiredViewAsType(source, R.id.cv_edit_watermark, "field 'circleView'", CircleView.class);
        target.ntsbSeekbar = Utils.findRequiredViewAsType(source, R.id.ntsb_seekbar, "field 'ntsbSeekbar'", NumTipSeekBar.class);
        target.tvEditWatermarkTitle = Utils.findRequiredViewAsType(source, R.id.tv_edit_watermark_title, "field 'tvEditWatermarkTitle'", TextView.class);
        target.ivWatermarkPreview = Utils.findRequiredViewAsType(source, R.id.iv_watermark_preview, "field 'ivWatermarkPreview'", WatermarkImageView.class);
        target.sbWatermarkSize = Utils.findRequiredViewAsType(source, R.id.sb_watermark_size, "field 'sbWatermarkSize'", RangeSeekBar.class);
        // findRequiredView fails with the quoted description if the id is missing from the layout,
        // so layout and binding must stay in sync.
        view = Utils.findRequiredView(source, R.id.tv_watermark, "field 'tvWatermarkText' and method 'onClick'");
        target.tvWatermarkText = Utils.castView(view, R.id.tv_watermark, "field 'tvWatermarkText'", TextView.class);
        tvWatermarkView = view;
        // DebouncingOnClickListener filters rapid repeat clicks, so one tap cannot open a dialog
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_watermark_save, "field 'llWatermarkSave' and method 'onClick'");
        target.llWatermarkSave = Utils.castView(view, R.id.ll_watermark_save, "field 'llWatermarkSave'", LinearLayout.class);
        llWatermarkSaveView = view;
        // Same debounced forwarding as above, for the save button.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back_edit_watermark, "method 'onClick'");
        ivBackEditWatermarkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EditWatermarkActivity target = this.target;
        // A second unbind throws, since the target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.circleView = null;
        target.ntsbSeekbar = null;
        target.tvEditWatermarkTitle = null;
        target.ivWatermarkPreview = null;
        target.sbWatermarkSize = null;
        target.tvWatermarkText = null;
        target.llWatermarkSave = null;

        // Listeners are removed before dropping the references, so the views no longer call into
        // the released activity.
        tvWatermarkView.setOnClickListener(null);
        tvWatermarkView = null;
        llWatermarkSaveView.setOnClickListener(null);
        llWatermarkSaveView = null;
        ivBackEditWatermarkView.setOnClickListener(null);
        ivBackEditWatermarkView = null;
    }
}
