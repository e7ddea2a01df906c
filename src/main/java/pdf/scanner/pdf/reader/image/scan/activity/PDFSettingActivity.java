/*
 * Lets the user change a PDF's output quality, name and password, starting from a FileBean passed
 * in the launching intent under "pdfSettingData". init fills the name label, highlights the stored
 * quality level and labels the password row as either set or remove. Taps on the quality rows
 * update pdfQuality and the highlight through updateQualityViews, and almost every handled tap
 * also posts the current quality on the default EventBus. The back button and the back key both go
 * through returnResult, which hands pdfQuality, the shown name and any password back with result
 * code 8200, then finishes.
 */
package pdf.scanner.pdf.reader.image.scan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;

import org.greenrobot.eventbus.EventBus;

import app.listeners.PasswordClearDialogCallback;
import app.listeners.PdfPasswordSetListener;
import app.dialog.RenameDialog;
import app.image.filter.AppUtils;

import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.base.BaseActivity;
import pdf.scanner.pdf.reader.image.scan.bean.FileBean;
import pdf.scanner.pdf.reader.image.scan.bean.event.EventQualityChanged;
import pdf.scanner.pdf.reader.image.scan.dialog.NormalDialog;
import pdf.scanner.pdf.reader.image.scan.dialog.SetPasswordDialog;

public class PDFSettingActivity extends BaseActivity implements RenameDialog.OnRenameListener {

    @BindView(R.id.iv_select_normal)
    public ImageView ivSelectNormal;
    @BindView(R.id.ll_normal)
    public LinearLayout llNormal;
    @BindView(R.id.iv_select_high)
    public ImageView ivSelectHigh;
    @BindView(R.id.ll_high)
    public LinearLayout llHigh;
    @BindView(R.id.iv_select_max)
    public ImageView ivSelectMax;
    @BindView(R.id.ll_max)
    public LinearLayout llMax;
    @BindView(R.id.tv_pdf_name)
    public TextView tvPDFName;
    @BindView(R.id.lav_pdf_setting)
    public LottieAnimationView lavPDFSetting;
    @BindView(R.id.tv_set_pdf_password)
    public TextView tvSetPDFPassword;
    /**
     * FileBean taken from the intent. When it is null, the name, quality and password rows keep
     * their layout defaults and password taps do nothing.
     */
    public FileBean bean;
    /**
     * Quality level: 1, 2 or 3 for the normal, high and max rows. It starts at 1, so a stored
     * quality outside 1 to 3 leaves it at 1 with no row highlighted.
     */
    public int pdfQuality = 1;
    /**
     * Not assigned anywhere in this class itself. returnResult puts it into the result only when
     * it is non-null.
     */
    public String password;

    @Override
    public void init() {
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.fitsSystemWindows(true);
        statusBar.statusBarColor(R.color.white);
        statusBar.navigationBarColor(R.color.white);
        statusBar.statusBarDarkFont(true, 0.2F);
        statusBar.navigationBarDarkIcon(true, 0.2F);
        statusBar.keyboardEnable(false);
        statusBar.init();
        Bundle bundle = this.getIntent().getExtras();
        bean = (FileBean) bundle.getSerializable("pdfSettingData");
        if (bean != null) {
            String str = bean.getName();
            tvPDFName.setText(str);
        }
        if (bean != null) {
            int quality = bean.getPdfQuality();
            // Example: a stored quality of 2 sets pdfQuality to 2 and highlights only the high
            // row. Case 1 skips the assignment because the field already starts at 1.
            switch (quality) {
                case 1:
                    updateQualityViews(true, false, false);
                    break;
                case 2:
                    pdfQuality = 2;
                    updateQualityViews(false, true, false);
                    break;
                case 3:
                    pdfQuality = 3;
                    updateQualityViews(false, false, true);
                    break;
                default:
                    break;
            }

            // An empty or null stored password labels the row as set; otherwise it reads remove.
            // The same test chooses the dialog in onClick.
            tvSetPDFPassword.setText(TextUtils.isEmpty(bean.getPassword()) ? getString(R.string.set_pdf_password) : getString(R.string.remove_pdf_password));
        }
        lavPDFSetting.setImageAssetsFolder("pdf_setting");
    }

    /**
     * Every call here passes exactly one true flag. INVISIBLE keeps each check mark's space, so
     * the rows do not shift when the selection changes.
     */
    public final void updateQualityViews(boolean selectedNormal, boolean selectedHigh, boolean selectedMax) {
        llNormal.setBackgroundResource(selectedNormal ? R.drawable.shape_bg_quality_selected : R.drawable.shape_bg_quality_normal);
        llHigh.setBackgroundResource(selectedHigh ? R.drawable.shape_bg_quality_selected : R.drawable.shape_bg_quality_normal);
        llMax.setBackgroundResource(selectedMax ? R.drawable.shape_bg_quality_selected : R.drawable.shape_bg_quality_normal);

        ivSelectNormal.setVisibility(selectedNormal ? View.VISIBLE : View.INVISIBLE);
        ivSelectHigh.setVisibility(selectedHigh ? View.VISIBLE : View.INVISIBLE);
        ivSelectMax.setVisibility(selectedMax ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pdfsetting;
    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this exact request and result pair reacts. It forces max quality (3) and its
        // highlight, but unlike onClick it posts no quality event.
        if (4103 == requestCode && 8199 == resultCode) {
            pdfQuality = 3;
            updateQualityViews(false, false, true);
        }
    }

    @Override
    public void onBackPressed() {
        // No super call, so the back key never cancels plainly; it always returns the current
        // settings through returnResult.
        returnResult();
    }

    public final void returnResult() {
        Intent returnIntent = new Intent();
        Bundle mbundle = new Bundle();
        mbundle.putInt("pdfQuality", pdfQuality);
        // The name is read from the label rather than the bean, so a rename made through onRenamed
        // is included in the result.
        mbundle.putString("pdfName", tvPDFName.getText().toString());
        if (password != null) {
            mbundle.putString("password", password);
        }

        returnIntent.putExtras(mbundle);
        // 8200 is a custom result code, so callers must test for it rather than for RESULT_OK.
        setResult(8200, returnIntent);
        finish();
    }

    /**
     * Every branch reaches the event post at the end, except a password tap with a null bean. That
     * includes rename and back, so subscribers get the quality even when it is unchanged. Back
     * posts after finish(), because finish does not end this method.
     */
    @OnClick({R.id.ll_normal, R.id.ll_high, R.id.ll_max, R.id.cl_rename, R.id.iv_back, R.id.cl_password})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cl_password:
                if (bean == null) {
                    return;
                }
                if (TextUtils.isEmpty(bean.getPassword())) {
                    // 设置密码
                    if (setPasswordDialog == null) {
                        setPasswordDialog = new SetPasswordDialog(this);
                    }
                    // The dialog is built once and reused, but it gets a fresh
                    // PdfPasswordSetListener bound to this activity on each tap.
                    setPasswordDialog.listener = new PdfPasswordSetListener(this);
                    setPasswordDialog.dialog.show();
                } else {
                    // A password is already present, so the shared NormalDialog is shown with a
                    // PasswordClearDialogCallback, which is also recreated on each tap.
                    if (normalDialog == null) {
                        normalDialog = new NormalDialog(this);
                    }
                    normalDialog.listener = new PasswordClearDialogCallback(this);
                    normalDialog.dialog.show();
                }
                break;
            case R.id.cl_rename:
                RenameDialog renameDialog = new RenameDialog(this, this.getResources().getString(R.string.rename), tvPDFName.getText().toString());
                renameDialog.listener = this;
                renameDialog.show();
                break;
            case R.id.iv_back:
                returnResult();
                break;
            case R.id.ll_high:
                pdfQuality = 2;
                updateQualityViews(false, true, false);

                break;

            case R.id.ll_max:
                pdfQuality = 3;
                updateQualityViews(false, false, true);

                break;
            case R.id.ll_normal:
                pdfQuality = 1;
                updateQualityViews(true, false, false);

                break;
            default:
                break;
        }
        // Example: tapping the high row sets pdfQuality to 2, highlights only that row, then posts
        // an EventQualityChanged carrying 2.
        EventQualityChanged eventQualityChanged = new EventQualityChanged();
        eventQualityChanged.setQuality(pdfQuality);
        EventBus.getDefault().post(eventQualityChanged);
    }


    @Override
    public void onRenamed(String newName) {
        // The label changes first, so returnResult reports the new name. AppUtils.renameFile then
        // gets the bean exactly as it was passed to this screen.
        tvPDFName.setText(newName);
        AppUtils.renameFile(this, bean, newName);
    }

    /**
     * Created lazily on the first password tap when no password is set, and reused afterwards.
     */
    public SetPasswordDialog setPasswordDialog;

    /**
     * Created lazily on the first password tap when a password exists, and reused afterwards.
     */
    public NormalDialog normalDialog;
}
