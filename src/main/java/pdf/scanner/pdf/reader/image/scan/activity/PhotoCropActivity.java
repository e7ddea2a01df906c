/*
 * Lets the user adjust a four-corner crop outline on each captured page, rotate pages, switch
 * between them by fling or buttons, retake or delete them, and then hands the page list to
 * ImageProcessor before opening PhotoFilterActivity or returning a result. init reads the mode
 * flags and page list from the intent and decodes the current page. The crop view's first size
 * report then drives initCropView, which scales the page into a preview, sizes the crop view
 * around it and picks an outline. Each outline is stored on its ImageBean in crop-view
 * coordinates, that is preview pixels shifted by a 7 dp inset, and applyRotation and
 * transformPoints remap it whenever the angle or page changes. imageList and currentIndex are the
 * shared state that the navigation, rotation and crop methods all read and write.
 */
package pdf.scanner.pdf.reader.image.scan.activity;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.config.Config;
import app.image.filter.AppUtils;

import butterknife.BindView;
import butterknife.OnClick;

import rx.Subscriber;

import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.dialog.ConfirmDialog;
import app.listeners.CropPointsInitRunnable;
import app.listeners.CropPointsResetRunnable;
import app.listeners.CropPointsRunnable;
import app.listeners.PhotoCropDeleteListener;
import app.listeners.ViewPagerFakeDragListener;
import app.listeners.ViewPagerGuideAnimatorListener;
import app.signature.view.NextStepTextDelegate;
import app.signature.view.UbuntuBoldFontProvider;
import app.image.filter.ImageProcessor;
import app.image.filter.ImageUtils;
import app.image.filter.LoadingDialog;
import app.image.filter.PageDetector;
import app.side.PageSide;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.opencv.android.BaseLoaderCallback;
import org.opencv.core.Point;

import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.adapter.ViewPagerGuideAdapter;
import pdf.scanner.pdf.reader.image.scan.base.BaseActivity;
import pdf.scanner.pdf.reader.image.scan.bean.ProjectBean;
import pdf.scanner.pdf.reader.image.scan.dialog.CuttingDeleteDialog;
import pdf.scanner.pdf.reader.image.scan.views.PathMagnifierView;
import pdf.scanner.pdf.reader.image.scan.views.PolygonCropView;

/**
 * Acts as its own listener in four roles: PolygonCropView reports drags, releases and its measured
 * size; ImageProcessor reports completion through onAllDone; ConfirmDialog calls onConfirm or
 * onCancel.
 */
public class PhotoCropActivity extends BaseActivity implements PolygonCropView.OnPolygonTouchListener, PolygonCropView.OnViewMeasureListener, ImageProcessor.ProcessCallback, ConfirmDialog.ConfirmCancelCallback {
    public static final int initialIndex;
    @BindView(R.id.rl_polygon_crop_view)
    public RelativeLayout rlPolygonCropView;
    @BindView(R.id.iv_delete)
    public ImageView ivDelete;
    @BindView(R.id.iv_next_crop_photo)
    public ImageView ivNextCropPhoto;
    @BindView(R.id.lav_photo_crop)
    public LottieAnimationView lavPhotoCrop;
    @BindView(R.id.view_latBtn)
    public View mViewLatBtn;
    @BindView(R.id.tv_page_number)
    public TextView mTvPageNumber;
    @BindView(R.id.vp_guide)
    public ViewPager2 vpGuide;
    /**
     * When true, a page without an outline gets capture-time points, a mode band or a detected
     * outline. When false, it gets a rectangle around the whole preview. The tv_auto_crop button
     * flips it, and it is passed on to ImageProcessor.start.
     */
    public boolean autoCropEnabled = true;
    public LoadingDialog loadingDialog;
    /**
     * Status 0 is swallowed here and any other status goes to the base class handling. onResume
     * passes 0 directly when OpenCV is already loaded, so that path does nothing.
     */
    public BaseLoaderCallback stateCallback = new BaseLoaderCallback(this) {
        @Override
        public void onManagerConnected(int status) {
            if (status != 0) {
                super.onManagerConnected(status);
            }
        }
    };
    /**
     * sourceBitmap is the full-size, unrotated page decoded from its path. displayBitmap is the
     * rotated, scaled preview shown in mIvImage. rotatedSource is the full-size bitmap at the
     * page's angle. loadCurrentBitmap points all three at the same decoded bitmap until
     * initCropView or applyRotation replaces the last two.
     */
    public Bitmap sourceBitmap;
    public Bitmap rotatedSource;
    public Bitmap displayBitmap;
    /**
     * The first nonzero size reported by the crop view. It stays 0 until onViewMeasured, and
     * scaleForDisplay fits previews inside it minus 7 dp on each side.
     */
    public int viewWidth;
    public int viewHeight;
    public boolean isSignature = false;
    /**
     * Mode flags read from the intent in init. A retake result in onActivityResult can overwrite
     * the last three, and they select both the outline builder and the extras sent onward.
     */
    public boolean isAddPage, isSingleSide, isDoubleSide, isPassport;
    /**
     * Index into imageList of the page on screen. showNextPage and showPreviousPage clamp it to
     * the list bounds.
     */
    public int currentIndex = 0;
    /**
     * imageList is the working list whose outlines and angles are edited and sent onward.
     * imageBeans is the list as received: the "data" extra, or a copy in edit mode. It stays null
     * in signature mode, and handleBack decides by its size.
     */
    public ArrayList<ProjectBean.ImageBean> imageList;
    public List<ProjectBean.ImageBean> imageBeans;
    /**
     * handleBack reads this flag to choose between returning the remaining pages with result 8197
     * and returning 8198 with "changeToMultiple".
     */
    public boolean isDeleteMode;
    /**
     * Set when processing starts and cleared in onResume. While it is true, onKeyDown swallows
     * Back so processing is not interrupted.
     */
    public boolean isNavigating = false;
    public boolean isEdit;
    /**
     * Size of the frame that capture-time outline points are measured in. initCropView and
     * applyRotation divide by these values to rescale those points into the preview, so they must
     * be nonzero whenever a page carries capture points.
     */
    public int takePhotoWidth;
    public int takePhotoHeight;
    /**
     * Created on first use and then reused. onClick installs a fresh listener on each tap.
     */
    public CuttingDeleteDialog deleteDialog;
    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.polygonCropView)
    public PolygonCropView mPolygonCropView;
    @BindView(R.id.pathMagnifier)
    public PathMagnifierView mPathMagnifierView;
    @BindView(R.id.fl_crop_photo)
    public FrameLayout mFrameLayout;
    @BindView(R.id.tv_auto_crop)
    public TextView mTvAutoCrop;
    @BindView(R.id.tv_retake_or_add)
    public TextView mTvReShotOrAdd;
    @BindView(R.id.iv_next)
    public ImageView mIvNext;
    @BindView(R.id.cl_guid)
    public ConstraintLayout mClGuid;
    @BindView(R.id.lottieAnimationView)
    public LottieAnimationView mLottieAnimationView;
    @BindView(R.id.cl_bottom_document)
    public ConstraintLayout clBottomDocument;
    public ViewPagerGuideAdapter guideAdapter;
    /**
     * Holds the two guide pages built in initCropView. guideAnimator drives the fake drag that
     * shows the swipe hint.
     */
    public final List<Fragment> fragments = new ArrayList<>();
    public final ValueAnimator guideAnimator = new ValueAnimator();
    public int dragDirection;

    static {
        initialIndex = 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_crop;
    }

    /**
     * Reads the mode flags, takes the page list from the extra that matches the mode, wires the
     * crop view callbacks, decodes the current page, then sets up the one-time guide and the fling
     * detector. The page is decoded here because initCropView, which runs once the crop view
     * reports its size, shows a toast and returns while sourceBitmap is null.
     */
    @Override
    public void init() {
        AppUtils.setup(this);
        // Paired with unregister in onDestroy. getEvent receives Map events through this
        // registration.
        EventBus.getDefault().register(this);
        setTouchListeners(mIvNext);
        imageList = new ArrayList<>();
        isSignature = getIntent().getBooleanExtra("isSignature", false);
        isAddPage = getIntent().getBooleanExtra("isAddPage", false);
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        isSingleSide = getIntent().getBooleanExtra("singleSide", false);
        isDoubleSide = getIntent().getBooleanExtra("doubleSide", false);
        isPassport = getIntent().getBooleanExtra("passport", false);
        // Signature mode takes its pages from "signatureData", hides the auto-crop and retake
        // buttons and lets the polygon corners move freely. imageBeans stays null here.
        if (isSignature) {
            imageList = getIntent().getExtras().getParcelableArrayList("signatureData");
            takePhotoWidth = getIntent().getExtras().getInt("takePhotoWidth");
            takePhotoHeight = getIntent().getExtras().getInt("takePhotoHeight");
            if (imageList != null && imageList.size() > 0) {
                updatePageInfo(imageList);
                mTvAutoCrop.setVisibility(View.GONE); // Disable auto crop for signature mode
                mTvReShotOrAdd.setVisibility(View.GONE); // Disable re-shot for signature mode
                mPolygonCropView.setFreeMove(true);
            }
        } else if (isEdit) {
            // Edit mode resumes at the page index passed in "currentEditIndex". imageBeans gets a
            // separate list with the same beans, so its size is kept for handleBack.
            imageList = getIntent().getExtras().getParcelableArrayList("editData");
            if (imageList != null && imageList.size() > 0) {
                currentIndex = getIntent().getIntExtra("currentEditIndex", 0); // Get the current index of the page being edited
                updatePageInfo(imageList);
                imageBeans = new ArrayList<>();
                imageBeans.addAll(imageList);
            }
        } else {
            // The normal capture flow copies each bean from "data" into imageList. The delete
            // button is shown only for multi-page batches that are not double-sided.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                imageBeans = bundle.getParcelableArrayList("data");
                takePhotoWidth = bundle.getInt("takePhotoWidth");
                takePhotoHeight = bundle.getInt("takePhotoHeight");
                imageBeans = bundle.getParcelableArrayList("data");
                if (imageBeans.size() > 1 && !isDoubleSide) {
                    ivDelete.setVisibility(View.VISIBLE);
                }
                if (imageBeans != null && imageBeans.size() > 0) {
                    for (int i = 0; i < imageBeans.size(); i++) {
                        imageList.add(imageBeans.get(i));
                    }
                    updatePageInfo(imageList);
                    mTvPageNumber.setText((currentIndex + 1) + "/" + imageBeans.size());
                }
            }
        }
        if (imageList != null && imageBeans != null) {
            if (imageList.size() > 1) {
                if (!imageBeans.get(0).isSingleSide() && !imageBeans.get(0).isDoubleSide() && !imageBeans.get(0).isPassport()) {
                    int configValue = Config.value;
                }
                if (imageBeans.get(0).isSingleSide()) {
                    int configValue = Config.value;
                }
                if (imageBeans.get(0).isDoubleSide()) {
                    int configValue = Config.value;
                }
                if (imageBeans.get(0).isPassport()) {
                    int configValue = Config.value;
                }
            } else {
                if (!isSignature && !imageBeans.get(0).isSingleSide() && !imageBeans.get(0).isDoubleSide() && !imageBeans.get(0).isPassport()) {
                    int configValue = Config.value;
                }
                if (!isSignature && imageBeans.get(0).isSingleSide()) {
                    int configValue = Config.value;
                }
            }
        }
        // From here on, drags and releases on the polygon reach onPolygonMoved and
        // onPolygonReleased, and the crop view's size reaches onViewMeasured.
        mPolygonCropView.setOnPolygonTouchListener(this);
        mPolygonCropView.setOnViewMeasureListener(this);
        loadCurrentBitmap(currentIndex);
        ImageUtils.setFullScreen(this);
        // First-run guide: the flag is switched off and committed synchronously before the
        // animation is shown, so the guide appears only once for this preference store.
        if (AppUtils.getPrefBoolean(this, "save_is_show_crop_guide", true)) {
            SharedPreferences.Editor editor = AppUtils.getPrefEditor(this);
            editor.putBoolean("save_is_show_crop_guide", false);
            editor.commit();
            mLottieAnimationView.setVisibility(View.VISIBLE);
            mViewLatBtn.setVisibility(View.VISIBLE);
            // Show next step guide
            NextStepTextDelegate textDelegate = new NextStepTextDelegate(mLottieAnimationView, getString(R.string.next_step), getString(R.string.after_moving_edge_to_crop_document));
            mLottieAnimationView.setTextDelegate(textDelegate);
            UbuntuBoldFontProvider fontProvider = new UbuntuBoldFontProvider(this);
            mLottieAnimationView.setFontAssetDelegate(fontProvider);
            // Lottie looks up the animation's image assets under the "crop" assets folder.
            mLottieAnimationView.setImageAssetsFolder("crop");
        } else {
            mClGuid.setVisibility(View.GONE);
        }
        // Swipe horizontally to switch pages
        GestureDetector.OnGestureListener onGestureListener = new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            // A fling changes page only when its horizontal speed is larger than its vertical
            // speed. For example, velocityX -1200 with velocityY 300 is a leftward swipe and opens
            // the next page. Every fling is reported as handled, even a vertical one.
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

                // Only horizontal flings switch pages
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    if (velocityX < 0) {
                        showNextPage();
                    } else {
                        showPreviousPage();
                    }
                }
                return true;
            }
        };
        gestureDetector = new GestureDetector(this, onGestureListener);
    }

    /**
     * Built at the end of init. onTouchEvent feeds it every unconsumed touch outside signature
     * mode.
     */
    public GestureDetector gestureDetector;

    /**
     * Signature mode has no page swiping, so its touches fall back to the default Activity
     * handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isSignature) {
            return super.onTouchEvent(event);
        }
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Recycles the previous source and preview before decoding, so only one full-size page is held
     * at a time. All three bitmap fields then alias the newly decoded page. With a null or empty
     * list nothing is decoded.
     */
    public final void loadCurrentBitmap(int index) {
        ImageUtils.recycleBitmap(sourceBitmap);
        ImageUtils.recycleBitmap(displayBitmap);
        if (imageList != null && imageList.size() > 0) {
            sourceBitmap = ImageUtils.loadBitmap(this, imageList.get(index).getSourceImagePath());
            displayBitmap = sourceBitmap;
            rotatedSource = sourceBitmap;
        }
    }

    /**
     * Feeds the magnifier the on-screen preview. The touch point is moved back by the 7 dp inset
     * so it lands on preview pixels rather than on crop-view coordinates.
     */
    @Override
    public void onPolygonMoved(float x, float y) {
        // Enable magnifier
        mPathMagnifierView.setSourceBitmap(displayBitmap);
        mPathMagnifierView.updateMagnifier(x - AppUtils.dpToPxUnchecked(this, 7), y - AppUtils.dpToPxUnchecked(this, 7));
    }

    /**
     * Only the first report with both sizes nonzero is kept. Later reports do not rerun
     * initCropView, which would reload the page and rebuild the outline.
     */
    @Override
    public void onViewMeasured(int width, int height) {
        if (viewWidth == 0 || viewHeight == 0) {
            viewWidth = width;
            viewHeight = height;
            initCropView();
        }
    }

    /**
     * Stores the dragged polygon on the current bean, so that page switching, rotation and
     * processing all see the latest corners.
     */
    @Override
    public void onPolygonReleased(float x, float y) {
        //Set coordinates again after each point modification
        imageList.get(currentIndex).setOutlinePoint(mPolygonCropView.getPointList());
        // Disable magnifier
        mPathMagnifierView.setSourceBitmap(null);
        mPathMagnifierView.updateMagnifier(x - AppUtils.dpToPxUnchecked(this, 7), y - AppUtils.dpToPxUnchecked(this, 7));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { // Back is ignored while the pages are being processed
            if (!isNavigating) {
                handleBack();
            }
            return true; // Consumed
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Per-page progress is not shown; the loading dialog stays up until onAllDone.
     */
    @Override
    public void onProgress(int index) {
    }

    /**
     * Runs when ImageProcessor finishes and closes the loading dialog first. Signature mode
     * returns imageList under "signatureData" with result 34082 and closes. Every other mode opens
     * PhotoFilterActivity with imageList under "data", and the flags pick the mode extra in the
     * order singleSide, doubleSide, passport.
     */
    @Override
    public void onAllDone(List<ProjectBean.ImageBean> processedList) {
        loadingDialog.dismiss();
        if (isSignature) {
            Intent intent2 = new Intent();
            Bundle bundle2 = new Bundle();
            bundle2.putParcelableArrayList("signatureData", imageList);
            intent2.putExtras(bundle2);
            setResult(34082, intent2);
            finish();
        } else {
            Intent intent = new Intent(this, PhotoFilterActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("data", imageList);
            intent.putExtras(bundle);
            // Edit and add-page flows wait for a result (37172 and 37170) that onActivityResult
            // forwards to this activity's caller. The plain capture flow starts the filter screen
            // without a result and leaves this activity open.
            if (isEdit) { // Editing crop -> filter (PhotoFilterActivity)
                intent.putExtra("isEdit", isEdit);
                if (imageList != null && imageList.get(0).isDoubleSide()) {
                    intent.putExtra("doubleSide", true);
                }
                if (isSingleSide) {
                    intent.putExtra("singleSide", true);
                } else if (isDoubleSide) {
                    intent.putExtra("doubleSide", true);
                } else if (isPassport) {
                    intent.putExtra("passport", true);
                }
                intent.putExtra("currentEditIndex", currentIndex);
                startActivityForResult(intent, 37172);
            } else if (isAddPage) { // Adding pages to an existing project
                intent.putExtra("isAddPage", isAddPage);
                if (isSingleSide) {
                    intent.putExtra("singleSide", true);
                } else if (isDoubleSide) {
                    intent.putExtra("doubleSide", true);
                } else if (isPassport) {
                    intent.putExtra("passport", true);
                }
                startActivityForResult(intent, 37170);
            } else {
                if (isSingleSide) {
                    intent.putExtra("singleSide", true);
                } else if (isDoubleSide) {
                    intent.putExtra("doubleSide", true);
                } else if (isPassport) {
                    intent.putExtra("passport", true);
                }
                intent.putExtra("currentEditIndex", currentIndex);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning here from the filter screen re-enables Back, which was blocked when processing
        // started.
        isNavigating = false;
        // Load OpenCV if it is not loaded yet, otherwise report success directly
        if (!AppUtils.isOpenCvLoaded()) {
            AppUtils.bindOpenCvEngine("4.5.1", this, stateCallback);
        } else {
            stateCallback.onManagerConnected(0);
        }
    }

    /**
     * Handles three request and result code pairs. Edit results and add-page results are copied
     * into a new Intent and passed up with 30483 and 26505 before closing. A retake replaces the
     * current page and rebuilds its crop view.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 37172 && resultCode == 37137) {
            ArrayList<ProjectBean.ImageBean> imageBean = data.getExtras().getParcelableArrayList("targetData");
            Intent intent2 = new Intent();
            Bundle bundle2 = new Bundle();
            bundle2.putParcelableArrayList("targetData", imageBean);
            intent2.putExtras(bundle2);
            setResult(30483, intent2);
            finish();
        }
        if (requestCode == 17174 && resultCode == 34369) {
            // Only the first bean of the retake list is used. The capture size and mode flags are
            // taken from the result, because the new photo's capture-time points are measured in
            // that capture size.
            List<ProjectBean.ImageBean> reShotImageList = data.getExtras().getParcelableArrayList("reShotPathList");
            takePhotoWidth = data.getExtras().getInt("takePhotoWidth");
            takePhotoHeight = data.getExtras().getInt("takePhotoHeight");
            isSingleSide = data.getExtras().getBoolean("singleSide");
            isDoubleSide = data.getExtras().getBoolean("doubleSide");
            isPassport = data.getExtras().getBoolean("passport");
            imageList.set(currentIndex, reShotImageList.get(0));
            ProjectBean.ImageBean imageBean = imageList.get(currentIndex);
            // Tags the replacement with its position before posting it on EventBus. This class
            // subscribes only to Map events, so it does not receive this post itself.
            imageBean.setCropIndex(currentIndex);
            EventBus.getDefault().post(imageBean);
            // The new bean is decoded and initCropView builds its preview and outline from
            // scratch, as it would for a page seen for the first time.
            loadCurrentBitmap(currentIndex);
            initCropView();
        }
        if (requestCode == 37170 && resultCode == 21841) {
            ArrayList<ProjectBean.ImageBean> imageBean = data.getExtras().getParcelableArrayList("addPageData");
            Intent intent2 = new Intent();
            Bundle bundle2 = new Bundle();
            bundle2.putParcelableArrayList("addPageData", imageBean);
            intent2.putExtras(bundle2);
            setResult(26505, intent2);
            finish();
        }
    }

    /**
     * Re-renders the current page at the absolute angle degrees and remaps its outline to match.
     * The bean still holds the previous angle here, because onViewClicked stores the new angle
     * only after this call. That old angle is used to undo the old rotation before the new one is
     * applied.
     */
    public final void applyRotation(int degrees) {
        loadCurrentBitmap(currentIndex);
        if (sourceBitmap == null) {
            Toast.makeText(this, R.string.select_least_one_photo, Toast.LENGTH_SHORT).show();
            return;
        }
        int rotationDegrees = imageList.get(currentIndex).getRotateDegree();
        // Three bitmaps are built: the preview at the old angle, the preview at the new angle, and
        // the full-size page at the new angle. Each scaleForDisplay call also sets mIvImage, so
        // the setImageBitmap call at the end decides what is shown.
        Bitmap rotationSourceBitmap = scaleForDisplay(sourceBitmap, rotationDegrees);
        Bitmap rotatedSource = scaleForDisplay(sourceBitmap, degrees);
        Bitmap sourceBitmap = ImageUtils.rotateBitmap(this.sourceBitmap, degrees);
        resizeCropView(rotatedSource.getWidth(), rotatedSource.getHeight());
        // A page without an outline gets one built for the new preview. Capture-time points are
        // rescaled by new preview size over capture size, for example x 540 in a 1080 wide capture
        // becomes 500 in a 1000 wide preview.
        if (imageList.get(currentIndex).getOutlinePoint() == null) {
            if (autoCropEnabled) {
                sourceBitmap.getWidth();
                sourceBitmap.getHeight();
                if (imageList.get(currentIndex).getTakePhotoOutlinePoint() == null) {
                    if (isSignature) {
                        setSignatureOutline(rotatedSource);
                    } else {
                        setDefaultOutline(sourceBitmap, rotatedSource.getWidth(), rotatedSource.getHeight());
                    }
                } else {
                    List<PointF> outlinePoint = imageList.get(currentIndex).getTakePhotoOutlinePoint();
                    if (outlinePoint != null && outlinePoint.size() > 0) {
                        // The capture-time PointF objects are rewritten in place, so afterwards
                        // the bean's capture list itself holds preview coordinates.
                        for (int i = 0; i < outlinePoint.size(); i++) {
                            float x = outlinePoint.get(i).x / takePhotoWidth * rotatedSource.getWidth();
                            float y = outlinePoint.get(i).y / takePhotoHeight * rotatedSource.getHeight();
                            PointF point = outlinePoint.get(i);
                            point.set(x, y);
                        }
                    }
                    // An empty capture list falls back to a rectangle around the whole preview,
                    // offset by the 7 dp inset. The corners go top-left, top-right, bottom-left,
                    // bottom-right, the order every outline builder in this class uses.
                    if (outlinePoint.isEmpty()) {
                        List<PointF> point = new ArrayList<PointF>();
                        point.add(new PointF(AppUtils.dpToPxUnchecked(this, 7), AppUtils.dpToPxUnchecked(this, 7)));
                        point.add(new PointF(rotatedSource.getWidth() + AppUtils.dpToPxUnchecked(this, 7), AppUtils.dpToPxUnchecked(this, 7)));
                        point.add(new PointF(AppUtils.dpToPxUnchecked(this, 7), rotatedSource.getHeight() + AppUtils.dpToPxUnchecked(this, 7)));
                        point.add(new PointF(rotatedSource.getWidth() + AppUtils.dpToPxUnchecked(this, 7), rotatedSource.getHeight() + AppUtils.dpToPxUnchecked(this, 7)));
                        imageList.get(currentIndex).setOutlinePoint(point);
                        mPolygonCropView.setPointList(point);
                    } else {
                        imageList.get(currentIndex).setOutlinePoint(outlinePoint);
                        mPolygonCropView.setPointList(imageList.get(currentIndex).getOutlinePoint());
                    }
                }
            } else {
                List<PointF> pF = new ArrayList<PointF>();
                pF.add(new PointF(0f, 0f));
                pF.add(new PointF(rotatedSource.getWidth(), 0f));
                pF.add(new PointF(0f, rotatedSource.getHeight()));
                pF.add(new PointF(rotatedSource.getWidth(), rotatedSource.getHeight()));
                List<PointF> pointPolygonList = new ArrayList<PointF>();
                pointPolygonList.add(new PointF(AppUtils.dpToPxUnchecked(this, 7), AppUtils.dpToPxUnchecked(this, 7)));
                pointPolygonList.add(new PointF(rotatedSource.getWidth() + AppUtils.dpToPxUnchecked(this, 7), AppUtils.dpToPxUnchecked(this, 7)));
                pointPolygonList.add(new PointF(AppUtils.dpToPxUnchecked(this, 7), rotatedSource.getHeight() + AppUtils.dpToPxUnchecked(this, 7)));
                pointPolygonList.add(new PointF(rotatedSource.getWidth() + AppUtils.dpToPxUnchecked(this, 7), rotatedSource.getHeight() + AppUtils.dpToPxUnchecked(this, 7)));
                imageList.get(currentIndex).setOutlinePoint(pointPolygonList);
                mPolygonCropView.setPointList(pointPolygonList);
            }
        } else {
            // An existing outline is stored for the preview at the old angle. It is first rotated
            // back to 0 degrees with 360 minus the old angle, then forward to the new angle.
            // Example: old 90 and new 180 runs transformPoints with 270 and then with 180.
            Bitmap sourceDisplayBitmap = scaleForDisplay(this.sourceBitmap, 0);
            if (rotationDegrees != 0) {
                List<PointF> points = transformPoints(rotationSourceBitmap, sourceDisplayBitmap, imageList.get(currentIndex).getOutlinePoint(), 360 - rotationDegrees);
                imageList.get(currentIndex).setOutlinePoint(points);
            }
            List<PointF> points = transformPoints(sourceDisplayBitmap, rotatedSource, imageList.get(currentIndex).getOutlinePoint(), degrees);
            // An empty result is not set on the crop view directly. It is handed to
            // CropPointsRunnable, posted to run after mIvImage's pending layout.
            if (points.isEmpty()) {
                CropPointsRunnable cropPointsRunnable = new CropPointsRunnable(this, points);
                mIvImage.post(cropPointsRunnable);
            } else {
                mPolygonCropView.setPointList(points);
                imageList.get(currentIndex).setOutlinePoint(points);
            }
        }
        rotatedSource.getWidth();
        rotatedSource.getHeight();
        mIvImage.setImageBitmap(rotatedSource);
        displayBitmap = rotatedSource; // Scaled bitmap shown on screen
        // this.sourceBitmap stays the unrotated full-size page, so the next rotation again starts
        // from 0 degrees.
        this.rotatedSource = sourceBitmap; // Full-size rotated bitmap used for edge detection
    }

    /**
     * Builds the preview, crop view size and outline for the current page at its stored angle. It
     * needs the decoded page and the measured view size, and it returns early with a toast when
     * there is no page or no list. It reloads the page first, so the preview is always derived
     * from a freshly decoded bitmap.
     */
    public final void initCropView() {
        if (sourceBitmap == null) {
            Toast.makeText(this, R.string.select_least_one_photo, Toast.LENGTH_SHORT).show();
            return;
        }
        if (imageList == null || imageList.size() == 0) {
            Toast.makeText(this, R.string.select_least_one_photo, Toast.LENGTH_SHORT).show();
            return;
        }
        loadCurrentBitmap(currentIndex);
        int rotationDegrees = imageList.get(currentIndex).getRotateDegree();
        // The swipe guide is shown once per preference store and only for batches of two or more
        // pages. The image and polygon are hidden while the guide uses the first two pages at
        // their own angles, sized to the crop area.
        if (AppUtils.getPrefBoolean(this, "save_is_show_crop_guide_new", true) && imageList.size() > 1) {
            SharedPreferences.Editor editor = AppUtils.getPrefEditor(this);
            editor.putBoolean("save_is_show_crop_guide_new", false);
            editor.commit();
            vpGuide.setVisibility(View.VISIBLE);
            mIvImage.setVisibility(View.INVISIBLE);
            mPolygonCropView.setVisibility(View.INVISIBLE);

            // Load the first two pages for the guide
            Bitmap guideImage1 = ImageUtils.loadBitmap(this, imageList.get(0).getSourceImagePath());
            Bitmap guideImage2 = ImageUtils.loadBitmap(this, imageList.get(1).getSourceImagePath());

            // Guide pages use the crop area size
            int cropWidth = viewWidth - AppUtils.dpToPxUnchecked(this, 7) * 2;
            int cropHeight = viewHeight - AppUtils.dpToPxUnchecked(this, 7) * 2;
            fragments.add(new ViewPagerGuideFragment(guideImage1, cropWidth, cropHeight, imageList.get(0).getRotateDegree()));
            fragments.add(new ViewPagerGuideFragment(guideImage2, cropWidth, cropHeight, imageList.get(1).getRotateDegree()));
            guideAdapter = new ViewPagerGuideAdapter(this, fragments);
            vpGuide.setAdapter(guideAdapter);
            // The animator is configured only when it is not running. Its listeners are cleared
            // first, so repeated calls never stack fake-drag listeners. The drag runs from 0 to
            // -10 over 1000 ms and plays twice.
            if (!guideAnimator.isRunning()) {
                guideAnimator.removeAllUpdateListeners();
                guideAnimator.removeAllListeners();
                guideAnimator.setIntValues(0, -10);
                guideAnimator.setDuration(1000);
                guideAnimator.setRepeatCount(1);
                guideAnimator.setRepeatMode(ValueAnimator.RESTART);
                guideAnimator.addUpdateListener(new ViewPagerFakeDragListener(this, vpGuide));
                guideAnimator.addListener(new ViewPagerGuideAnimatorListener(this, vpGuide));
                guideAnimator.start();
            }
        }
        // A null preview means rotateBitmap gave nothing to scale. In that case no view size or
        // outline is touched.
        Bitmap displayBitmap = scaleForDisplay(sourceBitmap, rotationDegrees);
        if (displayBitmap == null) {
            return;
        }
        Bitmap rotatedSource = ImageUtils.rotateBitmap(sourceBitmap, rotationDegrees);
        resizeCropView(displayBitmap.getWidth(), displayBitmap.getHeight());
        this.displayBitmap = displayBitmap;
        this.rotatedSource = rotatedSource;
        if (imageList.get(currentIndex).getOutlinePoint() == null) {
            if (imageList.get(currentIndex).getTakePhotoOutlinePoint() == null) {
                if (isSignature) {
                    setSignatureOutline(displayBitmap);
                } else {
                    setDefaultOutline(rotatedSource, displayBitmap.getWidth(), displayBitmap.getHeight());
                }
            } else {
                List<PointF> outlinePoint = imageList.get(currentIndex).getTakePhotoOutlinePoint();
                if (outlinePoint != null && outlinePoint.size() > 0) {
                    for (int i = 0; i < outlinePoint.size(); i++) {
                        float x = outlinePoint.get(i).x / takePhotoWidth * displayBitmap.getWidth();
                        float y = outlinePoint.get(i).y / takePhotoHeight * displayBitmap.getHeight();
                        PointF point = outlinePoint.get(i);
                        point.set(x, y);
                    }
                }
                // In single-side, double-side and passport modes the current page's rescaled
                // capture outline is also given to each page that has no outline yet. Those pages
                // then share this same list object.
                if (isSingleSide || isDoubleSide || isPassport) {
                    for (int i = 0; i < imageList.size(); i++) {
                        if (imageList.get(i).getOutlinePoint() == null) {
                            imageList.get(i).setOutlinePoint(outlinePoint);
                        }
                    }
                } else {
                    imageList.get(currentIndex).setOutlinePoint(outlinePoint);
                }
                // An empty outline is completed later by CropPointsInitRunnable, posted to run
                // after mIvImage's pending layout. A non-empty outline is shown right away.
                if (imageList.get(currentIndex).getOutlinePoint().isEmpty()) {
                    CropPointsInitRunnable cropPointsInitRunnable = new CropPointsInitRunnable(this);
                    mIvImage.post(cropPointsInitRunnable);
                } else {
                    mPolygonCropView.setPointList(imageList.get(currentIndex).getOutlinePoint());
                }
            }
        } else {
            if (isSingleSide || isDoubleSide || isPassport) {
                for (int i = 0; i < imageList.size(); i++) {
                    imageList.get(i).setOutlinePoint(imageList.get(i).getOutlinePoint());
                }
            }
            if (imageList.get(currentIndex).getOutlinePoint().isEmpty()) {
                CropPointsResetRunnable cropPointsResetRunnable = new CropPointsResetRunnable(this);
                mIvImage.post(cropPointsResetRunnable);
            } else {
                mPolygonCropView.setPointList(imageList.get(currentIndex).getOutlinePoint());
            }
        }
    }

    /**
     * Signature outline: a band across the picture width minus 20 dp on each side, centred vertically
     * and no taller than 109 dp or the bitmap. Example: a bitmap 600 px high with a 300 px band
     * spans y 150 to 450.
     */
    public final void setSignatureOutline(Bitmap rotatedSource) {
        int bitmapWidth = rotatedSource.getWidth();
        int bitmapHeight = rotatedSource.getHeight();
        int margin = (int) AppUtils.dpToPxUnchecked(this, 20);
        int guideHeight = (int) AppUtils.dpToPxUnchecked(this, 109);
        int actualHeight = Math.min(bitmapHeight, guideHeight);
        int startX = margin;
        int endX = bitmapWidth - margin;
        int centerY = bitmapHeight / 2;
        int startY = centerY - (actualHeight / 2);
        int endY = centerY + (actualHeight / 2);
        // Corners go top-left, top-right, bottom-left, bottom-right, matching the other outline
        // builders. Unlike the full-image rectangles, these points are not offset by the 7 dp
        // inset.
        List<PointF> polygonPointList = new ArrayList<>();
        polygonPointList.add(new PointF(startX, startY));
        polygonPointList.add(new PointF(endX, startY));
        polygonPointList.add(new PointF(startX, endY));
        polygonPointList.add(new PointF(endX, endY));
        imageList.get(currentIndex).setOutlinePoint(polygonPointList);
        mPolygonCropView.setPointList(polygonPointList);
    }

    /**
     * Makes the crop view the preview size plus 7 dp on each side, and its container a further 7
     * dp on each side. Example with 7 dp = 21 px: a 1000x1333 preview gives a 1042x1375 crop view
     * inside a 1084x1417 container. The crop view's own size fields are set before the layout
     * change, so they are correct before it is measured again.
     */
    public final void resizeCropView(int rotatedDisplayWidth, int rotatedDisplayHeight) {
        RelativeLayout.LayoutParams cvsParams = (RelativeLayout.LayoutParams) mPolygonCropView.getLayoutParams();
        cvsParams.width = rotatedDisplayWidth + AppUtils.dpToPxUnchecked(this, 7) * 2;
        cvsParams.height = rotatedDisplayHeight + AppUtils.dpToPxUnchecked(this, 7) * 2;
        mPolygonCropView.viewWidth = cvsParams.width;
        mPolygonCropView.viewHeight = cvsParams.height;
        mPolygonCropView.setLayoutParams(cvsParams);
        FrameLayout.LayoutParams flParams = (FrameLayout.LayoutParams) rlPolygonCropView.getLayoutParams();
        flParams.width = cvsParams.width + AppUtils.dpToPxUnchecked(this, 7) * 2;
        flParams.height = cvsParams.height + AppUtils.dpToPxUnchecked(this, 7) * 2;
        rlPolygonCropView.setLayoutParams(flParams);
    }

    /**
     * Chooses the first outline for a page with no outline and no capture-time points. Signature,
     * single or double side and passport modes get fixed horizontal bands. Each band's right edge
     * comes from this activity's viewWidth rather than from the bitmap. Any other mode asks
     * PageDetector.
     */
    public final void setDefaultOutline(Bitmap sourceBitmap, int displayWidth, int displayHeight) {
        // Signature band: 20 dp from each side, at most 109 dp tall, centred on the passed
        // bitmap's height.
        if (isSignature) {
            int bitmapWidth = sourceBitmap.getWidth();
            int bitmapHeight = sourceBitmap.getHeight();
            int offsetX = AppUtils.dpToPxUnchecked(this, 20);
            int targetHeightPx = AppUtils.dpToPxUnchecked(this, 109);
            int actualHeight = bitmapHeight < targetHeightPx ? bitmapHeight : targetHeightPx;
            int top = (bitmapHeight / 2) - (actualHeight / 2);
            int bottom = (bitmapHeight / 2) + (actualHeight / 2);
            List<PointF> points = new ArrayList<>();
            points.add(new PointF(offsetX, top));
            points.add(new PointF(viewWidth - offsetX, top));
            points.add(new PointF(offsetX, bottom));
            points.add(new PointF(viewWidth - offsetX, bottom));
            imageList.get(currentIndex).setOutlinePoint(points);
            mPolygonCropView.setPointList(points);
        } else if (isSingleSide || isDoubleSide) {
            // bitmapWidth holds the fitted preview's height. The 220 dp band is scaled by the ratio
            // of the passed bitmap's height to the unrotated source height. The band is raised by
            // 12% of the preview height and capped at the full height.
            float bitmapWidth = displayHeight;
            int offsetX = AppUtils.dpToPxUnchecked(this, 15);
            // Example at 3 px per dp with a 1333 px preview and the bitmap at its source height:
            // the band is 660 px, it is raised by 160 px, so top is 666.5 - 330 - 160 = 176.5 and
            // bottom is 836.5.
            float targetHeight = AppUtils.dpToPxUnchecked(this, 220) * sourceBitmap.getHeight() / this.sourceBitmap.getHeight();
            float offsetY = bitmapWidth * 0.12f;
            float actualHeight = (bitmapWidth < targetHeight) ? bitmapWidth : targetHeight;
            float top = (bitmapWidth / 2) - (actualHeight / 2) - offsetY;
            float bottom = (bitmapWidth / 2) + (actualHeight / 2) - offsetY;
            List<PointF> points = new ArrayList<>();
            points.add(new PointF(offsetX, top));
            points.add(new PointF(viewWidth - offsetX, top));
            points.add(new PointF(offsetX, bottom));
            points.add(new PointF(viewWidth - offsetX, bottom));
            imageList.get(currentIndex).setOutlinePoint(points);
            mPolygonCropView.setPointList(points);
        } else if (isPassport) {
            // Passport band: 62 dp from each side. A 335 dp height is scaled by the passed
            // bitmap's height h over the source height H, and the band is raised by 0.12 h² / H.
            // Example with h = H = 4000 and 3 px per dp: band 1005, raise 480, top 2000 - 502 -
            // 480 = 1018, bottom 2022.
            int bitmapWidth = sourceBitmap.getHeight();
            int offsetX = AppUtils.dpToPxUnchecked(this, 62);
            int targetHeight = AppUtils.dpToPxUnchecked(this, 335) * bitmapWidth / this.sourceBitmap.getHeight();
            float offsetY = bitmapWidth * 0.12f / (this.sourceBitmap.getHeight() / (float) bitmapWidth);
            int actualHeight = (bitmapWidth < targetHeight) ? bitmapWidth : targetHeight;
            float top = (bitmapWidth / 2) - (actualHeight / 2) - offsetY;
            float bottom = (bitmapWidth / 2) + (actualHeight / 2) - offsetY;
            List<PointF> points = new ArrayList<>();
            points.add(new PointF(offsetX, top));
            points.add(new PointF(viewWidth - offsetX, top));
            points.add(new PointF(offsetX, bottom));
            points.add(new PointF(viewWidth - offsetX, bottom));
            imageList.get(currentIndex).setOutlinePoint(points);
            mPolygonCropView.setPointList(points);
        } else {
            // Detection runs asynchronously. Its points are shifted by the inset into crop-view
            // coordinates, and a result that arrives after the current page changed is dropped.
            // onError leaves the previous outline untouched.
            final int detectIndex = currentIndex;
            new PageDetector(new Subscriber<List<Point>>() {
                @Override
                public void onNext(List<Point> responses) {
                    if (detectIndex != currentIndex) {
                        return;
                    }
                    // Detected points are used as preview coordinates. Only the 7 dp inset is
                    // added and no scaling is applied, so the detector must return them in the
                    // displayWidth by displayHeight space passed to detect.
                    List<PointF> pfList = new ArrayList<>();
                    for (int i = 0; i < responses.size(); i++) {
                        float x = (float) responses.get(i).x + AppUtils.dpToPxUnchecked(PhotoCropActivity.this, 7);
                        float y = (float) responses.get(i).y + AppUtils.dpToPxUnchecked(PhotoCropActivity.this, 7);
                        pfList.add(new PointF(x, y));
                    }
                    imageList.get(currentIndex).setOutlinePoint(pfList);
                    mPolygonCropView.setPointList(pfList);
                }

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {

                }
            }).detect(sourceBitmap, displayWidth, displayHeight);
        }
    }

    @SuppressLint("SetTextI18n")
    public final void updatePageInfo(List<ProjectBean.ImageBean> list) {
        Drawable drawable = null;
        if (list != null && list.size() == 1) {
            drawable = getResources().getDrawable(R.drawable.icon_reshot);
            mTvReShotOrAdd.setText(R.string.reshot);
        } else {
            drawable = getResources().getDrawable(R.drawable.icon_reshot);
            mTvReShotOrAdd.setText(R.string.reshot);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds must be set to
        // its minimum size or the icon would not be sized.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvReShotOrAdd.setCompoundDrawables(null, drawable, null, null);
        mTvPageNumber.setText((currentIndex + 1) + "/" + list.size());
    }

    /**
     * Saves the polygon on the current page before switching. Then it moves forward, clamping at
     * the last page, so a fling past the end redraws the same page. applyRotation with the page's
     * stored angle rebuilds the preview and unrotates and re-rotates the saved outline to the same
     * angle.
     */
    public final void showNextPage() {
        int configValue = Config.value;
        if (imageList == null || imageList.size() == 0) {
            Toast.makeText(this, R.string.select_least_one_photo, Toast.LENGTH_SHORT).show();
            return;
        }
        List<PointF> pointList = mPolygonCropView.getPointList();
        imageList.get(currentIndex).setOutlinePoint(pointList);
        currentIndex++;
        if (currentIndex >= imageList.size()) {
            currentIndex = imageList.size() - 1;
        }
        mTvPageNumber.setText((currentIndex + 1) + "/" + imageList.size());
        loadCurrentBitmap(currentIndex);
        applyRotation(imageList.get(currentIndex).getRotateDegree());
    }

    /**
     * Mirrors showNextPage, but moves backward and clamps at the first page.
     */
    public final void showPreviousPage() {
        int configValue = Config.value;
        if (imageList == null || imageList.size() == 0) {
            Toast.makeText(this, R.string.select_least_one_photo, Toast.LENGTH_SHORT).show();
            return;
        }
        List<PointF> pointList = mPolygonCropView.getPointList();
        imageList.get(currentIndex).setOutlinePoint(pointList);
        currentIndex--;
        if (currentIndex <= 0) {
            currentIndex = 0;
        }
        mTvPageNumber.setText((currentIndex + 1) + "/" + imageList.size());
        loadCurrentBitmap(currentIndex);
        applyRotation(imageList.get(currentIndex).getRotateDegree());
    }

    /**
     * Multi-page batches, and single double-side or passport pages, build a ConfirmDialog whose
     * confirmation reaches onConfirm. Other single pages close at once: with 8197 and the
     * remaining pages in delete mode, otherwise with 8198 and "changeToMultiple". Signature mode
     * has a null imageBeans and so always reaches the lower branches.
     */
    public final void handleBack() {
        if (imageBeans != null && imageBeans.size() > 1) {
            String leftBtnName = getResources().getString(R.string.back);
            String rightButtonName = getResources().getString(R.string.cancel);
            ConfirmDialog confirmDialog = new ConfirmDialog(this, leftBtnName, rightButtonName);
            confirmDialog.callback = this;
            confirmDialog.setMessage(getResources().getString(R.string.sure_going_back_crop));
        } else {
            if (isDoubleSide || isPassport) {
                String leftBtnName = getResources().getString(R.string.back);
                String rightButtonName = getResources().getString(R.string.cancel);
                ConfirmDialog confirmDialog = new ConfirmDialog(this, leftBtnName, rightButtonName);
                confirmDialog.callback = this;
                confirmDialog.setMessage(getResources().getString(R.string.sure_going_back_crop_single_pic));
            } else {
                if (isDeleteMode) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("deleteImageData", imageList);
                    intent.putExtras(bundle);
                    setResult(8197, intent);
                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("changeToMultiple", true);
                    setResult(8198, intent);
                    finish();
                }
            }
        }
    }

    @OnClick(R.id.iv_delete)
    public void onClick(View view) {
        if (view.getId() == R.id.iv_delete) {
            int configValue = Config.value;
            if (deleteDialog == null) {
                deleteDialog = new CuttingDeleteDialog(this);
            }
            deleteDialog.listener = new PhotoCropDeleteListener(this);
            deleteDialog.dialog.show();
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_right_rotate, R.id.tv_left_rotate, R.id.tv_auto_crop, R.id.tv_retake_or_add, R.id.iv_next, R.id.iv_next_crop_photo, R.id.cl_guid, R.id.iv_up_page, R.id.iv_down_page})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_guid:
                mClGuid.setVisibility(View.GONE);
                break;
            case R.id.iv_up_page:
                showPreviousPage();
                break;
            case R.id.iv_down_page:
                showNextPage();
                break;
            case R.id.iv_back:
                handleBack();
                break;
            case R.id.tv_right_rotate: {
                int configValue = Config.value;
                if (imageList != null && imageList.size() != 0) {
                    // Right rotation wraps to the range 0 to 270, for example 270 becomes 0.
                    // applyRotation runs before the new angle is stored, because it reads the old
                    // one from the bean.
                    int rightDegrees = (imageList.get(currentIndex).getRotateDegree() + 90) % 360;
                    applyRotation(rightDegrees);
                    imageList.get(currentIndex).setRotateDegree(rightDegrees);
                    break;
                }
                Toast.makeText(this, R.string.select_least_one_photo, Toast.LENGTH_SHORT).show();
                return;
            }
            case R.id.tv_left_rotate: {
                int configValue = Config.value;
                if (imageList != null && imageList.size() != 0) {
                    // Left rotation maps 0 to 270 and otherwise subtracts 90, so the stored angle
                    // stays in 0, 90, 180, 270, the only values transformPoints handles.
                    int degrees = imageList.get(currentIndex).getRotateDegree() == 0 ? 270 : imageList.get(currentIndex).getRotateDegree() - 90;
                    applyRotation(degrees);
                    imageList.get(currentIndex).setRotateDegree(degrees);
                    break;
                }
                Toast.makeText(this, R.string.select_least_one_photo, Toast.LENGTH_SHORT).show();
                return;
            }
            case R.id.tv_auto_crop:
                // Toggling to auto rebuilds the outline. Capture-time points, already in 0-degree
                // preview coordinates after initCropView, are rotated to the page's current angle.
                // Toggling to full replaces the outline with a rectangle sized from mIvImage's
                // current width and height, plus the 7 dp inset.
                if (sourceBitmap != null && imageList != null && imageList.size() != 0) {
                    int configValue = Config.value;
                    autoCropEnabled = !autoCropEnabled;
                    Drawable drawable;
                    if (autoCropEnabled) {
                        if (imageList.get(currentIndex).getTakePhotoOutlinePoint() == null) {
                            if (isSignature) {
                                setSignatureOutline(displayBitmap);
                            } else {
                                setDefaultOutline(rotatedSource, displayBitmap.getWidth(), displayBitmap.getHeight());
                            }
                        } else {
                            List<PointF> pointPolygonList = imageList.get(currentIndex).getTakePhotoOutlinePoint();
                            imageList.get(currentIndex).setOutlinePoint(pointPolygonList);
                            int degrees = imageList.get(currentIndex).getRotateDegree();
                            List<PointF> points = transformPoints(scaleForDisplay(sourceBitmap, 0), scaleForDisplay(sourceBitmap, degrees), imageList.get(currentIndex).getOutlinePoint(), degrees);
                            mPolygonCropView.setPointList(points);
                            imageList.get(currentIndex).setOutlinePoint(points);
                        }
                        if (imageList.get(currentIndex).getTakePhotoOutlinePoint() == null) {
                            if (isSignature) {
                                setSignatureOutline(displayBitmap);
                            } else {
                                setDefaultOutline(rotatedSource, displayBitmap.getWidth(), displayBitmap.getHeight());
                            }
                        } else {
                            List<PointF> pointPolygonList = imageList.get(currentIndex).getTakePhotoOutlinePoint();
                            imageList.get(currentIndex).setOutlinePoint(pointPolygonList);
                            int degrees = imageList.get(currentIndex).getRotateDegree();
                            List<PointF> points = transformPoints(scaleForDisplay(sourceBitmap, 0), scaleForDisplay(sourceBitmap, degrees), imageList.get(currentIndex).getOutlinePoint(), degrees);
                            mPolygonCropView.setPointList(points);
                            imageList.get(currentIndex).setOutlinePoint(points);
                        }
                        drawable = getResources().getDrawable(R.drawable.icon_auto_corp);
                        mTvAutoCrop.setText(R.string.auto);
                    } else {
                        List<PointF> pointPolygonList = new ArrayList<PointF>();
                        pointPolygonList.add(new PointF(AppUtils.dpToPxUnchecked(this, 7), AppUtils.dpToPxUnchecked(this, 7)));
                        pointPolygonList.add(new PointF(mIvImage.getWidth() + AppUtils.dpToPxUnchecked(this, 7), AppUtils.dpToPxUnchecked(this, 7)));
                        pointPolygonList.add(new PointF(AppUtils.dpToPxUnchecked(this, 7), mIvImage.getHeight() + AppUtils.dpToPxUnchecked(this, 7)));
                        pointPolygonList.add(new PointF(mIvImage.getWidth() + AppUtils.dpToPxUnchecked(this, 7), mIvImage.getHeight() + AppUtils.dpToPxUnchecked(this, 7)));
                        mPolygonCropView.setPointList(pointPolygonList);
                        imageList.get(currentIndex).setOutlinePoint(pointPolygonList);

                        drawable = getResources().getDrawable(R.drawable.icon_crop);
                        mTvAutoCrop.setText(R.string.full);
                    }
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTvAutoCrop.setCompoundDrawables(null, drawable, null, null);
                    break;
                }
                Toast.makeText(this, R.string.select_least_one_photo, Toast.LENGTH_SHORT).show();
                return;
            case R.id.tv_retake_or_add:
                // Retake opens TakePhotoActivity with the current mode flags under request 17174.
                // For double-sided batches the first page is retaken as the front side and any
                // other page as the back side.
                if (sourceBitmap != null && imageList != null && imageList.size() != 0) {
                    if (imageList != null && imageList.size() == 1) {
                        Intent intent = new Intent(this, TakePhotoActivity.class);
                        intent.putExtra("singleSide", isSingleSide);
                        intent.putExtra("doubleSide", isDoubleSide);
                        intent.putExtra("passport", isPassport);
                        intent.putExtra("isReShot", true);
                        startActivityForResult(intent, 17174);
                    } else {
                        int configValue = Config.value;
                        Intent intent = new Intent(this, TakePhotoActivity.class);
                        intent.putExtra("singleSide", isSingleSide);
                        intent.putExtra("doubleSide", isDoubleSide);
                        if (isDoubleSide) {
                            if (currentIndex == 0) {
                                intent.putExtra("frontOrBackSide", PageSide.FRONT);
                            } else {
                                intent.putExtra("frontOrBackSide", PageSide.BACK);
                            }
                        }
                        intent.putExtra("passport", isPassport);
                        intent.putExtra("isReShot", true);
                        startActivityForResult(intent, 17174);
                    }
                    break;
                }
                Toast.makeText(this, R.string.select_least_one_photo, Toast.LENGTH_SHORT).show();
                return;
            case R.id.iv_next_crop_photo:
            case R.id.iv_next:
                if (imageList == null || imageList.size() == 0) {
                    Toast.makeText(this, R.string.select_least_one_photo, Toast.LENGTH_SHORT).show();
                    return;
                }
                {
                    int configValue = Config.value;
                    // isNavigating blocks Back until onResume. ImageProcessor binarizes only in
                    // signature mode and reports to onAllDone. It receives the measured view size
                    // together with the outlines kept in crop-view coordinates.
                    isNavigating = true;
                    loadingDialog = new LoadingDialog();
                    loadingDialog.showLoading(this, mIvImage);
                    ImageProcessor cropProcessor = new ImageProcessor();
                    cropProcessor.binarize = isSignature;
                    cropProcessor.listener = this;
                    cropProcessor.start(this, imageList, viewWidth, viewHeight, isEdit, autoCropEnabled);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Maps crop-view points from the preview source to the preview target rotated by degrees, with
     * both sizes padded by the 7 dp inset. At 90 and 270 points are normalized and swapped.
     * Example with 21 px inset: (21,21) on a 300x400 preview gives px 0.061 and py 0.048, which
     * lands at (421,21) on the padded 442x342 target, so the top-left corner becomes top-right. 0
     * copies points unchanged, 180 mirrors them inside the target, and any other angle yields
     * (0,0).
     */
    public final List<PointF> transformPoints(Bitmap source, Bitmap target, List<PointF> sourcePoints, int degrees) {
        List<PointF> targetPoints = new ArrayList<>();
        for (int i = 0; i < sourcePoints.size(); i++) {
            float targetWidth = target.getWidth() + AppUtils.dpToPxUnchecked(this, 7) * 2;
            float targetHeight = target.getHeight() + AppUtils.dpToPxUnchecked(this, 7) * 2;
            float px = sourcePoints.get(i).x / 1F;
            px /= source.getWidth() + AppUtils.dpToPxUnchecked(this, 7) * 2;
            float py = sourcePoints.get(i).y / 1F;
            py /= source.getHeight() + AppUtils.dpToPxUnchecked(this, 7) * 2;
            float x = 0;
            float y = 0;
            switch (degrees) {
                case 0:
                    x = sourcePoints.get(i).x;
                    y = sourcePoints.get(i).y;
                    break;
                case 90:
                    x = targetWidth * (1 - py);
                    y = targetHeight * px;
                    break;
                case 180:
                    x = targetWidth - sourcePoints.get(i).x;
                    y = targetHeight - sourcePoints.get(i).y;
                    break;
                case 270:
                    x = targetWidth * py;
                    y = targetHeight * (1 - px);
                    break;
            }
            targetPoints.add(new PointF(x, y));
        }
        return targetPoints;
    }

    /**
     * Rotates the page, then scales it to fit the view minus 7 dp per side, keeping the aspect
     * ratio. Example with 1000x1500 bounds: a 3000x4000 page first gets height 1500 and width
     * 1125, which is too wide, so it is shrunk to about 1000x1333. The result is also set on
     * mIvImage.
     */
    public final Bitmap scaleForDisplay(Bitmap sourceBitmap, int degrees) {
        int boundsWidth = viewWidth - AppUtils.dpToPxUnchecked(this, 7) * 2;
        int boundsHeight = viewHeight - AppUtils.dpToPxUnchecked(this, 7) * 2;
        Bitmap rotatedBitmap = ImageUtils.rotateBitmap(sourceBitmap, degrees);
        Bitmap scaledImage = sourceBitmap;
        if (rotatedBitmap != null) {
            int imageWidth = rotatedBitmap.getWidth();
            int imageHeight = rotatedBitmap.getHeight();

            if (imageWidth <= imageHeight) {
                imageWidth = (int) (boundsHeight * (imageWidth / 1F / imageHeight));
                imageHeight = boundsHeight;

                if (imageWidth > boundsWidth) {
                    float factor = (boundsWidth / 1F) / imageWidth;
                    imageWidth = (int) (imageWidth * factor);
                    imageHeight = (int) (imageHeight * factor);
                }
            } else {
                imageHeight = (int) (boundsWidth * (imageHeight / 1F / imageWidth));
                imageWidth = boundsWidth;
                if (imageHeight > boundsHeight) {
                    float factor = (boundsHeight / 1F) / imageHeight;
                    imageWidth = (int) (imageWidth * factor);
                    imageHeight = (int) (imageHeight * factor);
                }
            }
            // createScaledBitmap throws IllegalArgumentException for a zero or negative size, as
            // when the view has not been measured yet. The unrotated, unscaled source is then
            // returned and mIvImage is left as it was.
            try {
                scaledImage = Bitmap.createScaledBitmap(rotatedBitmap, imageWidth, imageHeight, true);
            } catch (IllegalArgumentException e) {
                return sourceBitmap;
            }
            mIvImage.setImageBitmap(scaledImage);
        }
        return scaledImage;
    }

    @Override
    public void onDestroy() {
        // Recycles the two bitmaps loadCurrentBitmap would otherwise free on the next load, and
        // ends the EventBus registration made in init.
        super.onDestroy();
        ImageUtils.recycleBitmap(sourceBitmap);
        ImageUtils.recycleBitmap(displayBitmap);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCancel() {
        // Nothing
    }

    @Override
    public void onConfirm() {
        int configValue = Config.value;
        if (isDoubleSide || isPassport) {
            setResult(8196);
        }
        finish();
    }

    /**
     * Delivered on the main thread. A map whose "PhotoCropActivity" entry is "close" finishes this
     * activity, and other maps are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(Map<String, String> map) {
        if (map.containsKey("PhotoCropActivity") && (map.get("PhotoCropActivity")).equals("close")) {
            finish();
        }
    }
}
