/*
 * Lets the user pick a filter and tune brightness, contrast and sharpen for each scanned page
 * passed in the intent, then hands all pages to a batch processor. init reads the page list, makes
 * a screen-sized thumbnail per page for a carousel ViewPager2, fills a horizontal filter strip and
 * loads a preview bitmap of the current page. Every handler reads and writes the page bean at
 * currentIndex, so that index ties the strip, the seek bar and the carousel together. Seek bar
 * changes re-filter previewBitmap with the three adjustment fields, so loadPreviewBitmap and
 * loadAdjustments must run for a page before it is adjusted. Confirm passes the whole list to
 * ImageFilterProcessor, with this activity as its callback.
 */
package pdf.scanner.pdf.reader.image.scan.activity;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.config.Config;
import ads.interstitial.AdManager;
import lib.kit.android.core.ads.AdUnit;
import app.ads2.AdUnitIds;
import app.dialog.ConfirmDialog;
import app.image.filter.ImageFilter;
import app.image.filter.FilterApplier;
import app.image.filter.ImageFilterProcessor;
import app.image.filter.ImageUtils;
import app.image.filter.LoadingDialog;
import app.listeners.CarouselPageTransformer;
import app.listeners.PhotoFilterAdLoadCallback;
import app.listeners.PhotoFilterBitmapCallback;
import app.listeners.PhotoFilterPageListener;
import app.listeners.PhotoFilterResultCallback;
import app.image.filter.AppUtils;
import app.signature.view.SelectFilterTextDelegate;
import app.signature.view.UbuntuBoldFontProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.opencv.android.BaseLoaderCallback;

import org.greenrobot.eventbus.ThreadMode;

import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.adapter.PhotoFilterPagerTwoAdapter;
import pdf.scanner.pdf.reader.image.scan.adapter.PhotoFilterRecyclerViewAdapter;
import pdf.scanner.pdf.reader.image.scan.base.AbsBaseRecyclerViewAdapter;
import pdf.scanner.pdf.reader.image.scan.base.BaseActivity;
import pdf.scanner.pdf.reader.image.scan.bean.FilterBean;
import pdf.scanner.pdf.reader.image.scan.bean.ProjectBean;

/**
 * Serves as the click listener for the filter strip, the callback for batch processing and the
 * exit dialog, and the listener for the adjustment radio group and seek bar; onResult and both
 * seek bar tracking hooks are empty.
 */
public class PhotoFilterActivity extends BaseActivity implements AbsBaseRecyclerViewAdapter.ItemClickListener, ImageFilterProcessor.FilterCallback, ImageFilter.ResultListener, ConfirmDialog.ConfirmCancelCallback,
        RadioGroup.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {

    public static List<Class> skipActivities = Arrays.asList(PdfProjectActivity.class);
    public static List<AdUnit> adPlacements = Arrays.asList(AdUnitIds.adSlot5);
    /**
     * Intent flags read once in init; the three side flags are stamped onto every page bean.
     */
    public boolean isAddPage;
    public boolean isEditMode;
    public boolean isSingleSide, isDoubleSide, isPassport;
    /**
     * Filter strip adapter; its data list is the same filterBeans list, so check marks set on
     * either are seen by both.
     */
    public PhotoFilterRecyclerViewAdapter filterAdapter;
    /**
     * Engine for the live preview: onProgressChanged calls its enhance on previewBitmap.
     */
    public ImageFilter filterHelper;
    /**
     * Downscaled copy of the current page's cropped image; the seek bar filters this copy, not the
     * file on disk.
     */
    public Bitmap previewBitmap;
    /**
     * Pages received under the "data" extra; each bean carries its filter type, brightness,
     * contrast, sharpen, parameter state and the bitmap the carousel shows.
     */
    public List<ProjectBean.ImageBean> imageBeans;
    /**
     * The seven filter entries in strip order; their filter types are not their positions, so
     * AppUtils.findFilterPosition converts a type into a position.
     */
    public List<FilterBean> filterBeans;

    /**
     * Loading dialog shown while confirm processes the pages.
     */
    public LoadingDialog imageProcessor;

    @BindView(R.id.vp_photo_filter)
    public ViewPager2 vpPhotoFilter;
    @BindView(R.id.tv_page_number)
    public TextView mTvPageNumber;
    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.iv_confirm)
    public ImageView mIvConfirm;
    @BindView(R.id.rg_photo_filter)
    public RadioGroup rgPhotoFilter;
    @BindView(R.id.tv_filter_progress)
    public TextView tvFilterProgress;
    @BindView(R.id.sb_photo_filter)
    public SeekBar sbPhotoFilter;
    @BindView(R.id.rb_brightness)
    public RadioButton rbBrightness;
    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.view_lat_btn)
    public View mViewLatBtn;
    @BindView(R.id.lav_filter_guide)
    public LottieAnimationView mLottieAnimationView;
    @BindView(R.id.rl_view_pager)
    public RelativeLayout rlViewPager;
    @BindView(R.id.cl_guid)
    public ConstraintLayout mClGuid;
    @BindView(R.id.cl_apply_all)
    public ConstraintLayout mClApplyAll;
    @BindView(R.id.cb_all_filter)
    public CheckBox mCbAllFilter;
    @BindView(R.id.cl_open_vip)
    public ConstraintLayout clOpenVip;
    @BindView(R.id.tv_free_trial_times)
    public TextView mTvFreeTrialTimes;

    /**
     * Passes a status on to the base handling only when it is nonzero, so the direct call with 0
     * that init makes when OpenCV is already loaded does nothing.
     */
    public BaseLoaderCallback stateCallback = new BaseLoaderCallback(this) {

        @Override
        public void onManagerConnected(final int status) {
            if (status != 0) {
                super.onManagerConnected(status);
            }
        }
    };
    /**
     * Index into imageBeans of the page being edited, taken from the "currentEditIndex" extra; the
     * page counter, the adjustments and the filter check mark all follow it.
     */
    public int currentIndex = 0;

    /**
     * Set once confirm starts; after that the back key is still consumed but no longer opens the
     * exit dialog.
     */
    public boolean isConfirming = false;

    /**
     * Registers with EventBus before anything else so "refreshVIP" events can reach getEvent;
     * onDestroy unregisters.
     */
    @Override
    public void init() {
        //注册
        EventBus.getDefault().register(this);
        AdManager.attach(this);

        isConfirming = false;

        // 绑定opencv
        if (!AppUtils.isOpenCvLoaded()) {
            AppUtils.bindOpenCvEngine("4.5.1", this, stateCallback);
        } else {
            stateCallback.onManagerConnected(0);
        }

        setTouchListeners(mIvConfirm);


        isAddPage = getIntent().getBooleanExtra("isAddPage", false);
        isEditMode = getIntent().getBooleanExtra("isEdit", false);

        isSingleSide = getIntent().getBooleanExtra("singleSide", false);
        isDoubleSide = getIntent().getBooleanExtra("doubleSide", false);
        isPassport = getIntent().getBooleanExtra("passport", false);

        // The loop below calls size on this list before the null check further down.
        imageBeans = getIntent().getExtras().getParcelableArrayList("data");
        for (int i = 0; i < imageBeans.size(); i++) {
            imageBeans.get(i).setSingleSide(isSingleSide);
            imageBeans.get(i).setDoubleSide(isDoubleSide);
            imageBeans.get(i).setPassport(isPassport);
        }

        int filterIndex = 0;//滤镜的index
        if (imageBeans != null && imageBeans.size() > 0) {//单选和多选


            // A single page hides the apply-to-all row, since there is nothing to copy settings
            // to; several pages show it.
            if (imageBeans != null && imageBeans.size() == 1) {
                mClApplyAll.setVisibility(View.GONE);

                if (imageBeans.get(0).isSingleSide() || imageBeans.get(0).isDoubleSide()
                        || imageBeans.get(0).isPassport()) {
                    if (imageBeans.get(0).isSingleSide()) {
                        int isSF = Config.flag;
                    }

                    if (imageBeans.get(0).isDoubleSide()) {
                        int isSF = Config.flag;
                    }
                    if (imageBeans.get(0).isPassport()) {
                        int isSF = Config.flag;
                    }
                } else {
                    int isSF = Config.flag;
                }
            } else {
                if (imageBeans.get(0).isSingleSide() || imageBeans.get(0).isDoubleSide() || imageBeans.get(0).isPassport()) {
                    if (imageBeans.get(0).isSingleSide()) {
                        int isSF = Config.flag;
                    }
                } else {
                    int isSF = Config.flag;
                }
                mClApplyAll.setVisibility(View.VISIBLE);
            }

            // The first page's filter type chooses which strip entry starts checked;
            // syncFilterSelection later re-checks it for currentIndex.
            filterIndex = imageBeans.get(0).getFilterIndex();

            currentIndex = getIntent().getIntExtra("currentEditIndex", 0);
            // One-based counter, e.g. currentIndex 2 with five pages shows "3/5".
            mTvPageNumber.setText((currentIndex + 1) + "/" + imageBeans.size());
        }

        filterAdapter = new PhotoFilterRecyclerViewAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(filterAdapter);
        List<FilterBean> data = new ArrayList<>();

        // Strip order holds types 0, 5, 1, 2, 6, 3, 4, so, for example, type 5 sits at position 1.
        data.add(new FilterBean(0, R.drawable.icon_filter_original, getResources().getString(R.string.original)));
        data.add(new FilterBean(5, R.drawable.icon_filter_vip_b_w, getResources().getString(R.string.thick)));
        data.add(new FilterBean(1, R.drawable.icon_filter_sharpen, getResources().getString(R.string.sharpen)));
        data.add(new FilterBean(2, R.drawable.icon_filter_b_w, "B&W"));
        data.add(new FilterBean(6, R.drawable.icon_filter_vip_lighten, getResources().getString(R.string.saturation)));
        data.add(new FilterBean(3, R.drawable.icon_filter_gray, getResources().getString(R.string.grayscale)));
        data.add(new FilterBean(4, R.drawable.icon_filter_lighten, getResources().getString(R.string.lighten)));
        filterBeans = data;
        //默认选中当前滤镜
        int index = app.image.filter.AppUtils.findFilterPosition(filterIndex);
        filterBeans.get(index).setChecked(true);
        filterAdapter.setData(filterBeans);
        if (filterAdapter != null) {
            filterAdapter.updateNetworkState();
        }
        filterAdapter.itemClickListener = this;

        //计算 RecyclerView 的左右边距
        int intervalWidth = getResources().getDisplayMetrics().widthPixels - AppUtils.dpToPxUnchecked(this, 58f) * 5;
        // Splits the leftover into six gaps and uses half a gap on each side: 210 / 6 / 2 = 17
        // with integer division, applied as a pixel margin.
        int marginDp = intervalWidth / 6 / 2;
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mRecyclerView.getLayoutParams();
        layoutParams.leftMargin = marginDp;
        layoutParams.rightMargin = marginDp;
        mRecyclerView.setLayoutParams(layoutParams);

        // Its listener is this activity, whose onResult is empty.
        filterHelper = new ImageFilter();
        filterHelper.listener = this;

        //更新确认按钮状态
        updateConfirmButton();

        if (imageBeans != null && imageBeans.size() != 0) {
            // Moves the check mark to the filter of the page at currentIndex, which may differ
            // from page 0 used above.
            syncFilterSelection();

            // Target box for thumbnails and preview: screen width minus a 32 margin, and three
            // quarters of the screen height; 2400 / 4 * 3 = 1800 because the division runs first.
            int targetWidth = getResources().getDisplayMetrics().widthPixels - AppUtils.dpToPxUnchecked(this, 32f);
            int targetHeight = getResources().getDisplayMetrics().heightPixels / 4 * 3;
            //生成编辑列表缩略图
            Bitmap originalBitmap;
            Bitmap scaledBitmap;
            // Each page gets a thumbnail that fits the target box while keeping its aspect ratio.
            for (int i = 0; i < imageBeans.size(); i++) {
                originalBitmap = ImageUtils.loadScaledBitmap(imageBeans.get(i).getCorpImagePath(), targetWidth, targetHeight);

                // 缩放到需要的尺寸
                scaledBitmap = scaleBitmap(targetWidth, targetHeight, originalBitmap);

                // 回收原始bitmap
                if (scaledBitmap != originalBitmap) {
                    originalBitmap.recycle();
                }

                // 设置到数据中
                imageBeans.get(i).setEditFilterBitmap(scaledBitmap);
            }

            // Created only once, over the same imageBeans list, so bitmaps set on a bean later
            // show after notifyItemChanged.
            if (pagerAdapter == null) {
                pagerAdapter = new PhotoFilterPagerTwoAdapter(imageBeans);
            }


            //做效果
            vpPhotoFilter.setPageTransformer(CarouselPageTransformer.INSTANCE);
            // Turning clipping off and keeping two pages offscreen lets the carousel draw the
            // neighbouring pages beside the current one.
            vpPhotoFilter.setClipToPadding(false);
            vpPhotoFilter.setOffscreenPageLimit(2);
            vpPhotoFilter.setAdapter(pagerAdapter);
            //设置当前的显示页
            vpPhotoFilter.setCurrentItem(currentIndex);
            vpPhotoFilter.registerOnPageChangeCallback(new PhotoFilterPageListener(this));
            // These three calls all read the bean at currentIndex, so they run only after the
            // current item is set.
            loadCurrentFilter();

            // Load the adjustment values of the current bean
            loadAdjustments();

            // previewBitmap must exist before the seek bar listener is attached below, because
            // onProgressChanged passes it to enhance.
            loadPreviewBitmap();
            rgPhotoFilter.setOnCheckedChangeListener(this);
            sbPhotoFilter.setOnSeekBarChangeListener(this);
        } else {
            Toast.makeText(this, R.string.select_least_one_photo, Toast.LENGTH_SHORT).show();
        }

        app.image.filter.AppUtils.setupWindow(this);

        //滤镜引导
        if (AppUtils.getPrefBoolean(this, "save_is_show_filter_guide", true)) {
            SharedPreferences.Editor guideEditor = AppUtils.getPrefEditor(PhotoFilterActivity.this);
            guideEditor.putBoolean("save_is_show_filter_guide", false);
            guideEditor.commit();
            mLottieAnimationView.setVisibility(View.VISIBLE);
            mViewLatBtn.setVisibility(View.VISIBLE);

            // Replaces the animation's text with localized strings and draws it with the provided
            // bold font; images come from the "filter" assets folder.
            SelectFilterTextDelegate selectFilterTextDelegate = new SelectFilterTextDelegate(mLottieAnimationView, getString(R.string.select_filter), getString(R.string.for_high_scan_quality_and_correct_visualization));
            mLottieAnimationView.setTextDelegate(selectFilterTextDelegate);
            UbuntuBoldFontProvider ubuntuBoldFontProvider = new UbuntuBoldFontProvider(this);
            mLottieAnimationView.setFontAssetDelegate(ubuntuBoldFontProvider);
            mLottieAnimationView.setImageAssetsFolder("filter");
        } else {
            mClGuid.setVisibility(View.GONE);
        }

        // Starts loading an interstitial for this screen; PhotoFilterAdLoadCallback receives the
        // result.
        AppUtils.loadInterstitialAd(this, AdUnitIds.adSlot14,
                new PhotoFilterAdLoadCallback(this));
    }

    /**
     * 应用当前选中的滤镜
     */
    public final void loadCurrentFilter() {
        // Applies the current page's stored filter; PhotoFilterBitmapCallback receives the output
        // together with this activity.
        FilterApplier applier = new FilterApplier();
        applier.callback = new PhotoFilterBitmapCallback(this);
        applier.applyFilter(this, imageBeans.get(currentIndex));
    }

    /**
     * Working copies of the current page's adjustments; all three go to enhance together, so
     * loadAdjustments refreshes them for each page, or another page's values would be mixed in.
     */
    public int brightness;
    public int contrast;
    public int sharpen;

    /**
     * Uses the same target box as the thumbnails in init, so the live preview matches the carousel
     * size.
     */
    public final void loadPreviewBitmap() {
        int targetWidth = getResources().getDisplayMetrics().widthPixels - AppUtils.dpToPxUnchecked(this, 32f);
        int targetHeight = getResources().getDisplayMetrics().heightPixels / 4 * 3;

        previewBitmap = ImageUtils.loadScaledBitmap(
                imageBeans.get(currentIndex).getCorpImagePath(), targetWidth, targetHeight);

        // 缩放到需要的尺寸
        previewBitmap = scaleBitmap(targetWidth, targetHeight, previewBitmap);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_filter;
    }

    /**
     * Chooses which bean field the seek bar writes; set by onCheckedChanged and reset to
     * brightness by loadAdjustments.
     */
    public int adjustMode = 0; // 0: Brightness, 1: Contrast, 2: Sharpen

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_brightness:
                adjustMode = 0;
                sbPhotoFilter.setMax(255);
                sbPhotoFilter.setProgress(imageBeans.get(currentIndex).getBrightness());
                // Brightness is stored on a 0 to 255 scale but shown as a percent: 128 / 255 * 100
                // = 50.2, printed as "50%".
                tvFilterProgress.setText((int) ((imageBeans.get(currentIndex).getBrightness() / 255f) * 100) + "%");
                break;
            case R.id.rb_contrast:
                adjustMode = 1;
                sbPhotoFilter.setMax(100);
                sbPhotoFilter.setProgress(imageBeans.get(currentIndex).getContrast());
                tvFilterProgress.setText(imageBeans.get(currentIndex).getContrast() + "%");
                break;
            case R.id.rb_sharpen:
                adjustMode = 2;
                sbPhotoFilter.setMax(100);
                sbPhotoFilter.setProgress(imageBeans.get(currentIndex).getSharpen());
                tvFilterProgress.setText(imageBeans.get(currentIndex).getSharpen() + "%");
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // State 1 marks the page as manually adjusted; selectFilter sets it back to 0 when a
            // new filter is picked.
            imageBeans.get(currentIndex).setOpenFilterParameterState(1);
            switch (adjustMode) {
                case 0: // Brightness (Value is 0-255)
                    brightness = progress;
                    imageBeans.get(currentIndex).setBrightness(brightness);
                    tvFilterProgress.setText((int) ((progress / 255f) * 100) + "%");
                    break;
                case 1: // Contrast (Value is 0-100)
                    contrast = progress;
                    imageBeans.get(currentIndex).setContrast(contrast);
                    tvFilterProgress.setText(progress + "%");
                    break;
                case 2: // Sharpen
                    sharpen = progress;
                    imageBeans.get(currentIndex).setSharpen(sharpen);
                    tvFilterProgress.setText(progress + "%");
                    break;
            }

            // Always starts from the unfiltered previewBitmap with all three values and the page's
            // filter type, so repeated drags do not stack effects on the previous result.
            Bitmap processedPreview = filterHelper.enhance(
                    previewBitmap,
                    contrast,
                    brightness,
                    sharpen,
                    imageBeans.get(currentIndex).getFilterIndex()
            );

            // Update the data so the ViewPager displays the new image
            imageBeans.get(currentIndex).setEditFilterBitmap(processedPreview);

            // Notify adapter to refresh the image view
            pagerAdapter.notifyItemChanged(currentIndex);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onResult(Bitmap result) {
    }

    public PhotoFilterPagerTwoAdapter pagerAdapter = null;

    /**
     * Scales a bitmap to fit within specific width and height constraints.
     */
    public final Bitmap scaleBitmap(int targetWidth, int targetHeight, Bitmap srcImage) {
        int tarWidth = 1;
        int tarHeight = 1;
        Bitmap outImage = null;
        if (srcImage.getWidth() > srcImage.getHeight()) {
            //宽大于高
            tarWidth = targetWidth;
            tarHeight = (int) (srcImage.getHeight() / 1.f / (srcImage.getWidth()) * tarWidth);
            if (tarHeight > targetHeight) {
                float rateW = targetHeight / 1.f / tarHeight;
                tarHeight = (int) (rateW * tarHeight);
                tarWidth = (int) (rateW * tarWidth);
            }
            outImage = Bitmap.createScaledBitmap(srcImage, tarWidth, tarHeight, true);
        } else {
            //高大于宽
            tarHeight = targetHeight;
            tarWidth = (int) (srcImage.getWidth() / 1.f / (srcImage.getHeight()) * tarHeight);
            if (tarWidth > targetWidth) {
                float rateW = targetWidth / 1.f / tarWidth;
                tarHeight = (int) (rateW * tarHeight);
                tarWidth = (int) (rateW * tarWidth);
            }
            try {
                outImage = Bitmap.createScaledBitmap(srcImage, tarWidth, tarHeight, true);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                outImage = srcImage;
            }
        }
        return outImage;
    }


    @OnClick(value = {R.id.cl_apply_all, R.id.cl_guid, R.id.cl_open_vip, R.id.iv_confirm, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                showExitDialog();
                break;
            // Toggles the checkbox, then copies the current page's filter type, parameter state
            // and three adjustments onto every page in either state; the pages' displayed bitmaps
            // are not rebuilt here.
            case R.id.cl_apply_all:
                if (imageBeans == null || imageBeans.size() == 0) {
                    Toast.makeText(this, R.string.select_least_one_photo, Toast.LENGTH_SHORT).show();
                    return;
                }

                mCbAllFilter.setChecked(!mCbAllFilter.isChecked());

                if (mCbAllFilter.isChecked()) {
                    int isSF = Config.flag;
                } else {
                    int isSF = Config.flag;
                }

                for (int i = 0; i < imageBeans.size(); i++) {
                    imageBeans.get(i).setOpenFilterParameterState(imageBeans.get(currentIndex).getOpenFilterParameterState());
                    imageBeans.get(i).setFilterIndex(imageBeans.get(currentIndex).getFilterIndex());
                    imageBeans.get(i).setContrast(imageBeans.get(currentIndex).getContrast());
                    imageBeans.get(i).setBrightness(imageBeans.get(currentIndex).getBrightness());
                    imageBeans.get(i).setSharpen(imageBeans.get(currentIndex).getSharpen());
                }

                updateConfirmButton();
                break;
            // Refuses an empty list, then marks confirming so the back key stops opening the exit
            // dialog.
            case R.id.iv_confirm:
                if (imageBeans == null || imageBeans.size() == 0) {
                    Toast.makeText(this, R.string.select_least_one_photo, Toast.LENGTH_SHORT).show();
                    return;
                }

                int isConfirm = Config.flag;
                isConfirming = true;

                String filterName = "";

                // The filter name is taken from page 0 only when there is one page or the
                // apply-to-all box is ticked, since only then do all pages share a filter.
                int filterIndex = 0;
                if (imageBeans.size() == 1) {
                    filterIndex = imageBeans.get(0).getFilterIndex();
                    filterName = filterBeans.get(app.image.filter.AppUtils.findFilterPosition(filterIndex)).getFilterName();
                }

                if (imageBeans.size() >= 1 && mCbAllFilter.isChecked()) {
                    filterIndex = imageBeans.get(0).getFilterIndex();
                    filterName = filterBeans.get(app.image.filter.AppUtils.findFilterPosition(filterIndex)).getFilterName();
                }

                mCbAllFilter.isChecked();

                boolean isContainFilter = false;

                // 判断多选是否包含过滤镜
                for (int i = 0; i < imageBeans.size(); i++) {
                    if (imageBeans.get(i).getFilterIndex() != 0) {
                        isContainFilter = true;
                        break;
                    }
                }

                if (isContainFilter) {
                    int isF = Config.flag;
                }

                // The loading dialog is shown before processing starts; the processor begins at
                // page 0 with the full list, a fresh ImageFilter that reports back to the
                // processor, and this activity as its callback.
                imageProcessor = new LoadingDialog();
                imageProcessor.showLoading(PhotoFilterActivity.this, mIvImage);
                ImageFilterProcessor imageFilterProcessor = new ImageFilterProcessor();
                imageFilterProcessor.context = this;
                imageFilterProcessor.currentIndex = 0;
                imageFilterProcessor.callback = this;
                imageFilterProcessor.imageBeans = imageBeans;
                imageFilterProcessor.filterCount = imageFilterProcessor.filterCount;
                imageFilterProcessor.filterEngine = new ImageFilter();
                imageFilterProcessor.savedPaths = new ArrayList<>();
                imageFilterProcessor.filterEngine.listener = imageFilterProcessor;
                imageFilterProcessor.applyFilter();
                break;
            case R.id.cl_open_vip:
                int isVIP = Config.flag;
                // Opens the subscription screen for a result.
                startActivityForResult(new android.content.Intent(this, VipSubscribeActivity.class), 4103);
                break;
            case R.id.cl_guid:
                // Tapping the guide layer hides it.
                mClGuid.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Clears the first checked entry, which is enough while only one entry is ever checked, then
     * checks the entry for the current page's filter type and hands the list back to the adapter.
     */
    public final void syncFilterSelection() {
        for (int i = 0; i < filterBeans.size(); i++) {
            if (filterBeans.get(i).isChecked()) {
                filterBeans.get(i).setChecked(false);
                break;
            }
        }
        int index = app.image.filter.AppUtils.findFilterPosition(imageBeans.get(currentIndex).getFilterIndex());
        filterBeans.get(index).setChecked(true);
        filterAdapter.setData(filterBeans);
    }
    /**
     * Puts the panel into brightness mode for the current page. Checking rbBrightness fires
     * onCheckedChanged only when it was not already checked, so the range and progress are also
     * set directly to cover that case.
     */
    public final void loadAdjustments() {
        adjustMode = 0;
        imageBeans.get(currentIndex).getBrightness();
        rbBrightness.setChecked(true);
        tvFilterProgress.setText((int) ((imageBeans.get(currentIndex).getBrightness() / 255f) * 100) + "%");
        brightness = imageBeans.get(currentIndex).getBrightness();
        contrast = imageBeans.get(currentIndex).getContrast();
        sharpen = imageBeans.get(currentIndex).getSharpen();
        sbPhotoFilter.setMax(255);
        sbPhotoFilter.setProgress(imageBeans.get(currentIndex).getBrightness());
    }

    /**
     * 选择滤镜
     *
     * @param position
     */
    public final void selectFilter(int position) {
        FilterBean filterBean = filterAdapter.data.get(position);
        // 更新选中状态
        List<FilterBean> items = filterAdapter.data;
        for (int j = 0; j < items.size(); j++) {
            if (items.get(j).isChecked()) {
                items.get(j).setChecked(false);
                break;
            }
        }
        filterBean.setChecked(true);
        filterAdapter.notifyDataSetChanged();


        // 更新当前页面的bitmap
        ProjectBean.ImageBean imageBean = imageBeans.get(currentIndex);
        imageBean.setFilterIndex(filterBean.getFilterType());
        imageBean.setOpenFilterParameterState(0);
        FilterApplier applier = new FilterApplier();
        applier.callback = new PhotoFilterResultCallback(this, position);
        applier.applyFilter(this, imageBeans.get(currentIndex));
    }


    /**
     * Pro users always get an active confirm button and hidden VIP banner. Otherwise, if any page
     * uses a VIP filter type, the button is made clickable only when the stored
     * "save_vip_filter_count" (3 if unset) is above zero, and its clickability is left as it was
     * otherwise.
     */
    public final void updateConfirmButton() {
        if (!app.image.filter.AppUtils.isProUser(this)){
            boolean isVip = false;
            //是否选中vip滤镜
            if (imageBeans != null && imageBeans.size() > 0) {
                for (int i = 0; i < imageBeans.size(); i++) {
                    if (app.image.filter.AppUtils.isVipFilter(imageBeans.get(i).getFilterIndex())) {
                        isVip = true;
                        break;
                    }
                }
            }
            if (isVip) {
                int filterCount = AppUtils.getPrefInt(this, "save_vip_filter_count", 3);
                if (filterCount > 0) {
                    mIvConfirm.setClickable(true);
                }
                mIvConfirm.setImageResource(R.drawable.icon_filter_confirm);
            } else {
                mTvFreeTrialTimes.setVisibility(View.GONE);
                clOpenVip.setVisibility(View.GONE);
                mIvConfirm.setClickable(true);
                mIvConfirm.setImageResource(R.drawable.icon_filter_confirm);
            }
        }else {
            // 隐藏header
            mTvFreeTrialTimes.setVisibility(View.GONE);
            clOpenVip.setVisibility(View.GONE);
            mIvConfirm.setClickable(true);
            mIvConfirm.setImageResource(R.drawable.icon_filter_confirm);
        }
    }

    /**
     * 显示Dialog,询问是否返回
     */
    public final void showExitDialog() {
        String confirmStr = getResources().getString(R.string.back);
        String cancelStr = getResources().getString(R.string.cancel);
        ConfirmDialog confirmDialog = new ConfirmDialog(this, confirmStr, cancelStr);
        confirmDialog.callback = this;
        confirmDialog.setMessage(getResources().getString(R.string.sure_going_back_filter));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(Map<String, String> data) {
        if (data.containsKey("refreshVIP")) {
            if (filterAdapter != null) {
                filterAdapter.updateNetworkState();
            }
            updateConfirmButton();
        }
    }

    @Override
    public void onItemClick(int position) {
        if (imageBeans == null || imageBeans.size() == 0 || position < 0) {
            Toast.makeText(this, R.string.select_least_one_photo, Toast.LENGTH_SHORT).show();
            return;
        }
        int isSF = Config.flag;

            // Any single-filter choice unticks apply-to-all, because the pages may no longer share
            // one setting.
            mCbAllFilter.setChecked(false);


        // 点击当前已选中的滤镜时不做处理
        if (filterAdapter.data.get(position).isChecked()) {

        } else {
            // 保存用户选择的默认值
            int filterType = filterAdapter.data.get(position).getFilterType();
            SharedPreferences.Editor editor = AppUtils.getPrefEditor(this);
            editor.putInt("save_default_filter", filterType);
            editor.commit();

            selectFilter(position);
            updateConfirmButton();
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        this.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //反注册
        EventBus.getDefault().unregister(this);
        app.image.filter.AppUtils.recycleBitmap(previewBitmap);
        if (filterBeans != null && filterBeans.size() > 0) {
            for (int i = 0; i < filterBeans.size(); i++) {
                app.image.filter.AppUtils.recycleBitmap(filterBeans.get(i).getFilterBitmap());
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isConfirming) {
                showExitDialog();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
