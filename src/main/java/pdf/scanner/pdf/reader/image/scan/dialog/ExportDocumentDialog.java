/*
 * Dialog in which the user picks a watermark option and a PDF quality before a PDF is generated.
 * onClick stores the choice in watermarkType (0 for the default watermark) or qualityType (0 low,
 * 1 medium, 2 high) and repaints that group so only the picked row shows the clicked background
 * and a visible check mark. The remove-watermark, max-quality and done rows start with
 * AppUtils.checkVip. dismiss also drops the dialog's subscription on the default EventBus, through
 * which getEvent receives string maps on the main thread.
 */
package pdf.scanner.pdf.reader.image.scan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pdf.scanner.pdf.reader.image.scan.R;
import app.image.filter.AppUtils;

/**
 * @Description: 生成PDF
 */
public class ExportDocumentDialog extends Dialog implements View.OnClickListener {

    /**
     * 水印图片选择
     */
    @BindView(R.id.cl_default_watermark)
    public ConstraintLayout mClDefaultWatermark;
    /**
     * Row for the remove-watermark option, paired with mIvRemoveWatermarkChecked as its check
     * mark.
     */
    @BindView(R.id.cl_remove_watermark)
    public ConstraintLayout mClRemoveWatermark;
    @BindView(R.id.iv_remove_watermark_checked)
    public ImageView mIvRemoveWatermarkChecked;
    @BindView(R.id.iv_default_watermark_checked)
    public ImageView mIvDefaultWatermarkChecked;

    /**
     * PDF质量
     */
    @BindView(R.id.cl_low_quality)
    public ConstraintLayout mClLowQuality;
    @BindView(R.id.cl_medium_quality)
    public ConstraintLayout mClMediumQuality;
    @BindView(R.id.cl_high_quality)
    public ConstraintLayout mClHighQuality;
    @BindView(R.id.cl_max_quality)
    public ConstraintLayout mClMaxQuality;
    /**
     * Check marks for the four quality rows. Picking low, medium or high leaves exactly one of the
     * four visible and hides the other three.
     */
    @BindView(R.id.iv_low_quality_checked)
    public ImageView mIvLowQualityChecked;
    @BindView(R.id.iv_medium_quality_checked)
    public ImageView mIvMediumQualityChecked;
    @BindView(R.id.iv_high_quality_checked)
    public ImageView mIvHighQualityChecked;
    @BindView(R.id.iv_max_quality_checked)
    public ImageView mIvMaxQualityChecked;
    @BindView(R.id.iv_vip_remove_watermark)
    public ImageView mIvVipRemoveWatermark;
    @BindView(R.id.iv_vip_quality_icon)
    public ImageView mIvVipQualityIcon;
    @BindView(R.id.iv_close)
    public ImageView mIvClose;
    @BindView(R.id.tv_done)
    public TextView mTvDone;

    /**
     * 水印类型
     */
    public int watermarkType;

    /**
     * PDF质量
     */
    public int qualityType;

    /**
     * Unregisters after super.dismiss(), so a closed dialog no longer receives getEvent calls; the
     * close icon also ends up here.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called on the main thread for each Map<String, String> posted on the default EventBus while
     * the dialog is registered; only maps that contain a refreshVIP key get past the check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(Map<String, String> map) {
        if (map.containsKey("refreshVIP"))
        {
            ConstraintLayout lowQualityLayout = mClLowQuality;
        }

    }

    @Override
    public void onClick(View v) {
        // Each row id selects one branch; ids not listed fall to default and do nothing.
        switch (v.getId()) {
            // Picking the default watermark sets type 0, gives this row the clicked background and
            // check mark, and resets the remove-watermark row.
            case R.id.cl_default_watermark:
                watermarkType = 0;
                mClDefaultWatermark.setBackgroundResource(R.drawable.shape_pdf_quality_clicked_bg);
                mClRemoveWatermark.setBackgroundResource(R.drawable.shape_pdf_quality_default_bg);
                mIvDefaultWatermarkChecked.setVisibility(View.VISIBLE);
                mIvRemoveWatermarkChecked.setVisibility(View.GONE);
                break;
            case R.id.cl_remove_watermark:
                AppUtils.checkVip(null);
                throw null;

            // Each quality branch follows the same pattern: store the index, give the picked row
            // shape_pdf_quality_clicked_bg and the other three shape_pdf_quality_default_bg, then
            // show only the picked row's check mark. Adding a level means updating every branch so
            // that all rows still reset.
            case R.id.cl_low_quality:
                qualityType = 0;
                mClLowQuality.setBackgroundResource(R.drawable.shape_pdf_quality_clicked_bg);
                mClMediumQuality.setBackgroundResource(R.drawable.shape_pdf_quality_default_bg);
                mClHighQuality.setBackgroundResource(R.drawable.shape_pdf_quality_default_bg);
                mClMaxQuality.setBackgroundResource(R.drawable.shape_pdf_quality_default_bg);
                mIvLowQualityChecked.setVisibility(View.VISIBLE);
                mIvMediumQualityChecked.setVisibility(View.GONE);
                mIvHighQualityChecked.setVisibility(View.GONE);
                mIvMaxQualityChecked.setVisibility(View.GONE);
                break;
            // Medium is index 1; for example, picking it after low turns the low row back to the
            // default background and hides the low check mark.
            case R.id.cl_medium_quality:
                qualityType = 1;
                mClLowQuality.setBackgroundResource(R.drawable.shape_pdf_quality_default_bg);
                mClMediumQuality.setBackgroundResource(R.drawable.shape_pdf_quality_clicked_bg);
                mClHighQuality.setBackgroundResource(R.drawable.shape_pdf_quality_default_bg);
                mClMaxQuality.setBackgroundResource(R.drawable.shape_pdf_quality_default_bg);
                mIvLowQualityChecked.setVisibility(View.GONE);
                mIvMediumQualityChecked.setVisibility(View.VISIBLE);
                mIvHighQualityChecked.setVisibility(View.GONE);
                mIvMaxQualityChecked.setVisibility(View.GONE);
                break;
            // High is index 2, the largest value this method stores; the max-quality row is
            // handled separately and starts with AppUtils.checkVip.
            case R.id.cl_high_quality:
                qualityType = 2;
                mClLowQuality.setBackgroundResource(R.drawable.shape_pdf_quality_default_bg);
                mClMediumQuality.setBackgroundResource(R.drawable.shape_pdf_quality_default_bg);
                mClHighQuality.setBackgroundResource(R.drawable.shape_pdf_quality_clicked_bg);
                mClMaxQuality.setBackgroundResource(R.drawable.shape_pdf_quality_default_bg);
                mIvLowQualityChecked.setVisibility(View.GONE);
                mIvMediumQualityChecked.setVisibility(View.GONE);
                mIvHighQualityChecked.setVisibility(View.VISIBLE);
                mIvMaxQualityChecked.setVisibility(View.GONE);
                break;
            case R.id.cl_max_quality:
                AppUtils.checkVip(null);
                throw null;
            case R.id.tv_done:
                AppUtils.checkVip(null);
                throw null;
            // Goes through the overridden dismiss, so closing also drops the EventBus
            // subscription.
            case R.id.iv_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Protected, so only code in this package or a subclass can create the dialog.
     */
    protected ExportDocumentDialog(Context context) {
        super(context);
    }
}
