/*
 * Connects the PDF settings screen's layout to PDFSettingActivity by putting views into the
 * activity's fields and sending taps to its onClick method. Everything happens in the constructor,
 * which must run on the UI thread after the layout exists. For each id, Butterknife's Utils looks
 * up the view, failing if it is missing, and casts it to the expected type. Clickable views are
 * also kept in this binder's fields and get a debouncing listener. The listener passes the tapped
 * view to pdfSettingActivity.onClick, which tells the views apart by id.
 */
package pdf.scanner.pdf.reader.image.scan.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import pdf.scanner.pdf.reader.image.scan.R;

public class PDFSettingActivity_ViewBinding implements Unbinder {
    /**
     * These hold the views that received listeners; only the three ll_ rows also become activity
     * fields.
     */
    public View normalView;
    public View highView;
    public View maxView;
    public View renameView;
    public View backView;
    public View passwordView;

    @UiThread
    public PDFSettingActivity_ViewBinding(PDFSettingActivity pdfSettingActivity, View view) {
        // The description string is only used to name the field in the failure message if the id
        // is missing or the type is wrong.
        pdfSettingActivity.tvPDFName = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.tv_pdf_name, "field 'tvPDFName'"), R.id.tv_pdf_name, "field 'tvPDFName'", TextView.class);
        // One lookup serves both the field and the listener, which is why its description names
        // both.
        View llNormalView = Utils.findRequiredView(view, R.id.ll_normal, "field 'llNormal' and method 'onClick'");
        pdfSettingActivity.llNormal = (LinearLayout) Utils.castView(llNormalView, R.id.ll_normal, "field 'llNormal'", LinearLayout.class);
        this.normalView = llNormalView;
        // Butterknife's debouncing listener drops a second tap that arrives before the main thread
        // has handled the first, so a double tap runs onClick once.
        llNormalView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                pdfSettingActivity.onClick(view);
            }
        });
        View llHighView = Utils.findRequiredView(view, R.id.ll_high, "field 'llHigh' and method 'onClick'");
        pdfSettingActivity.llHigh = (LinearLayout) Utils.castView(llHighView, R.id.ll_high, "field 'llHigh'", LinearLayout.class);
        this.highView = llHighView;
        llHighView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                pdfSettingActivity.onClick(view);
            }
        });
        View llMaxView = Utils.findRequiredView(view, R.id.ll_max, "field 'llMax' and method 'onClick'");
        pdfSettingActivity.llMax = (LinearLayout) Utils.castView(llMaxView, R.id.ll_max, "field 'llMax'", LinearLayout.class);
        this.maxView = llMaxView;
        llMaxView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                pdfSettingActivity.onClick(view);
            }
        });
        // The three selection icons and the remaining text and animation views are fields only;
        // none of them gets a click listener.
        pdfSettingActivity.ivSelectNormal = (ImageView) Utils.castView(Utils.findRequiredView(view, R.id.iv_select_normal, "field 'ivSelectNormal'"), R.id.iv_select_normal, "field 'ivSelectNormal'", ImageView.class);
        pdfSettingActivity.ivSelectHigh = (ImageView) Utils.castView(Utils.findRequiredView(view, R.id.iv_select_high, "field 'ivSelectHigh'"), R.id.iv_select_high, "field 'ivSelectHigh'", ImageView.class);
        pdfSettingActivity.ivSelectMax = (ImageView) Utils.castView(Utils.findRequiredView(view, R.id.iv_select_max, "field 'ivSelectMax'"), R.id.iv_select_max, "field 'ivSelectMax'", ImageView.class);
        pdfSettingActivity.tvSetPDFPassword = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.tv_set_pdf_password, "field 'tvSetPDFPassword'"), R.id.tv_set_pdf_password, "field 'tvSetPDFPassword'", TextView.class);
        pdfSettingActivity.lavPDFSetting = (LottieAnimationView) Utils.castView(Utils.findRequiredView(view, R.id.lav_pdf_setting, "field 'lavPDFSetting'"), R.id.lav_pdf_setting, "field 'lavPDFSetting'", LottieAnimationView.class);

        (renameView = Utils.findRequiredView(view, R.id.cl_rename, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                pdfSettingActivity.onClick(view);
            }
        });
        (backView = Utils.findRequiredView(view, R.id.iv_back, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                pdfSettingActivity.onClick(view);
            }
        });
        (passwordView = Utils.findRequiredView(view, R.id.cl_password, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                pdfSettingActivity.onClick(view);
            }
        });
    }

    // Unbinder needs this; the views stay bound for the activity's lifetime.
    @Override
    public void unbind() {
    }
}
