/*
 * Binds TestActivity's ripple view and button by id, failing on a missing or mistyped view.
 * Debounced button clicks go to onViewClicked, and unbind later removes that listener.
 */
package pdf.scanner.pdf.reader.image.scan;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pdf.scanner.pdf.reader.image.scan.views.RippleView;

public class TestActivity_ViewBinding implements Unbinder {
    public View btnView;

    @UiThread
    public TestActivity_ViewBinding(final TestActivity target, View source) {
        View view;
        target.mRippleView = Utils.castView(Utils.findRequiredView(source, R.id.rippleView,
                "field 'mRippleView'"), R.id.rippleView, "field 'mRippleView'",
                RippleView.class);
        view = Utils.findRequiredView(source, R.id.btn,
                "field 'mBtn' and method 'onViewClicked'");
        target.mBtn = Utils.castView(view, R.id.btn, "field 'mBtn'",
                Button.class);
        // Kept only so that unbind can reach the button and remove its listener.
        btnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Detaches the click so a late tap cannot call into the finished activity. The target's
        // fields are not cleared.
        btnView.setOnClickListener(null);
        btnView = null;
    }
}
