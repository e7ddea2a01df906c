/*
 * Lets the user style a text watermark (text, color, opacity, size) on a preview of a project's
 * pages, then renders it into the images and exports them as a PDF. init reads the page list and a
 * nullable FileBean from the intent extras, wires the controls, applies defaults and then
 * overrides them with any settings saved in the FileBean. Each control callback updates the
 * WatermarkImageView preview and, when a file is present, writes the setting back to it. Saving
 * goes through applyWatermark, directly or after a rewarded ad, which renders the watermarks on an
 * IO thread and hands the result to WatermarkSaveCallback. exportPdf saves the project and builds
 * the PDF from each page's chosen image path.
 */
package pdf.scanner.pdf.reader.image.scan.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.jaygoo.widget.RangeSeekBar;
import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.core.PositionPopupView;
import com.lxj.xpopup.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscriber;

import org.greenrobot.eventbus.EventBus;

import pdf.scanner.pdf.reader.image.scan.R;
import app.ads2.AdUnitIds;
import pdf.scanner.pdf.reader.image.scan.base.BaseActivity;
import pdf.scanner.pdf.reader.image.scan.bean.FileBean;
import pdf.scanner.pdf.reader.image.scan.bean.ProjectBean;
import pdf.scanner.pdf.reader.image.scan.bean.event.EventAddWatermark;
import pdf.scanner.pdf.reader.image.scan.dialog.EditWatermarkDialog;
import pdf.scanner.pdf.reader.image.scan.dialog.NormalDialog;
import pdf.scanner.pdf.reader.image.scan.dialog.RewardDialog;
import pdf.scanner.pdf.reader.image.scan.dialog.SelectColorDialog;
import app.listeners.WatermarkRewardedAdCallback;
import app.listeners.WatermarkSaveCallback;
import app.listeners.WatermarkSaveRunnable;
import app.image.filter.AppUtils;
import app.image.filter.DialogExportCallback;
import app.image.filter.KeyboardWatcher;
import app.image.filter.LoadingDialog;
import app.image.filter.PdfCreator;
import app.image.filter.ProjectExporter;
import pdf.scanner.pdf.reader.image.scan.views.CircleView;
import pdf.scanner.pdf.reader.image.scan.views.NumTipSeekBar;
import pdf.scanner.pdf.reader.image.scan.views.WatermarkImageView;

import rx.schedulers.Schedulers;

public class EditWatermarkActivity extends BaseActivity implements
        SelectColorDialog.ColorSelectListener,
        CircleView.OnColorChangeListener,
        NumTipSeekBar.OnProgressChangeListener,
        EditWatermarkDialog.InputDoneListener,
        RewardDialog.OnRewardListener
{

    /**
     * Pages shown in the preview; replaced by the watermarked list returned from applyWatermarks,
     * which exportPdf then reads.
     */
    public List<ProjectBean.ImageBean> imageBeans;
    /**
     * May be null; every write of a watermark setting checks for null first, so without a file the
     * edits only affect the preview.
     */
    public FileBean            file;
    public SelectColorDialog   selectColorDialog;
    public EditWatermarkDialog editWatermarkDialog;
    public LoadingDialog watermarkTask;
    public ProjectExporter pdfExporter;
    /**
     * Index of the color to highlight in the picker; -1 matches no index, so nothing is
     * highlighted.
     */
    public int selectedColorIndex = -1;
    public RewardDialog rewardDialog;
    /**
     * Null until the load callback passed in init supplies an ad; onWatch picks its path based on
     * this.
     */
    public RewardedAd   rewardedAd;
    /**
     * Set by the reward callback and read when the ad is dismissed to decide between applying the
     * watermark and showing the failure toast.
     */
    public boolean      rewardEarned = false;
    public NormalDialog normalDialog;
    /**
     * Full-opacity base color; alpha changes are always recomputed from this, so repeated slider
     * moves do not compound.
     */
    public int          textColor; // Base watermark text color

    @BindView(R.id.cv_edit_watermark)
    public CircleView            circleView;
    @BindView(R.id.ntsb_seekbar)
    public NumTipSeekBar         ntsbSeekbar;
    @BindView(R.id.tv_edit_watermark_title)
    public TextView              tvEditWatermarkTitle;
    @BindView(R.id.iv_watermark_preview)
    public WatermarkImageView    ivWatermarkPreview;
    @BindView(R.id.sb_watermark_size)
    public RangeSeekBar          sbWatermarkSize;
    @BindView(R.id.tv_watermark)
    public TextView              tvWatermarkText;
    @BindView(R.id.ll_watermark_save)
    public LinearLayout          llWatermarkSave;


    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_watermark;
    }

    @Override
    public void init() {
        // Assumes both extras are present; getExtras() on an intent without extras would fail
        // here.
        imageBeans = getIntent().getExtras().getParcelableArrayList("projectData");

        this.file = (FileBean) getIntent().getExtras().getSerializable("data");

        // System bar styling
        ImmersionBar systemBars = ImmersionBar.with(this);
        systemBars.fitsSystemWindows(true);
        systemBars.statusBarColor(R.color.white);
        systemBars.navigationBarColor(R.color.white);
        systemBars.statusBarDarkFont(true, 0.2f);
        systemBars.navigationBarDarkIcon(true, 0.2f);
        systemBars.keyboardEnable(false);
        systemBars.init();

        circleView.setListener(this);
        editWatermarkDialog = new EditWatermarkDialog(this);

        ntsbSeekbar.setOnProgressChangeListener(this);
        // Default base color, used when the file holds no saved color.
        textColor = getResources().getColor(R.color.black_2c_tran10);
        editWatermarkDialog.setInputDoneListener(this);

        // Formats the indicator as a whole number followed by a percent sign, e.g. "50%".
        sbWatermarkSize.setIndicatorTextDecimalFormat("0");
        sbWatermarkSize.setIndicatorTextStringFormat("%s%%");
        sbWatermarkSize.setOnRangeChangedListener(new com.jaygoo.widget.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                float progress = leftValue;
                // Maps the bar position onto 0..20 before converting; with a max of 100, a value
                // of 50 gives 50 / 100 * 20 = 10, passed to AppUtils.toTextSize.
                int   size     = AppUtils.toTextSize(progress / sbWatermarkSize.getMaxProgress() * 20);
                ivWatermarkPreview.setTextSize(size);
                // Only user drags are written to the file, so the programmatic setProgress calls
                // below update the preview without overwriting saved values.
                if (isFromUser && file != null)
                {
                    file.setWatermarkSize(size);
                    file.setWatermarkSizeProgress(progress);
                }
            }
        });

        // Defaults are applied first and the saved file values afterwards, so saved settings win
        // when present.
        ivWatermarkPreview.setPhoto(imageBeans);
        // Default alpha 50%
        ntsbSeekbar.setSelectProgress(ntsbSeekbar.getMaxProgress() / 2);
        sbWatermarkSize.setProgress(50);// Default font size 50%

        // Keyboard watcher with an empty listener
        KeyboardWatcher keyboardWatcher = new KeyboardWatcher(this);
        KeyboardWatcher.KeyboardListener keyboardListener = new KeyboardWatcher.KeyboardListener() {
            public void onShowKeyboard() {}
            public void onHideKeyboard() {}
        };

        keyboardWatcher.listener = keyboardListener;


        if (file != null && !TextUtils.isEmpty(file.getWatermarkText()))
        {
            ivWatermarkPreview.setText(file.getWatermarkText());
            tvWatermarkText.setText(file.getWatermarkText());
        }
        // A size of -1 or less means none was saved; the stored progress is restored to the bar so
        // it matches the size.
        if (file != null && file.getWatermarkSize() > -1)
        {
            ivWatermarkPreview.setTextSize(file.getWatermarkSize());
            sbWatermarkSize.setProgress(file.getWatermarkSizeProgress());
        }
        // -1 marks no saved color; otherwise the saved alpha-adjusted color, alpha progress and
        // chosen color string are restored, and textColor becomes the full-opacity chosen color so
        // later alpha changes start from it.
        if (file != null && file.getWatermarkTextColor() != -1)
        {
            ivWatermarkPreview.setTextColor(file.getWatermarkTextColor());
            ntsbSeekbar.setSelectProgress(file.getWatermarkTextColorProgress());
            circleView.setColorSelected(file.getWatermarkSelectColor());
            if (!TextUtils.isEmpty(file.getWatermarkSelectColor()))
            {
                ntsbSeekbar.setProgressColor(Color.parseColor(file.getWatermarkSelectColor()));
                textColor = Color.parseColor(file.getWatermarkSelectColor());
            }
        }
        else
        {
            float[] array        = new float[3];
            Color.colorToHSV(textColor, array);
            // Applies 50% alpha to the default color without moving the bar: with a max of 100,
            // (50 / 100) * 255 = 127.5, cast to 127. Only hue, saturation and value are kept from
            // textColor; its own alpha is replaced.
            int color = Color.HSVToColor((int) ((50f / ntsbSeekbar.getMaxProgress()) * 255), array);

            ivWatermarkPreview.setTextColor(color);
        }

        AppUtils.loadInterstitialAd(this, AdUnitIds.rewardedWatermark, new WatermarkRewardedAdCallback(this));

    }

    /**
     * Set watermark color
     *
     * @param colorStr Color string
     */
    @Override
    public final void setWatermarkColor(String colorStr) {
        // Choosing a color resets opacity to full: the bar jumps to its max and the file records
        // max as the alpha progress.
        textColor = Color.parseColor(colorStr);
        ivWatermarkPreview.setTextColor(Color.parseColor(colorStr));
        ntsbSeekbar.setSelectProgress(ntsbSeekbar.getMaxProgress());
        ntsbSeekbar.setProgressColor(textColor);

        // Stored only when a file is present.
        if (file != null)
        {
            file.setWatermarkTextColor(textColor);
            file.setWatermarkTextColorProgress(ntsbSeekbar.getMaxProgress());
            file.setWatermarkSelectColor(colorStr);
        }
    }

    /**
     * Set watermark color alpha
     *
     * @param progress Alpha progress
     */
    @Override
    public void setWatermarkColorProgress(int progress) {
        // Rebuilds the color from textColor's HSV with a new alpha; e.g. progress 40 of max 100
        // gives (40 / 100) * 255 = 102.
        float[] array = new float[3];
        Color.colorToHSV(textColor, array);
        int color = Color.HSVToColor((int) ((progress / (float) ntsbSeekbar.getMaxProgress()) * 255), array);

        ivWatermarkPreview.setTextColor(color);

        if (file != null)
        {
            file.setWatermarkTextColor(color);
            file.setWatermarkTextColorProgress(progress);
        }
    }

    /**
     * Open the color picker, or apply the given color
     *
     * @param selectColorStr Selected color string
     */
    @Override
    public void pickColor(String selectColorStr) {
        // An empty string means "open the picker"; any other value is applied right away.
        if (selectColorStr.isEmpty())
        {
            // The dialog is created once and reused, so its color list keeps its state between
            // openings.
            if (selectColorDialog == null)
            {
                selectColorDialog = new SelectColorDialog(this);
            }
            // Highlight only the selected color
            for (int i = 0; i < selectColorDialog.colors.size(); i++)
            {
                if (selectedColorIndex == i)
                {
                    selectColorDialog.colors.get(i).setShowForeground(true);
                }
                else
                {
                    selectColorDialog.colors.get(i).setShowForeground(false);
                }
            }
            // The adapter is refreshed so changed foreground flags are drawn.
            RecyclerView.Adapter adapter = selectColorDialog.adapter;
            if (adapter != null)
            {
                adapter.notifyDataSetChanged();
            }
            // The listener is set on every opening so picks come back to this activity.
            selectColorDialog.listener = this;
            selectColorDialog.dialog.show();
        }
        else
        {
            setWatermarkColor(selectColorStr);
        }
    }

    /**
     * Set watermark text
     *
     * @param text Watermark text
     */
    @Override
    public void setWatermarkText(String text) {
        tvWatermarkText.setText(text);
        ivWatermarkPreview.setText(text);
        // Stored only when a file is present.
        if (file != null)
            file.setWatermarkText(text);
    }

    /**
     * Routes taps from the three bound views: back, edit text, and save.
     */
    @OnClick({R.id.iv_back_edit_watermark, R.id.tv_watermark, R.id.ll_watermark_save})
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.iv_back_edit_watermark:
                showBackDialog();

                break;
            case R.id.tv_watermark:

                // Popup settings: opens the soft keyboard, cannot be dragged, closes on back but
                // not on an outside tap, and has no shadow.
                com.lxj.xpopup.core.PopupInfo popupInfo = new com.lxj.xpopup.core.PopupInfo();
                popupInfo.autoOpenSoftInput = Boolean.TRUE;
                popupInfo.isViewMode = false;
                popupInfo.enableDrag = false;
                popupInfo.isDismissOnBackPressed = Boolean.TRUE;
                popupInfo.isDismissOnTouchOutside = Boolean.FALSE;
                popupInfo.hasShadowBg = Boolean.FALSE;
                BasePopupView popupView = editWatermarkDialog;

                if (popupView instanceof CenterPopupView ||
                        popupView instanceof BottomPopupView ||
                        popupView instanceof AttachPopupView ||
                        popupView instanceof ImageViewerPopupView)
                {
                }
                else if (popupView instanceof PositionPopupView)
                {
                }
                // Settings are assigned before the show checks below, which read popupInfo.
                popupView.popupInfo = popupInfo;

                // Show the popup, hiding the soft keyboard first
                Activity activity = com.lxj.xpopup.util.XPopupUtils.context2Activity(popupView);
                if (activity != null && !activity.isFinishing() && popupView.popupInfo != null)
                {
                    int popupStatus = popupView.popupStatus;
                    // The show is skipped while the status is 2 or 4; setting it to 2 at once
                    // makes a repeat tap before the posted show runs skip as well.
                    if (popupStatus != 2 && popupStatus != 4)
                    {
                        popupView.popupStatus = 2;
                        Window window = activity.getWindow();
                        SparseArray<ViewTreeObserver.OnGlobalLayoutListener> keyboardListeners = KeyboardUtils.keyboardListeners;
                        View currentFocus = window.getCurrentFocus();
                        // If nothing has focus, a zero-sized EditText tagged "keyboardTagView" is
                        // added to the decor view once and found again by tag on later taps, so
                        // KeyboardUtils.hideSoftInput always gets a focused view.
                        if (currentFocus == null)
                        {
                            View decorView = window.getDecorView();
                            currentFocus = decorView.findViewWithTag("keyboardTagView");
                            if (currentFocus == null)
                            {
                                currentFocus = new EditText(window.getContext());
                                currentFocus.setTag("keyboardTagView");
                                ((ViewGroup) decorView).addView(currentFocus, 0, 0);
                            }
                            currentFocus.requestFocus();
                        }
                        KeyboardUtils.hideSoftInput(currentFocus);
                        // isViewMode was set to false above, so this branch runs here; showTask is posted
                        // only when dialog is absent or not showing, which avoids a second show.
                        if (!popupView.popupInfo.isViewMode)
                        {
                            Dialog popupDialog = popupView.dialog;
                            if (popupDialog == null || !popupDialog.isShowing())
                            {
                                popupView.getActivityContentView().post(popupView.showTask);
                            }
                        }
                        else
                        {
                            popupView.getActivityContentView().post(popupView.showTask);
                        }
                    }
                }
                // This runs on every tap, even when the show was skipped, and before the posted
                // showTask runs.
                editWatermarkDialog.setText(tvWatermarkText.getText().toString());
                break;
            case R.id.ll_watermark_save:
                
                // With access the watermark is applied at once; without it the reward dialog is
                // shown, and its onWatch callback leads to applyWatermark.
                if (AppUtils.hasWatermarkAccess(this))
                    applyWatermark();
                else
                {
                    if (rewardDialog == null)
                        rewardDialog = new RewardDialog(this);
                    
                    rewardDialog.listener = this;
                    rewardDialog.tvContent.setText(getString(R.string.reward_dialog_desc_anti));
                    rewardDialog.dialog.show();
                }
                
                break;
        }
    }

    /**
     * Apply the watermark to the images while a progress dialog is shown.
     */
    public final void applyWatermark() {
        
        // The success toast is shown when processing starts, not after export ends.
        AppUtils.showToast(getString(R.string.anti_theft_success));
        
        watermarkTask = new LoadingDialog();
        // Cancelling the progress dialog detaches the PDF creator's listener, if an export has
        // started, so its completion no longer reaches DialogExportCallback.
        watermarkTask.showProgress(this, ivWatermarkPreview, new LoadingDialog.CancelCallback() {
            @Override
            public void onCancel() {
                ProjectExporter exporter = pdfExporter;
                if (exporter != null)
                {
                    exporter.creator.listener = null;
                }
            }
        });

        // applyWatermarks runs on an IO thread and replaces imageBeans; one empty-string onNext
        // then goes to WatermarkSaveCallback on the main thread.
        rx.Observable.create(new rx.Observable.OnSubscribe() {
            @Override
            public void call(Object value) {
                Observer observer = (Subscriber) value;
                imageBeans = ivWatermarkPreview.applyWatermarks();
                observer.onNext("");
            }
        }).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new WatermarkSaveCallback(this));
    }

    /**
     * Export PDF
     */
    public final void exportPdf() {

        // The project is saved with the current watermark settings before the PDF is built.
        AppUtils.saveProject(this, file);

        String pdfPath = AppUtils.generateOutputPath();
        // An empty or null page list shows an export error toast instead of starting an export.
        if (imageBeans != null && imageBeans.size() > 0)
        {
            pdfExporter = new ProjectExporter();

            // When the first page is double-sided, both entries hold the one merged image, so
            // index 1 is left out of a copy; imageBeans, handed on to the preview, keeps both.
            List<ProjectBean.ImageBean> pages = new ArrayList<>(imageBeans);
            if (pages.get(0).isDoubleSide() && pages.size() > 1)
            {
                pages.remove(1);
            }

            ProjectExporter.ExportProgressListener progressListener = new ProjectExporter.ExportProgressListener() {
                @Override
                public void onFinished(boolean watermarked, String path) {
                    // Completion is reported off the UI thread, so the path is passed to
                    // WatermarkSaveRunnable via runOnUiThread.
                    runOnUiThread(new WatermarkSaveRunnable(EditWatermarkActivity.this, path));
                }

                @Override
                public void onProgress(int count) {

                }
            };

            // Use each page's anti-theft image, else its signed image, else its filtered image
            ArrayList<String> imagePaths = new ArrayList<>();
            for (int i = 0; i < pages.size(); i++)
            {
                // Only pages with view type 0 are added; others are left out of the PDF.
                if (pages.get(i).getViewType() == 0)
                {
                    // The anti-theft path wins when set. Otherwise the signature path is used,
                    // then the filtered path: a page with only a signature path gives the
                    // signature path, and a page with neither gives the filtered path.
                    if (TextUtils.isEmpty(pages.get(i).getSignaturePath()))
                    {
                        if (TextUtils.isEmpty(pages.get(i).getAntiPath()))
                        {
                            imagePaths.add(pages.get(i).getFilterImagePath());
                        }
                        else
                        {
                            imagePaths.add(pages.get(i).getAntiPath());
                        }
                    }
                    else if (TextUtils.isEmpty(pages.get(i).getAntiPath()))
                    {
                        imagePaths.add(pages.get(i).getSignaturePath());
                    }
                    else
                    {
                        imagePaths.add(pages.get(i).getAntiPath());
                    }
                }
            }

            // A4-sized pages (595 x 841 points)
            PdfCreator pdfCreator = new PdfCreator(this, pdfPath, imagePaths, 595, 841, 1, false, 0);
            pdfExporter.creator = pdfCreator;
            // DialogExportCallback gets the exporter, preview, progress dialog and the listener
            // above, and relays completion to onFinished.
            pdfCreator.listener = new DialogExportCallback(pdfExporter, ivWatermarkPreview, watermarkTask, progressListener);
            pdfCreator.start();
        }
        else
        {
            Toast.makeText(this, R.string.export_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Show back dialog
     */
    public final void showBackDialog() {

        // Built once and reused; the listener is reassigned after each show.
        if (normalDialog == null)
            normalDialog = new NormalDialog(this,getString(R.string.back_text_content),getString(R.string.back), getString(R.string.cancel));

        normalDialog.dialog.show();
        normalDialog.listener = new NormalDialog.OnNormalDialogListener() {
            @Override
            public void onCancel() {
                // Cancel only dismisses any loading indicator and leaves the user on the screen.
                dismissLoading();
            }

            @Override
            public void onRemove() {
                // Confirming closes the activity without saving.
                finish();
            }
        };
    }

    /**
     * Show a rewarded ad and apply the watermark once the reward is earned
     */
    @Override
    public void onWatch() {
        // The outcome is decided on dismissal, not on the reward event, so the watermark is
        // applied only after the ad closes.
        FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();

                if (rewardEarned)
                    applyWatermark();
                else
                    AppUtils.showToast(getString(R.string.anti_theft_fail));
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);

            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();

            }
        };

        // A loaded rewarded ad is shown; its reward callback only sets the flag read on dismissal.
        if (rewardedAd != null)
        {
            rewardedAd.setFullScreenContentCallback(fullScreenContentCallback);
            rewardedAd.show(this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    rewardEarned = true;
                }
            });

        }
        else
        {
            // When no rewarded ad is loaded, the fallback ad unit is loaded, and its f callback
            // applies the watermark immediately.
            ads.interstitial.AdManager.load(this, AdUnitIds.rewardedWatermarkFallback, new ads.interstitial.AdCallbackBase() {
                @Override
                public void f() {
                    rewardEarned = true;
                    applyWatermark();
                }
            });
        }
    }


    @Override
    public void onBackPressed() {
        showBackDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only this request and result code pair triggers re-rendering, an EventAddWatermark post,
        // and a PDF export.
        if (requestCode == 4103 && resultCode == 8199)
        {

            imageBeans = ivWatermarkPreview.applyWatermarks();
            EventBus.getDefault().post(new EventAddWatermark());
            exportPdf();
        }
    }
}
