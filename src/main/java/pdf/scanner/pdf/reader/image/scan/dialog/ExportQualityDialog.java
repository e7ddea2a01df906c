/*
 * A Dialog for picking an export quality. Clicking the medium or high row gives that row the
 * clicked background, shows only its check mark, stores the level in selectedQuality and writes it
 * to the save_export_pdf_quality preference. The view fields are filled by
 * ExportQualityDialog_ViewBinding, so they must be bound before onClick runs. The dialog also
 * takes EventBus events on the main thread through getEvent, and it unregisters from EventBus when
 * dismissed.
 */
package pdf.scanner.pdf.reader.image.scan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.config.Config;
import app.image.filter.AppUtils;

import butterknife.BindView;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import pdf.scanner.pdf.reader.image.scan.R;

public class ExportQualityDialog extends Dialog implements View.OnClickListener {

    @BindView(R.id.cl_medium_quality) public ConstraintLayout mClMediumQuality;
    @BindView(R.id.cl_high_quality) public ConstraintLayout mClHighQuality;
    @BindView(R.id.cl_max_quality) public ConstraintLayout mClMaxQuality;

    @BindView(R.id.iv_medium_quality_checked) public ImageView mIvMediumQualityChecked;
    @BindView(R.id.iv_high_quality_checked) public ImageView mIvHighQualityChecked;
    @BindView(R.id.iv_max_quality_checked) public ImageView mIvMaxQualityChecked;

    @BindView(R.id.iv_vip_quality_icon) public ImageView mIvVipQualityIcon;

    /**
     * Starts at 0 until a row is clicked, becomes 1 for medium and 2 for high, and the same number
     * is persisted.
     */
    public int selectedQuality = 0;

    /**
     * Protected, so only code in this package or a subclass can create the dialog.
     */
    protected ExportQualityDialog(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // Each handled row sets the background and check mark of all three rows, not only the
        // previous choice. Exactly one row then looks selected whatever state came before.
        switch (view.getId()) {
            case R.id.cl_medium_quality: {
                int configValue = Config.value;
                selectedQuality = 1;
                mClMediumQuality.setBackgroundResource(R.drawable.shape_pdf_quality_clicked_bg);
                mClHighQuality.setBackgroundResource(R.drawable.shape_pdf_quality_default_bg);
                mClMaxQuality.setBackgroundResource(R.drawable.shape_pdf_quality_default_bg);
                mIvMediumQualityChecked.setVisibility(View.VISIBLE);
                mIvHighQualityChecked.setVisibility(View.GONE);
                mIvMaxQualityChecked.setVisibility(View.GONE);
                // Written on each click, so the choice stays stored even if the dialog is closed
                // without another action.
                AppUtils.putPrefInt(getContext(), "save_export_pdf_quality", selectedQuality);
                break;
            }
            case R.id.cl_high_quality: {
                int configValue = Config.value;
                selectedQuality = 2;
                mClMediumQuality.setBackgroundResource(R.drawable.shape_pdf_quality_default_bg);
                mClHighQuality.setBackgroundResource(R.drawable.shape_pdf_quality_clicked_bg);
                mClMaxQuality.setBackgroundResource(R.drawable.shape_pdf_quality_default_bg);
                mIvMediumQualityChecked.setVisibility(View.GONE);
                mIvHighQualityChecked.setVisibility(View.VISIBLE);
                mIvMaxQualityChecked.setVisibility(View.GONE);
                AppUtils.putPrefInt(getContext(), "save_export_pdf_quality", selectedQuality);
                break;
            }
            case R.id.cl_max_quality: {
                int configValue = Config.value;
                AppUtils.onMaxQualityClick(null);
                throw null;
            }
            // Clicks on any other view are ignored.
            default:
                return;
        }
    }

    /**
     * Runs on the main thread, so it may touch the view fields directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(Map<String, String> refreshVIP){
        if (refreshVIP.containsKey("refreshVIP")) {
            ConstraintLayout mediumQuality = mClMediumQuality;
        }
    }

    /**
     * Calls super first, then unregisters, so EventBus stops delivering to this instance once it
     * is dismissed.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }

}
