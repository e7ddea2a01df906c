/*
 * Shows a popup attached beside an anchor view with share, print, password, rename, move and
 * delete options. onCreate looks up each option view, sends its clicks to this popup and applies
 * any password icon already stored. onClick matches the tapped view's id, calls the matching
 * listener callback, then dismisses. The password icon can be set before or after onCreate,
 * because setPasswordIcon stores it in a field that onCreate reads and also applies it at once if
 * the view already exists.
 */
package pdf.scanner.pdf.reader.image.scan.dialog.pop;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.lxj.xpopup.core.HorizontalAttachPopupView;

import app.image.filter.AppUtils;

import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.views.DrawableCenterTextView;

public class MoreItemOptionPopup extends HorizontalAttachPopupView implements View.OnClickListener {

    /**
     * Kept so onCreate can apply an icon that was set before the popup's views existed.
     */
    public Drawable passwordIcon;

    public OnMoreItemClickListener listener;
    /**
     * Null until onCreate finds it, and setPasswordIcon checks this to decide whether to apply the
     * icon now.
     */
    public DrawableCenterTextView passwordView;

    public MoreItemOptionPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return 0;
    }

    // Binds the option views once the popup content is created
    @Override
    public void onCreate() {
        TextView tvShare = findViewById(R.id.tv_share);
        TextView tvPrint = findViewById(R.id.tv_print);
        passwordView = findViewById(R.id.tv_password);
        TextView tvRename = findViewById(R.id.tv_rename);
        TextView tvMove = findViewById(R.id.tv_move);
        TextView tvDelete = findViewById(R.id.tv_delete);
        // Each lookup is null-checked, so an option missing from the inflated layout is skipped
        // rather than throwing.
        if (tvShare != null) {
            tvShare.setOnClickListener(this);
        }
        if (tvPrint != null) {
            tvPrint.setOnClickListener(this);
        }
        if (passwordView != null) {
            passwordView.setOnClickListener(this);
        }
        if (tvRename != null) {
            tvRename.setOnClickListener(this);
        }
        if (tvMove != null) {
            tvMove.setOnClickListener(this);
        }
        if (tvDelete != null) {
            tvDelete.setOnClickListener(this);
        }
        // Applies the icon from an earlier setPasswordIcon call at 24 by 24 dp; without such a
        // call passwordIcon is still null here.
        if (passwordView != null) {
            passwordView.setDrawable(1, passwordIcon,
                    AppUtils.dpToPx(24.0F), AppUtils.dpToPx(24.0F));
        }
    }

    @Override
    public void onClick(View view) {
        // With no listener set, a tap does nothing and the popup stays open; otherwise the
        // callback runs before dismiss, so it still sees the popup showing.
        switch (view.getId()) {
            case R.id.tv_share:
                if (listener != null) {
                    listener.onShare();
                    dismiss();
                }
                break;
            case R.id.tv_print:
                if (listener != null) {
                    listener.onPrint();
                    dismiss();
                }
                break;
            case R.id.tv_password:
                if (listener != null) {
                    listener.onPassword();
                    dismiss();
                }
                break;
            case R.id.tv_rename:
                if (listener != null) {
                    listener.onRename();
                    dismiss();
                }
                break;
            case R.id.tv_move:
                if (listener != null) {
                    listener.onMove();
                    dismiss();
                }
                break;
            case R.id.tv_delete:
                if (listener != null) {
                    listener.onDelete();
                    dismiss();
                }
                break;
        }
    }

    public void setOnMoreItemClickListener(OnMoreItemClickListener listener) {
        this.listener = listener;
    }

    public void setPasswordIcon(@DrawableRes int drawable) {
        // Before onCreate the view is still null, so only the field is updated and onCreate
        // applies the icon later.
        passwordIcon = ContextCompat.getDrawable(getContext(), drawable);
        if (passwordView != null) {
            passwordView.setDrawable(1, passwordIcon,
                    AppUtils.dpToPx(24.0F), AppUtils.dpToPx(24.0F));
        }
    }

    /**
     * One callback per option, each called only when that option is tapped and just before the
     * popup closes.
     */
    public interface OnMoreItemClickListener {

        void onShare();

        void onPrint();

        void onPassword();

        void onRename();

        void onMove();

        void onDelete();
    }
}
