/*
 * Binds AddSignatureActivity's paint view and three check images into its fields. It attaches a
 * debounced click listener to six controls (back, next, clear and three colour swatches), and all
 * of them forward to onViewClicked, which branches on the view id. Every lookup is required, so a
 * layout missing any of these ids fails at bind time, and castView rejects a view of the wrong
 * type. The clickable controls have no fields on the activity and are held here only so that
 * unbind can remove their listeners.
 */
package pdf.scanner.pdf.reader.image.scan.activity;

import android.king.signature.view.PaintView;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pdf.scanner.pdf.reader.image.scan.R;

public class AddSignatureActivity_ViewBinding implements Unbinder {

    /**
     * One reference per clickable control, set in the constructor and set to null by unbind.
     */
    public View backView;
    public View nextView;
    public View clearSignatureView;
    public View blackColorView;
    public View blueColorView;
    public View redColorView;

    /**
     * Must run on the UI thread with the inflated content as source. The four fields are filled
     * first, then the six listeners are attached. The local view is reused for each control
     * because only its listener and the held reference are needed.
     */
    @UiThread
    public AddSignatureActivity_ViewBinding(final AddSignatureActivity target, View source) {
        View view;
        target.mPaintView = Utils.castView(Utils.findRequiredView(source, R.id.paint_view,
                "field 'mPaintView'"), R.id.paint_view, "field 'mPaintView'",
                PaintView.class);
        target.mIvBlackColor = Utils.castView(Utils.findRequiredView(source, R.id.iv_black_color,
                "field 'mIvBlackColor'"), R.id.iv_black_color, "field 'mIvBlackColor'",
                ImageView.class);
        target.mIvBlueColor = Utils.castView(Utils.findRequiredView(source, R.id.iv_blue_color,
                "field 'mIvBlueColor'"), R.id.iv_blue_color, "field 'mIvBlueColor'",
                ImageView.class);
        target.mIvRedColor = Utils.castView(Utils.findRequiredView(source, R.id.iv_red_color,
                "field 'mIvRedColor'"), R.id.iv_red_color, "field 'mIvRedColor'",
                ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_back,
                "method 'onViewClicked'");
        backView = view;
        // Debouncing drops a repeat tap that lands before the previous click has been handled.
        // This keeps a double tap on next from showing the dialog and starting the save chain
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_next,
                "method 'onViewClicked'");
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_clear_signature,
                "method 'onViewClicked'");
        clearSignatureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_black_color,
                "method 'onViewClicked'");
        blackColorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_blue_color,
                "method 'onViewClicked'");
        blueColorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_red_color,
                "method 'onViewClicked'");
        redColorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Removes every listener this binding attached and releases the held controls. The activity's
     * mPaintView and check-image fields keep their views.
     */
    @Override
    @CallSuper
    public void unbind() {
        backView.setOnClickListener(null);
        backView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        clearSignatureView.setOnClickListener(null);
        clearSignatureView = null;
        blackColorView.setOnClickListener(null);
        blackColorView = null;
        blueColorView.setOnClickListener(null);
        blueColorView = null;
        redColorView.setOnClickListener(null);
        redColorView = null;
    }
}
