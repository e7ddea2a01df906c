/*
 * A confirmation dialog 280 dp wide and as tall as its content, with a title and two buttons,
 * remove and cancel. Either button closes the dialog first. Remove then posts an
 * EventPasswordChanged with an empty password on the default EventBus and calls the listener's
 * onRemove, while cancel calls onCancel. Both of these steps happen only when a listener is set.
 */
package pdf.scanner.pdf.reader.image.scan.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import app.dialog.anim.AnimatedDialogHolder;
import app.image.filter.AppUtils;

import butterknife.BindView;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.bean.event.EventPasswordChanged;

public class NormalDialog extends AnimatedDialogHolder {

    @BindView(R.id.tv_title) public TextView tvTitle;
    @BindView(R.id.tv_remove) public TextView tvRemove;
    @BindView(R.id.tv_cancel) public TextView tvCancel;

    public NormalDialog(Context context) {
        super(context, AppUtils.dpToPx(280), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Sets text and fonts right after the super call, so the base constructor must already have
     * inflated and bound these fields, or these lines throw a NullPointerException.
     */
    public NormalDialog(Context context, String title, String remove, String cancel) {
        super(context, AppUtils.dpToPx(280), ViewGroup.LayoutParams.WRAP_CONTENT);

        tvTitle.setText(title);
        tvRemove.setText(remove);
        tvCancel.setText(cancel);

        // One roboto_medium typeface is loaded and shared by all three labels, and only cancel
        // also gets the gray color.
        Typeface typeface = ResourcesCompat.getFont(this.context, R.font.roboto_medium);
        tvTitle.setTypeface(typeface);
        tvRemove.setTypeface(typeface);
        tvCancel.setTypeface(typeface);
        tvCancel.setTextColor(this.context.getResources().getColor(R.color.gray_9696));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_normal_dialog;
    }

    @Override
    public void initViews(View view) {

    }

    /**
     * Optional. When it is null, neither button reaches a callback and remove posts no event.
     */
    public OnNormalDialogListener listener;

    @OnClick({R.id.tv_remove, R.id.tv_cancel})
    public void onClick(View view) {
        // Dismisses before branching, so a click on either button closes the dialog even with no
        // listener.
        dialog.dismiss();
        switch (view.getId()) {
            case R.id.tv_remove:
                if (listener != null) {
                    // Posted before onRemove, so subscribers that run on the posting thread
                    // receive the event before the listener does.
                    EventPasswordChanged changed = new EventPasswordChanged();
                    changed.setPassword("");
                    EventBus.getDefault().post(changed);
                    listener.onRemove();
                }
                break;
            case R.id.tv_cancel:
                if (listener != null) listener.onCancel();
                break;
            default:
                break;
        }
    }

    /**
     * onRemove must be implemented, while onCancel does nothing by default and can be overridden
     * only when needed.
     */
    public static abstract class OnNormalDialogListener {
        public abstract void onRemove();

        public void onCancel() {}
    }
}
