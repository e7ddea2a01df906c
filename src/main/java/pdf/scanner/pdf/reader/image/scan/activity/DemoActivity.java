/*
 * Runs an interactive image-filter screen: a spinner picks one operation, sliders supply its
 * parameters, and each change redraws a preview in mIvTarget. Each operation reads workingBitmap
 * and stores its output in resultBitmap. Choosing another spinner entry makes the last result the
 * new workingBitmap, so operations stack, while resetFilters goes back to originalBitmap. Slider
 * callbacks write the progress into a TextView before calling an apply method, and the apply
 * methods parse those TextViews, so that write has to come first. Most OpenCV work runs on the
 * main thread through Bitmap-to-Mat conversions; the transparency extraction alone runs on an
 * RxJava io thread and posts its result back to the main thread.
 */
package pdf.scanner.pdf.reader.image.scan.activity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.image.filter.AppUtils;

import butterknife.BindView;
import butterknife.OnClick;

import java.io.File;
import java.util.ArrayList;

import org.opencv.core.CvType;
import org.opencv.core.Scalar;
import org.opencv.android.BaseLoaderCallback;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

import pdf.scanner.pdf.reader.image.scan.R;
import app.ui.listeners.SpinnerBeanAdapter;
import pdf.scanner.pdf.reader.image.scan.base.BaseActivity;
import pdf.scanner.pdf.reader.image.scan.bean.SpinnerBean;
import app.listeners.PhotoPopupPermissionCallback;
import app.listeners.PreviewImageLoader;
import app.image.filter.DocumentEnhancer;
import pdf.scanner.pdf.reader.image.scan.util.PhotoPicker;
import app.signature.view.ImageZoomTouchListener;

import rx.Observer;
import rx.plugins.RxJavaPlugins;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.Observable;
import rx.plugins.RxJavaObservableExecutionHook;

import rx.schedulers.Schedulers;

// DemoActivity class that manages OpenCV image processing demo
public class DemoActivity extends BaseActivity implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {

    // Butterknife bound views for UI components
    @BindView(R.id.seekBar_hue)
    public AppCompatSeekBar mHueSeekBar;
    @BindView(R.id.seekBar_saturation)
    public AppCompatSeekBar mSaturationSeekBar;
    @BindView(R.id.seekBar_value)
    public AppCompatSeekBar mValueSeekBar;
    @BindView(R.id.seekBar_red)
    public AppCompatSeekBar mRedSeekBar;
    @BindView(R.id.seekBar_green)
    public AppCompatSeekBar mGreenSeekBar;
    @BindView(R.id.seekBar_blue)
    public AppCompatSeekBar mBlueSeekBar;
    /**
     * The two generic sliders change meaning with the spinner entry: onItemSelected sets their
     * maxima and starting values, and applyOpenCvFilter reads them through mTvProgressValue1 and
     * mTvProgressValue2.
     */
    @BindView(R.id.seekBar_value_1)
    public AppCompatSeekBar mSbValue1;
    @BindView(R.id.seekBar_value_2)
    public AppCompatSeekBar mSbValue2;
    @BindView(R.id.iv_target)
    public ImageView mIvTarget;
    @BindView(R.id.spinner)
    public Spinner mSpinner;
    @BindView(R.id.tv_hue_progress)
    public TextView mTvHueProgress;
    @BindView(R.id.tv_saturation_progress)
    public TextView mTvSaturationProgress;
    @BindView(R.id.tv_value_progress)
    public TextView mTvValueProgress;
    @BindView(R.id.tv_red_progress)
    public TextView mTvRedProgress;
    @BindView(R.id.tv_green_progress)
    public TextView mTvGreenProgress;
    @BindView(R.id.tv_blue_progress)
    public TextView mTvBlueProgress;
    /**
     * These two TextViews, not the sliders, are what applyOpenCvFilter parses with
     * Integer.valueOf, so their text must stay an integer string.
     */
    @BindView(R.id.tv_value_1_progress)
    public TextView mTvProgressValue1;
    @BindView(R.id.tv_value_2_progress)
    public TextView mTvProgressValue2;
    /**
     * Rows holding the two generic sliders; each spinner case shows or hides them so only the
     * parameters its operation reads are visible.
     */
    @BindView(R.id.cl_value_1)
    public ConstraintLayout cl_value_1;
    @BindView(R.id.cl_value_2)
    public ConstraintLayout cl_value_2;

    // Image processing variables
    public Bitmap workingBitmap;
    /**
     * Latest output of any operation, or null after resetFilters. onItemSelected copies it into
     * workingBitmap, which is how one operation builds on the previous one.
     */
    public Bitmap resultBitmap;
    /**
     * Decoded once in init and restored by resetFilters; the Canvas and OpenCV operations here
     * write into new bitmaps rather than into this one.
     */
    public Bitmap originalBitmap;

    // Adapter for the filter spinner
    public SpinnerBeanAdapter filterAdapter;
    /**
     * Set by applyHsvAdjustment from the TextViews on every call; the fields only keep the last
     * derived values.
     */
    public float hueAngle;
    public float saturationScale;
    public float valueScale;
    /**
     * Second slider value as last read and clamped by applyOpenCvFilter, shared across its cases
     * instead of being a local.
     */
    public int value2;

    // PhotoPicker variables
    public PhotoPicker photoPicker;
    public PopupWindow popupWindow;
    /**
     * Evaluated once when the activity object is built, so the picker's path is the same
     * timestamped PNG at the external storage root for this instance; the camera button builds its
     * own fresh path instead.
     */
    public String outputPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
            + String.valueOf(System.currentTimeMillis()) + ".png";
    /**
     * Zero offset for the RGB sliders: applyRgbAdjustment adds the slider values, so 0 leaves each
     * channel as it was.
     */
    public static final int DEFAULT_VALUE = 0;

    // OpenCV engine state callback
    public BaseLoaderCallback licenseCallback = new BaseLoaderCallback(this) {
        @Override
        public void onManagerConnected(int statusCode) {
            // OpenCV's loader reports success as 0, so only other status codes reach the base
            // handler; a successful load, or the direct call with 0 from onResume, does nothing
            // here.
            if (statusCode != 0) {
                super.onManagerConnected(statusCode);
            }
        }
    };

    // Initialization of UI components and image processing setup
    @Override
    public void init() {
        // Set up touch listener for image zoom
        mIvTarget.setOnTouchListener(new ImageZoomTouchListener());
        // One decoded Bitmap object becomes both the working input and the reset target.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_filter_original);
        workingBitmap = bitmap;
        originalBitmap = bitmap;
        mIvTarget.setImageBitmap(bitmap);

        // Register listeners for HSV, RGB, and OpenCV filters
        mHueSeekBar.setOnSeekBarChangeListener(this);
        mSaturationSeekBar.setOnSeekBarChangeListener(this);
        mValueSeekBar.setOnSeekBarChangeListener(this);
        mRedSeekBar.setOnSeekBarChangeListener(this);
        mGreenSeekBar.setOnSeekBarChangeListener(this);
        mBlueSeekBar.setOnSeekBarChangeListener(this);
        mSbValue1.setOnSeekBarChangeListener(this);
        mSbValue2.setOnSeekBarChangeListener(this);

        // Populate the filter selection spinner
        ArrayList<SpinnerBean> items = new ArrayList<>();
        // Both switch statements key on these types, looked up by list position, so an entry can
        // move in the list as long as its type stays with its label.
        items.add(new SpinnerBean(0, "请选择操作"));
        items.add(new SpinnerBean(1, "内核降噪"));
        items.add(new SpinnerBean(2, "高斯降噪"));
        items.add(new SpinnerBean(3, "腐蚀"));
        items.add(new SpinnerBean(4, "膨胀"));
        items.add(new SpinnerBean(5, "二值阈值化(THRESH_BINARY)"));
        items.add(new SpinnerBean(6, "二值阈值化(THRESH_TOZERO)"));
        items.add(new SpinnerBean(7, "二值阈值化(THRESH_TRUNC)"));
        items.add(new SpinnerBean(8, "二值阈值化(THRESH_BINARY_INV)"));
        items.add(new SpinnerBean(9, "二值阈值化(THRESH_TOZERO_INV)"));
        items.add(new SpinnerBean(10, "卷积"));
        items.add(new SpinnerBean(11, "自适应值阈值化(ADAPTIVE_THRESH_MEAN_C)"));
        items.add(new SpinnerBean(12, "自适应值阈值化(ADAPTIVE_THRESH_GAUSSIAN_C)"));
        items.add(new SpinnerBean(13, "锐化"));
        items.add(new SpinnerBean(14, "文字提取(背景透明)"));
        items.add(new SpinnerBean(15, "调HSV"));
        items.add(new SpinnerBean(16, "调RGB"));
        items.add(new SpinnerBean(17, "Canny边缘检测"));

        // Set up the spinner adapter
        filterAdapter = new SpinnerBeanAdapter(this);
        mSpinner.setAdapter(filterAdapter);
        filterAdapter.items = items;
        // The list is assigned after setAdapter, so this notify is what makes the spinner show the
        // entries.
        filterAdapter.notifyDataSetChanged();

        // Handle filter selection events in the spinner
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Promoting the previous result lets operations stack: blur, then pick a binary
                // threshold, and the threshold runs on the blurred image. After resetFilters this
                // is null, so workingBitmap stays the original.
                if (resultBitmap != null) {
                    workingBitmap = resultBitmap;
                }
                TextView tvText = view.findViewById(R.id.tv_text);
                // The size is scaled by density and then passed as sp: with scaledDensity 3.0, 3.0
                // * 5 + 0.5 = 15.5, cast to 15, giving 15sp.
                tvText.setTextSize((int) (getResources().getDisplayMetrics().scaledDensity * 5.0F + 0.5F));

                int type = filterAdapter.items.get(position).getType();
                // Row 1 is shown by default; the cases that don't read it hide it again below.
                cl_value_1.setVisibility(View.VISIBLE);
                switch (type) {
                    case 0:
                        cl_value_1.setVisibility(View.GONE);
                        cl_value_2.setVisibility(View.GONE);
                        break;
                    case 1:
                        // The maximum is set before the progress because a progress is clamped to
                        // the current maximum.
                        mSbValue1.setMax(20);
                        // setProgress fires onProgressChanged when the value changes, which writes
                        // the TextView and runs applyOpenCvFilter with the new selection, so the
                        // preview updates at once: progress 3 gives a 3x3 box blur.
                        mSbValue1.setProgress(3);
                        cl_value_2.setVisibility(View.GONE);
                        break;
                    case 2:
                        mSbValue1.setMax(20);
                        mSbValue2.setMax(100);
                        mSbValue1.setProgress(3);
                        mSbValue2.setProgress(3);
                        cl_value_2.setVisibility(View.GONE);
                        break;
                    case 3:
                        mSbValue1.setMax(20);
                        mSbValue1.setProgress(3);
                        cl_value_2.setVisibility(View.GONE);
                        break;
                    case 4:
                        mSbValue1.setMax(20);
                        mSbValue1.setProgress(3);
                        cl_value_2.setVisibility(View.GONE);
                        break;
                    case 5:
                        // Each setProgress that changes a value fires a preview; after both, the
                        // threshold is 127 and the maximum 255.
                        mSbValue1.setMax(255);
                        mSbValue2.setMax(255);
                        mSbValue1.setProgress(127);
                        mSbValue2.setProgress(255);
                        cl_value_2.setVisibility(View.VISIBLE);
                        break;
                    case 6:
                        mSbValue1.setMax(255);
                        mSbValue2.setMax(255);
                        mSbValue1.setProgress(127);
                        mSbValue2.setProgress(255);
                        cl_value_2.setVisibility(View.VISIBLE);
                        break;
                    case 7:
                        mSbValue1.setMax(255);
                        mSbValue2.setMax(255);
                        mSbValue1.setProgress(127);
                        mSbValue2.setProgress(255);
                        cl_value_2.setVisibility(View.VISIBLE);
                        break;
                    case 8:
                        mSbValue1.setMax(255);
                        mSbValue2.setMax(255);
                        mSbValue1.setProgress(127);
                        mSbValue2.setProgress(255);
                        cl_value_2.setVisibility(View.VISIBLE);
                        break;
                    case 9:
                        mSbValue1.setMax(255);
                        mSbValue2.setMax(255);
                        mSbValue1.setProgress(127);
                        mSbValue2.setProgress(255);
                        cl_value_2.setVisibility(View.VISIBLE);
                        break;
                    case 10:
                        // No setProgress here, so nothing is redrawn until the user moves a
                        // slider.
                        mSbValue1.setMax(100);
                        mSbValue2.setMax(100);
                        cl_value_2.setVisibility(View.VISIBLE);
                        break;
                    case 11:
                        mSbValue1.setMax(255);
                        mSbValue2.setMax(255);
                        cl_value_2.setVisibility(View.VISIBLE);
                        break;
                    case 12:
                        mSbValue1.setMax(255);
                        mSbValue2.setMax(255);
                        cl_value_2.setVisibility(View.VISIBLE);
                        break;
                    case 13:
                        mSbValue1.setMax(100);
                        mSbValue1.setProgress(0);
                        cl_value_1.setVisibility(View.GONE);
                        cl_value_2.setVisibility(View.GONE);
                        DocumentEnhancer enhancer = new DocumentEnhancer();
                        // The enhanced image is shown at once and stored in resultBitmap, so the
                        // next selection builds on it; both rows are hidden since this case reads
                        // no slider.
                        resultBitmap = enhancer.enhance(workingBitmap, false, 100);
                        mIvTarget.setImageBitmap(resultBitmap);
                        break;
                    case 14:
                        cl_value_1.setVisibility(View.GONE);
                        cl_value_2.setVisibility(View.GONE);
                        // The dialog covers the background work; onNext and onError both dismiss
                        // it.
                        DemoActivity.super.loadingDialog.show();
                        Bitmap source = workingBitmap;
                        RxJavaObservableExecutionHook defaultScheduler = RxJavaPlugins.getInstance().getObservableExecutionHook();
                        Observable.just(source)
                                .map(new Func1<Bitmap, Bitmap>() {
                                    @Override
                                    public Bitmap call(Bitmap bitmap) {
                                        // Pipeline: RGBA Mat, grey, fixed binary threshold at 127
                                        // (grey 200 becomes 255, grey 100 becomes 0), back to a
                                        // bitmap, then into a new four-channel Mat whose bytes are
                                        // rewritten pixel by pixel.
                                        Mat startMat = new Mat(bitmap.getHeight(), bitmap.getWidth(), CvType.CV_8UC4);
                                        Utils.bitmapToMat(bitmap, startMat);
                                        startMat.get(0, 0);
                                        Mat endMat = new Mat(bitmap.getHeight(), bitmap.getWidth(), CvType.CV_8UC4);
                                        Mat grayMat = new Mat(bitmap.getHeight(), bitmap.getWidth(), CvType.CV_8UC4);
                                        Imgproc.cvtColor(startMat, grayMat, Imgproc.COLOR_RGBA2GRAY);
                                        Imgproc.threshold(grayMat, endMat, 127, 255, Imgproc.THRESH_BINARY);
                                        // matToBitmap expands the one-channel result so each pixel
                                        // reads R = G = B = grey with full alpha, which the
                                        // all-0xFF test below depends on.
                                        final Bitmap bmp2 = Bitmap.createBitmap(startMat.cols(), startMat.rows(), Bitmap.Config.ARGB_8888);
                                        Utils.matToBitmap(endMat, bmp2);
                                        Mat imgMat = new Mat(bitmap.getHeight(), bitmap.getWidth(), CvType.CV_8UC4);
                                        Utils.bitmapToMat(bmp2, imgMat);
                                        imgMat.channels();
                                        final long time = System.currentTimeMillis();
                                        int channels = imgMat.channels();
                                        // Despite its name this buffer holds every channel of
                                        // every pixel in RGBA order, four bytes per pixel since
                                        // bitmapToMat yields CV_8UC4: a 100x50 image gives 20000
                                        // bytes and count 5000.
                                        final byte[] alpha = new byte[channels * imgMat.rows() * imgMat.cols()];
                                        imgMat.get(0, 0, alpha);
                                        int alp = 0;
                                        int count = alpha.length / 4;
                                        // White pixels become transparent, everything else opaque
                                        while (alp < count) {
                                            // After the binary threshold each pixel is either pure
                                            // white or black; the black ones are rewritten to
                                            // (255, 0, 0, 255), which in RGBA order is opaque red.
                                            if (alpha[alp * 4] == (byte) 0xFF && alpha[alp * 4 + 1] == (byte) 0xFF &&
                                                    alpha[alp * 4 + 2] == (byte) 0xFF && alpha[alp * 4 + 3] == (byte) 0xFF) {
                                                alpha[alp * 4] = 0x00;
                                                alpha[alp * 4 + 1] = 0x00;
                                                alpha[alp * 4 + 2] = 0x00;
                                                alpha[alp * 4 + 3] = 0x00;
                                            } else {
                                                alpha[alp * 4] = (byte) 0xFF;
                                                alpha[alp * 4 + 1] = 0x00;
                                                alpha[alp * 4 + 2] = 0x00;
                                                alpha[alp * 4 + 3] = (byte) 0xFF;
                                            }
                                            alp++;
                                        }
                                        // Writing the buffer back is what changes the Mat; without
                                        // this put the result would be the plain black-and-white
                                        // image.
                                        imgMat.put(0, 0, alpha);
                                        long time1 = System.currentTimeMillis();
                                        Bitmap result = Bitmap.createBitmap(startMat.cols(), startMat.rows(), Bitmap.Config.ARGB_8888);
                                        Utils.matToBitmap(imgMat, result);
                                        result.getWidth();
                                        result.getHeight();
                                        return result;
                                    }
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<Bitmap>() {
                                    @Override
                                    public void onNext(Bitmap bitmap) {
                                        // observeOn puts this on the main thread, so the dialog,
                                        // the view and resultBitmap can be touched here.
                                        dismissLoading();
                                        resultBitmap = bitmap;
                                        mIvTarget.setImageBitmap(bitmap);
                                    }

                                    @Override
                                    public void onCompleted() {
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        // A failure in any step of the map lands here, and
                                        // resultBitmap keeps its previous value.
                                        dismissLoading();
                                        Toast.makeText(DemoActivity.this, "文字提取失败", Toast.LENGTH_LONG).show();
                                    }
                                });
                        break;

                    case 15:
                        // The centre value 127 means no hue rotation and a scale of 1.0 for
                        // saturation and value, so once all three have fired, the preview equals
                        // workingBitmap.
                        mHueSeekBar.setProgress(127);
                        mSaturationSeekBar.setProgress(127);
                        mValueSeekBar.setProgress(127);
                        cl_value_1.setVisibility(View.GONE);
                        cl_value_2.setVisibility(View.GONE);
                        break;
                    case 16:
                        // Zero offsets make applyRgbAdjustment produce an unchanged copy of
                        // workingBitmap.
                        mRedSeekBar.setProgress(DEFAULT_VALUE);
                        mGreenSeekBar.setProgress(DEFAULT_VALUE);
                        mBlueSeekBar.setProgress(DEFAULT_VALUE);
                        cl_value_1.setVisibility(View.GONE);
                        cl_value_2.setVisibility(View.GONE);
                        break;
                    case 17:
                        mSbValue1.setMax(100);
                        mSbValue2.setMax(100);
                        cl_value_2.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Initialize PhotoPicker for image selection
        PhotoPicker.Builder builder = new PhotoPicker.Builder(this);
        // With cropping off, the camera and gallery results load the picked file directly instead
        // of calling startCrop.
        builder.crop = false;
        builder.outputWidth = 300;
        builder.outputHeight = 300;
        builder.path = outputPath;
        // onActivityResult casts this callback to PreviewImageLoader, so it has to stay that type.
        builder.callback = new PreviewImageLoader(this);
        photoPicker = new PhotoPicker(builder);
        // Both parameter rows start hidden until an entry is chosen.
        cl_value_1.setVisibility(View.GONE);
        cl_value_2.setVisibility(View.GONE);

    }

    // Handle the result from the photo selection process
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // finish() only schedules the close, so the code below still runs; since 2449 is not
        // RESULT_OK (-1), the switch is skipped for it.
        if (resultCode == 2449) {
            finish();
        }
        PhotoPicker picker = photoPicker;
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 2018 is the request code the camera button starts; it sets picker.imagePath
                // before the capture, so the photo is read from that path.
                case 2018: {
                    File file = picker.sourceFile = new File(picker.imagePath);
                    if (picker.crop) {
                        String cropPath = picker.getCropPath();
                        File croppedFile = picker.croppedFile = new File(cropPath);
                        picker.startCrop(picker.sourceFile, croppedFile);
                        break;
                    }
                    PhotoPicker.Callback callback = picker.callback;
                    if (callback != null) {
                        ((PreviewImageLoader) callback).loadImage(file);
                        Toast.makeText(((PreviewImageLoader) picker.callback).activity, "拍照成功～",
                                Toast.LENGTH_LONG).show();
                    }
                    break;
                }
                case 2019: {
                    if (data != null) {
                        Uri uri = data.getData();
                        // The gallery returns a content Uri, and its "_data" column is queried for
                        // a file path.
                        String[] projection = {"_data"};
                        ContentResolver contentResolver = picker.activity.getContentResolver();
                        Cursor cursor;
                        if (uri != null) {
                            cursor = contentResolver.query(uri, projection, null, null, null);
                        } else {
                            cursor = null;
                        }
                        String path;
                        if (cursor != null) {
                            try {
                                int columnIndex = cursor.getColumnIndex("_data");
                                // A null Uri, a null cursor, a missing column or an empty result
                                // all fall back to an empty path, which gives new File("").
                                path = columnIndex >= 0 && cursor.moveToFirst() ? cursor.getString(columnIndex) : null;
                            } finally {
                                cursor.close();
                            }
                            if (path == null) {
                                path = "";
                            }
                        } else {
                            path = "";
                        }
                        File file = picker.sourceFile = new File(path);
                        if (picker.crop) {
                            String cropPath = picker.getCropPath();
                            File croppedFile = picker.croppedFile = new File(cropPath);
                            picker.startCrop(picker.sourceFile, croppedFile);
                            break;
                        }
                        PhotoPicker.Callback callback = picker.callback;
                        if (callback != null) {
                            ((PreviewImageLoader) callback).loadImage(file);
                            Toast.makeText(((PreviewImageLoader) picker.callback).activity, "从本地选取图片成功～",
                                    Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(((PreviewImageLoader) picker.callback).activity, "从本地图库获取到的数据为空！",
                                Toast.LENGTH_LONG).show();
                    }
                    break;
                }
                case 2020: {
                    if (data != null) {
                        // The crop result loads the file stored in picker.croppedFile before
                        // startCrop; data is only checked for null, not read.
                        File croppedFile = picker.croppedFile;
                        String message = "LuBanYaSuo: ======>" + croppedFile;
                        PhotoPicker.Callback callback = picker.callback;
                        if (callback != null) {
                            ((PreviewImageLoader) callback).loadImage(croppedFile);
                        }
                    } else {
                        Toast.makeText(((PreviewImageLoader) picker.callback).activity, "系统裁剪失败，无法获取裁剪数据",
                                Toast.LENGTH_LONG).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_demo;
    }

    @OnClick({R.id.cl_clear, R.id.tv_add_photo})
    public void onViewClicked(View view) {
        // cl_clear undoes all filtering. tv_add_photo asks for camera and storage permissions and
        // leaves what follows a grant to PhotoPopupPermissionCallback.
        int viewId = view.getId();
        if (viewId == R.id.cl_clear) {
            resetFilters();
        } else if (viewId == R.id.tv_add_photo) {
            String[] permissions = new String[]{"android.permission.CAMERA",
                    "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
            PhotoPopupPermissionCallback permissionCallback = new PhotoPopupPermissionCallback(this);
            permissionHelper.requestPermissions(permissions, true, permissionCallback);
        }
    }

    public final void resetFilters() {
        // Each reset that changes a slider fires onProgressChanged and redraws from the current
        // working image. The assignments below overwrite that result, so they must come after the
        // resets.
        mHueSeekBar.setProgress(127);
        mSaturationSeekBar.setProgress(127);
        mValueSeekBar.setProgress(127);
        mRedSeekBar.setProgress(DEFAULT_VALUE);
        mGreenSeekBar.setProgress(DEFAULT_VALUE);
        mBlueSeekBar.setProgress(DEFAULT_VALUE);
        resultBitmap = null;
        workingBitmap = originalBitmap;
        mIvTarget.setImageBitmap(workingBitmap);
        // If the selection changes, this runs onItemSelected with resultBitmap already null, which
        // keeps the original and hides both rows.
        mSpinner.setSelection(0);
    }

    @Override
    public void onClick(View v) {
        // Handles the photo popup's buttons; each branch dismisses popupWindow first, so it must
        // be set before these clicks arrive.
        switch (v.getId()) {
            case R.id.cl_popu_photograph: {
                popupWindow.dismiss();
                PhotoPicker picker = photoPicker;
                // Each capture gets a new timestamped PNG at the external storage root, and the
                // parent directory is created if it is missing.
                picker.imagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                        + String.valueOf(System.currentTimeMillis()) + ".png";
                picker.requestType = 101;
                File file = new File(picker.imagePath);
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                if (Build.VERSION.SDK_INT >= 24) {
                    ContentValues values = new ContentValues(1);
                    values.put("_data", file.getAbsolutePath());
                    picker.imageUri = picker.activity.getApplication().getContentResolver()
                            .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                } else {
                    picker.imageUri = Uri.fromFile(file);
                }
                // "output" is the EXTRA_OUTPUT key, which tells the camera app to write the full
                // image to imageUri; request code 2018 routes the result to the camera branch of
                // onActivityResult.
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                intent.putExtra("output", picker.imageUri);
                picker.activity.startActivityForResult(intent, 2018);
                break;
            }
            case R.id.cl_popu_photo_album: {
                popupWindow.dismiss();
                PhotoPicker picker = photoPicker;
                picker.requestType = 102;
                Intent intent = new Intent("android.intent.action.PICK");
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                // Request code 2019 routes the picked image to the gallery branch of
                // onActivityResult.
                picker.activity.startActivityForResult(intent, 2019);
                break;
            }
            case R.id.btn_popu_cancel:
                popupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * adjust HSV
     */
    public final void applyHsvAdjustment() {
        // obtain SeekBar values
        int hueProgress = Integer.valueOf(mTvHueProgress.getText().toString());
        // All three values come from the TextViews, so onProgressChanged must write the text
        // before calling this; the sliders not being moved contribute the text they last wrote.
        int saturationProgress = Integer.valueOf(mTvSaturationProgress.getText().toString());
        int brightnessProgress = Integer.valueOf(mTvValueProgress.getText().toString());
        // calculate adjustment value
        hueAngle = 1 * (hueProgress - 127) / 127.0f * 180;
        saturationScale = 1 * saturationProgress / 127.0f;
        valueScale = 1 * brightnessProgress / 127.0f;

        // apply HUE adjustment
        Bitmap bitmap = workingBitmap;
        float hue = hueAngle;
        float saturation = saturationScale;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        ColorMatrix hueMatrix = new ColorMatrix();
        // Rotating about the red, green and blue axes by the same angle approximates a hue shift;
        // postConcat chains the three rotations in that order.
        hueMatrix.setRotate(0, hue);
        ColorMatrix hueAxisRotation = new ColorMatrix();
        hueAxisRotation.setRotate(1, hue);
        hueMatrix.postConcat(hueAxisRotation);
        hueAxisRotation.setRotate(2, hue);
        hueMatrix.postConcat(hueAxisRotation);
        ColorMatrix saturationMatrix = new ColorMatrix();
        saturationMatrix.setSaturation(saturation);
        ColorMatrix valueMatrix = new ColorMatrix();
        valueMatrix.setScale(valueScale, valueScale, valueScale, 1);
        // The composed order is hue, then saturation, then value; setScale keeps the alpha factor
        // at 1, so transparency is unchanged.
        ColorMatrix imageMatrix = new ColorMatrix();
        imageMatrix.postConcat(hueMatrix);
        imageMatrix.postConcat(saturationMatrix);
        imageMatrix.postConcat(valueMatrix);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(imageMatrix));
        // Drawing through the filtered Paint into a new bitmap leaves workingBitmap as it was, so
        // moving a slider again recomputes from the same input instead of compounding.
        Bitmap dstBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dstBmp);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        resultBitmap = dstBmp;
        mIvTarget.setImageBitmap(resultBitmap);
    }

    /**
     * RGB调整
     */
    public final void applyRgbAdjustment() {
        // Reads workingBitmap each time, so only the current offsets apply and they don't
        // accumulate.
        Mat matSrc = new Mat(workingBitmap.getHeight(), workingBitmap.getWidth(), CvType.CV_8UC4);
        Utils.bitmapToMat(workingBitmap, matSrc);
        Scalar avgScalar = Core.mean(matSrc);
        int redValue = Integer.valueOf(mTvRedProgress.getText().toString());
        int greenValue = Integer.valueOf(mTvGreenProgress.getText().toString());
        int blueValue = Integer.valueOf(mTvBlueProgress.getText().toString());
        double avgRed = avgScalar.val[0];
        double avgGreen = avgScalar.val[1];
        double avgBlue = avgScalar.val[2];
        double avgTransparent = avgScalar.val[3];
        Mat mat2 = new Mat();
        // Adds the offsets to R, G and B with OpenCV's saturating add and 0 to alpha: a red of 250
        // plus a slider of 20 stays at 255. Offsets only add, so no slider darkens a channel.
        Core.add(matSrc, new Scalar(redValue, greenValue, blueValue, 0), mat2);
        Bitmap newBitMap = Bitmap.createBitmap(matSrc.cols(), matSrc.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(mat2, newBitMap);
        resultBitmap = newBitMap;
        mIvTarget.setImageBitmap(resultBitmap);
    }

    /**
     * perform openCV filter transform
     */
    public final void applyOpenCvFilter() {
        // Slider 1 is parsed once here; the cases that use slider 2 parse mTvProgressValue2
        // themselves and store it in value2.
        int prgValue1 = Integer.valueOf(mTvProgressValue1.getText().toString());
        // prepare Mat
        Mat matSrc = new Mat(workingBitmap.getHeight(), workingBitmap.getWidth(), CvType.CV_8UC4);
        Utils.bitmapToMat(workingBitmap, matSrc);
        Mat mat2 = new Mat();
        Mat gray = new Mat();
        // apply transform
        int selectPosition = mSpinner.getSelectedItemPosition();
        SpinnerBean spinnerBean = filterAdapter.items.get(selectPosition);
        int type = spinnerBean.getType();
        switch (type) {
            case 0:
                break;
            case 1:
                // The box blur size is made odd: progress 4 gives a 5x5 kernel, and 0 gives 1x1,
                // which leaves the image as it is.
                if (prgValue1 % 2 == 0) {
                    prgValue1++;
                }
                Imgproc.blur(matSrc, mat2, new org.opencv.core.Size(prgValue1, prgValue1));
                break;
            case 2:
                value2 = Integer.valueOf(mTvProgressValue2.getText().toString());
                // GaussianBlur needs an odd, positive size, hence the same rounding; both sigmas
                // are fixed at 3.
                if (prgValue1 % 2 == 0) {
                    prgValue1++;
                }
                Imgproc.GaussianBlur(matSrc, mat2, new org.opencv.core.Size(prgValue1, prgValue1), 3.0, 3.0);
                break;
            case 3:
                // Iterations are at least 1, and the empty kernel makes OpenCV use its default 3x3
                // rectangle, so progress 3 erodes three times in a row.
                if (prgValue1 < 1) {
                    prgValue1 = 1;
                }
                Mat kernel3 = new Mat();
                Scalar SC = new Scalar(1);
                Imgproc.erode(matSrc, mat2, kernel3, new org.opencv.core.Point(-1, -1), prgValue1, 1, new Scalar(SC.val[0], SC.val[1], SC.val[2], SC.val[3]));
                break;
            case 4:
                if (prgValue1 < 1) {
                    prgValue1 = 1;
                }
                Mat kernel4 = new Mat();
                Scalar CC = new Scalar(1);
                Imgproc.dilate(matSrc, mat2, kernel4, new org.opencv.core.Point(-1, -1), prgValue1, 1, new Scalar(CC.val[0], CC.val[1], CC.val[2], CC.val[3]));
                break;
            case 5:
                if (prgValue1 < 1) {
                    prgValue1 = 1;
                }
                value2 = Integer.valueOf(mTvProgressValue2.getText().toString());
                if (value2 < 1) {
                    value2 = 1;
                }

                // Thresholds run on a one-channel grey copy, and both values are raised to at
                // least 1. With 127 and 255, grey 200 becomes 255 and grey 100 becomes 0.
                Imgproc.cvtColor(matSrc, gray, Imgproc.COLOR_RGBA2GRAY);
                Imgproc.threshold(gray, mat2, prgValue1, value2, Imgproc.THRESH_BINARY);
                break;
            case 6:
                if (prgValue1 < 1) {
                    prgValue1 = 1;
                }
                value2 = Integer.valueOf(mTvProgressValue2.getText().toString());
                if (value2 < 1) {
                    value2 = 1;
                }
                Imgproc.cvtColor(matSrc, gray, Imgproc.COLOR_RGBA2GRAY);
                // THRESH_TOZERO keeps grey above the threshold and zeroes the rest, so the maximum
                // has no effect on the result.
                Imgproc.threshold(gray, mat2, prgValue1, value2, Imgproc.THRESH_TOZERO);
                break;
            case 7:
                if (prgValue1 < 1) {
                    prgValue1 = 1;
                }
                value2 = Integer.valueOf(mTvProgressValue2.getText().toString());
                if (value2 < 1) {
                    value2 = 1;
                }
                Imgproc.cvtColor(matSrc, gray, Imgproc.COLOR_RGBA2GRAY);
                // THRESH_TRUNC caps values above the threshold at the threshold itself: with 127,
                // grey 200 becomes 127.
                Imgproc.threshold(gray, mat2, prgValue1, value2, Imgproc.THRESH_TRUNC);
                break;
            case 8:
                if (prgValue1 < 1) {
                    prgValue1 = 1;
                }
                value2 = Integer.valueOf(mTvProgressValue2.getText().toString());
                if (value2 < 1) {
                    value2 = 1;
                }
                Imgproc.cvtColor(matSrc, gray, Imgproc.COLOR_RGBA2GRAY);
                // THRESH_BINARY_INV sets values above the threshold to 0 and the rest to the
                // maximum.
                Imgproc.threshold(gray, mat2, prgValue1, value2, Imgproc.THRESH_BINARY_INV);
                break;
            case 9:
                if (prgValue1 < 1) {
                    prgValue1 = 1;
                }
                value2 = Integer.valueOf(mTvProgressValue2.getText().toString());
                if (value2 < 1) {
                    value2 = 1;
                }
                Imgproc.cvtColor(matSrc, gray, Imgproc.COLOR_RGBA2GRAY);
                // THRESH_TOZERO_INV sets values above the threshold to 0 and leaves the rest as
                // they are.
                Imgproc.threshold(gray, mat2, prgValue1, value2, Imgproc.THRESH_TOZERO_INV);
                break;
            case 10:
                int kernelParity = prgValue1 / 10 % 2;
                value2 = Integer.valueOf(mTvProgressValue2.getText().toString());
                value2 = value2 / 10;
                if (value2 < 1) {
                    value2 = 1;
                }
                Mat kernel1 = new Mat(3, 3, CvType.CV_32FC1);
                // The 3x3 kernel has -1 on the four neighbours and slider 2 divided by 10 at the
                // centre. Progress 50 gives 5, so the weights sum to 1 and the image sharpens at
                // the same brightness; progress 100 gives 10 and a brighter image; below 20 the
                // centre is 1. The 8-bit output depth clamps results to 0..255.
                kernel1.put(0, 0, 0, -1, 0, -1, value2, -1, 0, -1, 0);
                Imgproc.filter2D(matSrc, mat2, matSrc.depth(), kernel1);
                break;

            case 11:
                // The block size must be odd and at least 3: progress 4 gives 5, and 0 or 1 gives
                // 3. Slider 2 is the constant C subtracted from the local mean, rounded up to odd,
                // so 10 becomes 11.
                if (prgValue1 % 2 == 0) {
                    prgValue1++;
                }
                if (prgValue1 < 3) {
                    prgValue1 = 3;
                }
                int progressValue3 = Integer.valueOf(mTvProgressValue2.getText().toString());
                value2 = progressValue3;
                if (value2 % 2 == 0) {
                    value2++;
                }
                Imgproc.cvtColor(matSrc, gray, Imgproc.COLOR_RGBA2GRAY);
                Imgproc.adaptiveThreshold(gray, mat2, 255, Imgproc.ADAPTIVE_THRESH_MEAN_C, Imgproc.THRESH_BINARY, prgValue1, value2);
                break;
            case 12:
                // Same rules as case 11, but the threshold is a Gaussian-weighted neighbourhood
                // sum minus C instead of the plain mean.
                if (prgValue1 % 2 == 0) {
                    prgValue1++;
                }
                if (prgValue1 < 3) {
                    prgValue1 = 3;
                }
                int progressValue4 = Integer.valueOf(mTvProgressValue2.getText().toString());
                value2 = progressValue4;
                if (value2 % 2 == 0) {
                    value2++;
                }
                Imgproc.cvtColor(matSrc, gray, Imgproc.COLOR_RGBA2GRAY);
                Imgproc.adaptiveThreshold(gray, mat2, 255, Imgproc.ADAPTIVE_THRESH_GAUSSIAN_C, Imgproc.THRESH_BINARY, prgValue1, value2);
                break;
            case 13:
                DocumentEnhancer enhancer = new DocumentEnhancer();
                // Builds a one-channel float image scaled to 0..1 from workingBitmap and passes it
                // through the enhancer's shadowCorrect and then adjustLevels.
                Mat rgb = new Mat();
                Utils.bitmapToMat(workingBitmap, rgb);
                enhancer.outputBitmap = Bitmap.createBitmap(rgb.cols(), rgb.rows(), Bitmap.Config.ARGB_8888);
                Imgproc.cvtColor(rgb, rgb, Imgproc.COLOR_RGBA2GRAY);
                rgb.convertTo(rgb, CvType.CV_32FC1, 1.0 / 255);
                mat2 = enhancer.adjustLevels(enhancer.shadowCorrect(rgb, 100));
                break;
            case 14:

                break;
            case 17:
                // Canny uses slider 1 as the lower and slider 2 as the upper hysteresis threshold,
                // each at least 1, with a 3x3 Sobel aperture; the output is an edge map of 0s and
                // 255s.
                int progressValue21 = Integer.valueOf(mTvProgressValue2.getText().toString());
                value2 = progressValue21;
                if (prgValue1 < 1) {
                    prgValue1 = 1;
                }
                if (value2 < 1) {
                    value2 = 1;
                }
                Imgproc.cvtColor(matSrc, gray, Imgproc.COLOR_RGBA2GRAY);
                Imgproc.Canny(gray, mat2, prgValue1, value2, 3, false);
                break;
            default:
                break;
        }

        // set thumb
        Bitmap newBitMap = Bitmap.createBitmap(matSrc.cols(), matSrc.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(mat2, newBitMap);
        resultBitmap = newBitMap;
        mIvTarget.setImageBitmap(resultBitmap);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Each slider writes its progress to its TextView and then runs the matching apply method,
        // which parses that text; swapping the two lines would filter with the previous value.
        switch (seekBar.getId()) {
            case R.id.seekBar_hue:
                mTvHueProgress.setText(String.valueOf(progress));
                applyHsvAdjustment();
                break;
            case R.id.seekBar_saturation:
                mTvSaturationProgress.setText(String.valueOf(progress));
                applyHsvAdjustment();
                break;
            case R.id.seekBar_value:
                mTvValueProgress.setText(String.valueOf(progress));
                applyHsvAdjustment();
                break;
            case R.id.seekBar_red:
                mTvRedProgress.setText(String.valueOf(progress));
                applyRgbAdjustment();
                break;
            case R.id.seekBar_green:
                mTvGreenProgress.setText(String.valueOf(progress));
                applyRgbAdjustment();
                break;
            case R.id.seekBar_blue:
                mTvBlueProgress.setText(String.valueOf(progress));
                applyRgbAdjustment();
                break;
            case R.id.seekBar_value_1:
                mTvProgressValue1.setText(String.valueOf(progress));
                applyOpenCvFilter();
                break;
            case R.id.seekBar_value_2:
                mTvProgressValue2.setText(String.valueOf(progress));
                applyOpenCvFilter();
                break;
            default:
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // OpenCV must be loaded before any Mat call here; if it already is, the callback is
        // invoked with 0, which the override above ignores.
        if (!AppUtils.isOpenCvLoaded()) {
            AppUtils.bindOpenCvEngine("4.5.1", this, licenseCallback);
        } else {
            licenseCallback.onManagerConnected(0);
        }
    }

}
