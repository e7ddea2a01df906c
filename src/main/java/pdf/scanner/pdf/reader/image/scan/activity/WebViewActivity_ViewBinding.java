/*
 * Connects WebViewActivity's layout to its fields and onClick handler. The container, address text
 * and reload panel are looked up, cast and assigned, and the back and reload views get listeners
 * that forward to onClick. The binder keeps references to those two views so unbind can remove
 * their listeners; a second unbind throws.
 */
package pdf.scanner.pdf.reader.image.scan.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pdf.scanner.pdf.reader.image.scan.R;

public class WebViewActivity_ViewBinding implements Unbinder {
    public View ivBackView;
    public View llReloadView;

    @UiThread
    public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
        View view;
        target.llContainer = Utils.castView(Utils.findRequiredView(source, R.id.ll_container, "field 'llContainer'"), R.id.ll_container, "field 'llContainer'", LinearLayout.class);
        target.tvUrl = Utils.castView(Utils.findRequiredView(source, R.id.tv_url, "field 'tvUrl'"), R.id.tv_url, "field 'tvUrl'", TextView.class);
        target.rlReload = Utils.castView(Utils.findRequiredView(source, R.id.rl_reload, "field 'rlReload'"), R.id.rl_reload, "field 'rlReload'", RelativeLayout.class);
        // The back view has no activity field, so only its listener and the binder's reference are
        // set.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_reload, "method 'onClick'");
        llReloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        // Both references are set together and cleared together, so checking one is enough to
        // detect a second unbind.
        if (ivBackView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Removing the listeners drops the anonymous listeners that hold the activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        llReloadView.setOnClickListener(null);
        llReloadView = null;
    }
}
