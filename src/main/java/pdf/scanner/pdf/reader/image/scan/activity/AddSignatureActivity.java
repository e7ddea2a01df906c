/*
 * Collects a hand-drawn signature on a PaintView, lets the user switch pen colour or clear the
 * canvas, and saves the result in the background. init sizes the canvas twice: first to a
 * provisional 1000 x 2000, then to the measured size once layout is done. The next button checks
 * that something was drawn and that the storage permission for the running Android version is
 * granted. It then shows loadingDialog and runs SignatureThumbnailTask on an io thread, handing
 * the result to AddSignatureSaveSubscriber on the main thread.
 */
package pdf.scanner.pdf.reader.image.scan.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.king.signature.view.PaintView;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.config.Config;

import butterknife.BindView;
import butterknife.OnClick;

import rx.Observable;
import rx.plugins.RxJavaObservableExecutionHook;

import pdf.scanner.pdf.reader.image.scan.R;
import app.listeners.AddSignatureSaveSubscriber;
import app.listeners.SignatureThumbnailTask;
import pdf.scanner.pdf.reader.image.scan.base.BaseActivity;

import rx.schedulers.Schedulers;

public class AddSignatureActivity extends BaseActivity {

    @BindView(R.id.paint_view)
    public PaintView mPaintView;
    @BindView(R.id.iv_black_color)
    public ImageView mIvBlackColor;
    @BindView(R.id.iv_blue_color)
    public ImageView mIvBlueColor;
    @BindView(R.id.iv_red_color)
    public ImageView mIvRedColor;
    /**
     * Both this and outputFormat are set on every next tap before any check runs, so they change
     * even when the save stops at a toast.
     */
    public boolean isSaveRequested;
    public String outputFormat;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_signature;
    }

    @Override
    public boolean needsStatusBarPadding() {
        return false;
    }

    public int penColor;

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Orientation requests are ignored
    }

    @Override
    public void init() {
        int logLevel = Config.logLevel;
        // The provisional size lets the view work before layout. post runs after the first layout
        // pass, when getWidth and getHeight are real, and init is repeated with them, for example
        // 1080 x 1600 for a view that fills that area.
        mPaintView.init(1000, 2000, getFilesDir() + "");
        mPaintView.setPaintColor(Color.parseColor("#0B0C10"));
        mPaintView.post(new Runnable() {
            @Override
            public void run() {
                mPaintView.init(mPaintView.getWidth(), mPaintView.getHeight(), getFilesDir() + "");
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_next, R.id.cl_clear_signature, R.id.cl_black_color, R.id.cl_blue_color, R.id.cl_red_color})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_next: {
                int logLevel = Config.logLevel;
                isSaveRequested = true;
                outputFormat = "PNG";

                    // An empty canvas stops here with a toast, and nothing is saved.
                    if (!mPaintView.hasDraw()) {
                        Toast.makeText(getApplicationContext(), R.string.please_write_your_signature, Toast.LENGTH_SHORT).show();
                    } else {
                        // Android 13 (TIRAMISU) and later checks READ_MEDIA_IMAGES, while older
                        // versions check WRITE_EXTERNAL_STORAGE. The permission is only checked,
                        // not requested, and the break leaves the switch before the dialog is
                        // shown.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                                Toast.makeText(getApplicationContext(), R.string.please_turn_on_read_and_write_permissions, Toast.LENGTH_SHORT).show();
                                break;
                            }
                        } else {
                            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                Toast.makeText(getApplicationContext(), R.string.please_turn_on_read_and_write_permissions, Toast.LENGTH_SHORT).show();
                                break;
                            }
                        }

                        // Shown on the main thread before the background work is subscribed.
                        loadingDialog.show();

                        RxJavaObservableExecutionHook executionHook = rx.plugins.RxJavaPlugins.getInstance().getObservableExecutionHook();
                        // Run the signature task on the io scheduler and deliver the result to the callback
                        Observable.just("bitmap")
                                .map(new SignatureThumbnailTask(AddSignatureActivity.this))
                                .subscribeOn(Schedulers.io())
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new AddSignatureSaveSubscriber(this));
                    }
                break;
            }

            case R.id.cl_clear_signature: {
                int logLevel = Config.logLevel;
                mPaintView.reset();
                break;
            }

            case R.id.cl_black_color: {
                int logLevel = Config.logLevel;
                // Each swatch shows only its own check image and sets the pen colour. The black
                // value matches the one set in init, so black is the starting colour.
                mIvBlackColor.setVisibility(View.VISIBLE);
                mIvBlueColor.setVisibility(View.GONE);
                mIvRedColor.setVisibility(View.GONE);
                mPaintView.setPaintColor(Color.parseColor("#0B0C10"));
                break;
            }

            case R.id.cl_blue_color: {
                int logLevel = Config.logLevel;
                mIvBlackColor.setVisibility(View.GONE);
                mIvBlueColor.setVisibility(View.VISIBLE);
                mIvRedColor.setVisibility(View.GONE);
                mPaintView.setPaintColor(Color.parseColor("#3B4C94"));
                break;
            }

            case R.id.cl_red_color: {
                int logLevel = Config.logLevel;
                mIvBlackColor.setVisibility(View.GONE);
                mIvBlueColor.setVisibility(View.GONE);
                mIvRedColor.setVisibility(View.VISIBLE);
                mPaintView.setPaintColor(Color.parseColor("#CD1919"));
                break;
            }
        }
    }
}
