/*
 * Lets the user set a four-corner crop outline on each page image passed in by intent, then runs
 * the pages through ImageProcessor and hands them to PhotoFilterActivity or back to the caller.
 * init reads the mode flags and the page list and loads the current bitmap. The crop view's first
 * measurement stores the available area and calls initCropPoints. That fits the page into the
 * area, sizes the crop view to match and seeds the outline from stored points, camera points, a
 * fixed band for card, passport or signature modes, or the asynchronous PageDetector. Drags,
 * rotation buttons and page arrows write points and rotation back into the current ImageBean, so
 * imageList, currentIndex, the three bitmaps and viewWidth/viewHeight form the state all steps
 * share. The crop view is the fitted bitmap plus a 7dp margin on each side, and outline points are
 * placed in that view, so they are remapped whenever rotation changes the fitted size.
 */
package pdf.scanner.pdf.reader.image.scan.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.config.Config;
import app.image.filter.AppUtils;
import app.dialog.ConfirmDialog;
import app.image.filter.ImageUtils;
import app.image.filter.ImageProcessor;
import app.image.filter.LoadingDialog;
import app.image.filter.PageDetector;
import app.listeners.NewPhotoCropDeleteListener;
import rx.Subscriber;
import app.side.PageSide;
import app.signature.view.NextStepTextDelegate;
import app.signature.view.UbuntuBoldFontProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.opencv.android.BaseLoaderCallback;
import org.opencv.core.Point;

import org.greenrobot.eventbus.ThreadMode;

import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.base.BaseActivity;
import pdf.scanner.pdf.reader.image.scan.bean.ProjectBean;
import pdf.scanner.pdf.reader.image.scan.dialog.CuttingDeleteDialog;
import pdf.scanner.pdf.reader.image.scan.views.PathMagnifierView;
import pdf.scanner.pdf.reader.image.scan.views.PolygonCropView;

public class NewPhotoCropActivity extends BaseActivity implements PolygonCropView.OnPolygonTouchListener, PolygonCropView.OnViewMeasureListener, ImageProcessor.ProcessCallback, ConfirmDialog.ConfirmCancelCallback {
    @BindView(R.id.frameLayout)
    public FrameLayout mFrameLayout;
    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.tv_auto_crop)
    public TextView mTvAutoCrop;
    @BindView(R.id.tv_retake_or_add)
    public TextView mTvReShotOrAdd;
    @BindView(R.id.pathMagnifierView)
    public PathMagnifierView mPathMagnifierView;
    @BindView(R.id.polygonCropView)
    public PolygonCropView mPolygonCropView;
    @BindView(R.id.tv_page_number)
    public TextView mTvPageNumber;
    @BindView(R.id.iv_up_page)
    public ImageView mIvUpPage;
    @BindView(R.id.iv_down_page)
    public ImageView mIvDownPage;
    @BindView(R.id.iv_next)
    public ImageView mIvNext;
    @BindView(R.id.lav_crop_guide)
    public LottieAnimationView mLottieAnimationView;
    @BindView(R.id.cl_guid)
    public ConstraintLayout mClGuid;
    @BindView(R.id.cl_page)
    public ConstraintLayout mClPage;
    @BindView(R.id.view_lat_btn)
    public View mViewLatBtn;
    @BindView(R.id.rl_polygon_crop_view)
    public RelativeLayout rlPolygonCropView;
    @BindView(R.id.cl_bottom_document)
    public ConstraintLayout clBottomDocument;
    @BindView(R.id.iv_next_crop_photo)
    public ImageView ivNextCropPhoto;
    @BindView(R.id.iv_delete)
    public ImageView ivDelete;
    /**
     * Read from the intent. When true, the pages come from "editData", the starting page from
     * "currentEditIndex", and onAllDone launches the filter screen for a result instead of
     * plainly.
     */
    public boolean isEdit;
    /**
     * Working page list. Outline points and rotation of each entry are changed in place by this
     * screen, and this list, not originalImages, is what gets forwarded or returned.
     */
    public ArrayList<ProjectBean.ImageBean> imageList;
    /**
     * In new-capture mode this is the intent's "data" list; in edit mode it is a separate list
     * holding the same entries. The page arrows clamp currentIndex against its size. It stays null
     * in signature mode.
     */
    public List<ProjectBean.ImageBean> originalImages;
    /**
     * Created when processing starts and dismissed in onAllDone.
     */
    public LoadingDialog loadingHelper;
    /**
     * Size of the camera frame that the take-photo outline points are expressed in, used to scale
     * those points onto the fitted bitmap. It is read in signature and new-capture modes and
     * refreshed after a retake.
     */
    public int takePhotoWidth;
    public int takePhotoHeight;
    /**
     * Area the crop view first reported. rotateAndFit fits bitmaps into it after taking 7dp off
     * each side.
     */
    public int viewWidth;
    public int viewHeight;
    public boolean isAddPage;
    public boolean isSignature;
    /**
     * Created on the first delete tap and reused after that.
     */
    public CuttingDeleteDialog deleteDialog;
    /**
     * Read by confirmExit: when true, backing out of a single plain page returns imageList with
     * result 8197 instead of 8198.
     */
    public boolean deleteMode;
    /**
     * Handed to the OpenCV binder in onResume. Only nonzero states reach the base handling, so the
     * direct call with 0 that onResume makes when OpenCV is already loaded does nothing here.
     */
    public BaseLoaderCallback versionCheckCallback = new BaseLoaderCallback(this) {
        @Override
        public void onManagerConnected(int state) {
            if (state != 0) {
                super.onManagerConnected(state);
            }
        }
    };
    /**
     * Index of the page on screen. Every read or write of an imageList entry in this class goes
     * through it.
     */
    public int currentIndex = 0;
    /**
     * Toggled by the auto-crop button. When false, applyRotation seeds a full-image outline
     * instead of a detected one. The flag is also passed to ImageProcessor.
     */
    public boolean autoDetect = true;
    /**
     * originalBitmap is decoded from the page's source path. previewBitmap is the rotated copy
     * fitted to the view, shown on screen and fed to the magnifier. detectBitmap is the rotated
     * copy at full size, handed to setDefaultOutline. Right after loadBitmapAt all three refer to
     * the same decoded bitmap.
     */
    public Bitmap originalBitmap, previewBitmap, detectBitmap;
    /**
     * Card and passport modes. They select fixed bands in setDefaultOutline, make initCropPoints
     * share camera points across pages, and are forwarded to the camera and filter screens.
     */
    public boolean singleSide = false;
    public boolean doubleSide = false;
    public boolean passport = false;
    /**
     * Set when processing starts so the back key is swallowed, and cleared again in onResume.
     */
    public boolean isNavigating = false;


    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_crop_new;
    }

    @Override
    public void init() {
        AppUtils.setup(this);
        EventBus.getDefault().register(this);
        setTouchListeners(mIvNext);
        // Starts with an empty list so the new-capture path can addAll into it. The signature and
        // edit paths replace it with the intent's list, which may be null.
        imageList = new ArrayList<>();
        isSignature = getIntent().getBooleanExtra("isSignature", false);
        isAddPage = getIntent().getBooleanExtra("isAddPage", false);
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        singleSide = getIntent().getBooleanExtra("singleSide", false);
        doubleSide = getIntent().getBooleanExtra("doubleSide", false);
        passport = getIntent().getBooleanExtra("passport", false);
        // Signature mode takes its pages from "signatureData" and hides page navigation, auto-crop
        // and retake. It also lets the polygon corners move freely.
        if (isSignature) {
            imageList = getIntent().getExtras().getParcelableArrayList("signatureData");
            takePhotoWidth = getIntent().getExtras().getInt("takePhotoWidth");
            takePhotoHeight = getIntent().getExtras().getInt("takePhotoHeight");
            if (imageList != null && imageList.size() > 0) {
                updatePageControls(imageList);
                mClPage.setVisibility(View.GONE);
                mTvAutoCrop.setVisibility(View.GONE);
                mTvReShotOrAdd.setVisibility(View.GONE);
                mPolygonCropView.setFreeMove(true);
            }
        } else {
            if (isEdit) {
                Bundle data = getIntent().getExtras();
                imageList = data.getParcelableArrayList("editData");
                if (imageList != null && imageList.size() > 0) {
                    // The starting page is taken from the intent before updatePageControls, so the
                    // page counter shows the right number.
                    currentIndex = getIntent().getIntExtra("currentEditIndex", 0);
                    updatePageControls(imageList);
                    originalImages = new ArrayList<>();
                    // A separate list object, so originalImages keeps its own size even when
                    // entries of imageList are replaced.
                    originalImages.addAll(imageList);
                }
            } else {
                Bundle data = getIntent().getExtras();
                if (data != null) {
                    originalImages = data.getParcelableArrayList("data");
                    takePhotoWidth = data.getInt("takePhotoWidth");
                    takePhotoHeight = data.getInt("takePhotoHeight");
                    originalImages = data.getParcelableArrayList("data");
                    // The delete button appears only when more than one page arrived and the mode
                    // is not double-sided.
                    if (originalImages.size() > 1 && !doubleSide) {
                        ivDelete.setVisibility(View.VISIBLE);
                    }
                    if (originalImages != null && originalImages.size() > 0) {
                        imageList.addAll(originalImages);
                        updatePageControls(imageList);
                        // Overwrites the counter set by updatePageControls, using originalImages'
                        // size, which is the value the page arrows use later.
                        mTvPageNumber.setText((currentIndex + 1) + "/" + originalImages.size());
                    }
                }
            }

        }
        if (imageList != null && originalImages != null) {
            if (imageList.size() > 1) {
                if (!originalImages.get(0).isSingleSide() && !originalImages.get(0).isDoubleSide()
                        && !originalImages.get(0).isPassport()) {
                    int flag = Config.flag;
                }
                if (originalImages.get(0).isSingleSide()) {
                    int flag = Config.flag;
                }
                if (originalImages.get(0).isDoubleSide()) {
                    int flag = Config.flag;
                }
                if (originalImages.get(0).isPassport()) {
                    int flag = Config.flag;
                }
            } else {
                if (!isSignature) {
                    if (!originalImages.get(0).isSingleSide() && !originalImages.get(0).isDoubleSide()
                            && !originalImages.get(0).isPassport()) {
                        int flag = Config.flag;
                    }
                    if (originalImages.get(0).isSingleSide()) {
                        int flag = Config.flag;
                    }
                }
            }
        }
        // Registering the measure listener is what sets off the first initCropPoints through
        // onViewMeasured.
        mPolygonCropView.setOnPolygonTouchListener(this);
        mPolygonCropView.setOnViewMeasureListener(this);
        // Loads the page now, so originalBitmap is not null when initCropPoints checks it after
        // the view is measured.
        loadBitmapAt(currentIndex);
        ImageUtils.initImageSupport(NewPhotoCropActivity.this);
        // The crop guide shows only while this preference is unset. It is cleared at once with
        // commit, which writes synchronously, so a later launch finds it false even if this one
        // ends early.
        if (AppUtils.getPrefBoolean(NewPhotoCropActivity.this, "save_is_show_crop_guide", true)) {
            SharedPreferences.Editor editor = AppUtils.getPrefEditor(NewPhotoCropActivity.this);
            editor.putBoolean("save_is_show_crop_guide", false);
            editor.commit();
            mLottieAnimationView.setVisibility(View.VISIBLE);
            mViewLatBtn.setVisibility(View.VISIBLE);
            // The text delegate swaps the animation's placeholder text for the localized strings,
            // and the font provider supplies the typeface that text is drawn with.
            NextStepTextDelegate delegate = new NextStepTextDelegate(mLottieAnimationView, getString(R.string.next_step), getString(R.string.after_moving_edge_to_crop_document));
            mLottieAnimationView.setTextDelegate(delegate);
            UbuntuBoldFontProvider fontProvider = new UbuntuBoldFontProvider(NewPhotoCropActivity.this);
            mLottieAnimationView.setFontAssetDelegate(fontProvider);
            mLottieAnimationView.setImageAssetsFolder("crop");
        } else {
            // On later visits the whole guide overlay is hidden.
            mClGuid.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPolygonMoved(float x, float y) {
        // The magnifier reads previewBitmap, so it must be the fitted bitmap that the points are
        // placed on. Subtracting 7dp turns crop-view coordinates back into bitmap coordinates,
        // because resizeCropView puts a 7dp margin before the bitmap.
        mPathMagnifierView.setSourceBitmap(previewBitmap);
        mPathMagnifierView.updateMagnifier(x - AppUtils.dpToPx(NewPhotoCropActivity.this, 7), y - AppUtils.dpToPx(NewPhotoCropActivity.this, 7));
    }

    @Override
    public void onPolygonReleased(float x, float y) {
        // Saves the dragged corners into the current page as soon as the finger lifts. The page
        // arrows and the next button depend on this stored outline.
        imageList.get(currentIndex).setOutlinePoint(mPolygonCropView.getPointList());
        // Clears the magnifier's source after the drag ends.
        mPathMagnifierView.setSourceBitmap(null);
        mPathMagnifierView.updateMagnifier(x - AppUtils.dpToPx(NewPhotoCropActivity.this, 7), y - AppUtils.dpToPx(NewPhotoCropActivity.this, 7));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The filter screen that onAllDone started in edit mode (request 37172) has returned. Its
        // "targetData" is forwarded to this screen's caller under 30483, and this screen closes.
        if (requestCode == 37172 && resultCode == 37137) {
            Bundle bundle = data.getExtras();
            ArrayList<ProjectBean.ImageBean> targetList = bundle.getParcelableArrayList("targetData");
            Intent intent = new Intent();
            Bundle b = new Bundle();
            b.putParcelableArrayList("targetData", targetList);
            intent.putExtras(b);
            setResult(30483, intent);
            finish();
        }
        // A retake (request 17174 from the retake button) has returned. The first retaken image
        // replaces the current page, and the camera frame size and mode flags are updated. The
        // page is stamped with its index and posted on EventBus before the bitmap is reloaded and
        // the outline seeded again.
        if (requestCode == 17174 && resultCode == 34369) {
            Bundle bundle = data.getExtras();
            List<ProjectBean.ImageBean> reShotPathList = bundle.getParcelableArrayList("reShotPathList");
            takePhotoWidth = data.getExtras().getInt("takePhotoWidth");
            takePhotoHeight = data.getExtras().getInt("takePhotoHeight");
            singleSide = data.getExtras().getBoolean("singleSide");
            doubleSide = data.getExtras().getBoolean("doubleSide");
            passport = data.getExtras().getBoolean("passport");
            imageList.set(currentIndex, reShotPathList.get(0));
            ProjectBean.ImageBean resultImage = imageList.get(currentIndex);
            resultImage.setCropIndex(currentIndex);
            EventBus.getDefault().post(resultImage);
            loadBitmapAt(currentIndex);
            initCropPoints();
        }
        // The add-page filter flow (request 37170) has returned. Its "addPageData" is passed back
        // to the caller under 26505.
        if (requestCode == 37170 && resultCode == 21841) {
            Bundle bundle = data.getExtras();
            ArrayList<ProjectBean.ImageBean> addPageData = bundle.getParcelableArrayList("addPageData");
            Intent intent = new Intent();
            Bundle b = new Bundle();
            b.putParcelableArrayList("addPageData", addPageData);
            intent.putExtras(b);
            setResult(26505, intent);
            finish();
        }
    }

    @Override
    public void onAllDone(List<ProjectBean.ImageBean> pdfManager) {
        loadingHelper.dismiss();

        // Signature mode returns the pages straight to its caller under 34082 instead of opening
        // the filter screen.
        if (isSignature) {
            Intent intent = new Intent();
            Bundle b = new Bundle();
            b.putParcelableArrayList("signatureData", imageList);
            intent.putExtras(b);
            setResult(34082, intent);
            finish();
        } else {
            Intent intent = new Intent(NewPhotoCropActivity.this, PhotoFilterActivity.class);
            Bundle b = new Bundle();
            b.putParcelableArrayList("data", imageList);
            intent.putExtras(b);
            // Edit mode adds "doubleSide" when the first page is double-sided. Then at most one of
            // the mode flags is added, the first true one in the order singleSide, doubleSide,
            // passport. The filter result comes back to onActivityResult under 37172.
            if (isEdit) {
                intent.putExtra("isEdit", isEdit);
                if (imageList != null) {
                    if (imageList.get(0).isDoubleSide()) {
                        intent.putExtra("doubleSide", true);
                    }
                }
                if (singleSide) {
                    intent.putExtra("singleSide", true);
                } else if (doubleSide) {
                    intent.putExtra("doubleSide", true);
                } else if (passport) {
                    intent.putExtra("passport", true);
                }
                intent.putExtra("currentEditIndex", currentIndex);
                startActivityForResult(intent, 37172);

            } else if (isAddPage) {
                intent.putExtra("isAddPage", isAddPage);
                if (singleSide) {
                    intent.putExtra("singleSide", true);
                } else if (doubleSide) {
                    intent.putExtra("doubleSide", true);
                } else if (passport) {
                    intent.putExtra("passport", true);
                }
                startActivityForResult(intent, 37170);
            } else {
                if (singleSide) {
                    intent.putExtra("singleSide", true);
                } else if (doubleSide) {
                    intent.putExtra("doubleSide", true);
                } else if (passport) {
                    intent.putExtra("passport", true);
                }
                intent.putExtra("currentEditIndex", currentIndex);

                startActivity(intent);
            }
        }
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onViewMeasured(int width, int height) {
        // Only the first measurement is kept, so later calls leave the fitting area unchanged
        // after resizeCropView alters the crop view's layout, and initCropPoints runs from here
        // once.
        if (viewWidth == 0 || viewHeight == 0) {
            viewWidth = width;
            viewHeight = height;
            initCropPoints();
        }
    }

    /**
     * Redraws the current page at the given degree and carries its outline over. Callers store the
     * new degree only after this returns, so getRotateDegree here still gives the old angle, which
     * the remapping needs.
     */
    public final void applyRotation(int degree) {
        loadBitmapAt(currentIndex);

        if (originalBitmap == null) {
            Toast.makeText(NewPhotoCropActivity.this, R.string.select_least_one_photo, Toast.LENGTH_SHORT).show();
            return;
        }
        int rotateDegree = imageList.get(currentIndex).getRotateDegree();
        // bitmapOld is the fit at the stored angle, the space the saved outline is in. bitmap is
        // the fit at the new angle, which also sizes the crop view.
        Bitmap bitmapOld = rotateAndFit(originalBitmap, rotateDegree);
        Bitmap bitmap = rotateAndFit(originalBitmap, degree);
        // Full-size rotated copy used only for detection, so the detector works on more pixels
        // than the preview has.
        Bitmap imageDetector = ImageUtils.rotateBitmap(originalBitmap, degree);
        resizeCropView(bitmap.getWidth(), bitmap.getHeight());
        if (imageList.get(currentIndex).getOutlinePoint() == null) {
            if (autoDetect) {
                int width = imageDetector.getWidth();
                int height = imageDetector.getHeight();
                if (imageList.get(currentIndex).getTakePhotoOutlinePoint() == null) {
                    if (isSignature) {
                        setSignatureOutline(bitmap);
                    } else {
                        setDefaultOutline(imageDetector, bitmap.getWidth(), bitmap.getHeight());
                    }

                } else {
                    // Camera points are scaled from the camera frame onto the fitted bitmap in
                    // place, so the stored take-photo list changes as well. For example, x = 540
                    // in a 1080-wide frame on a 600-wide bitmap becomes 300. No 2dp offset is
                    // added here, unlike initCropPoints.
                    List<PointF> polygonPoints = imageList.get(currentIndex).getTakePhotoOutlinePoint();
                    if (polygonPoints != null && polygonPoints.size() > 0) {
                        for (int i = 0; i < polygonPoints.size(); i++) {
                            float polygonPointsX = (polygonPoints.get(i).x / takePhotoWidth) * bitmap.getWidth();
                            float polygonPointsY = (polygonPoints.get(i).y / takePhotoHeight) * bitmap.getHeight();
                            polygonPoints.get(i).set(polygonPointsX, polygonPointsY);
                        }
                    }
                    imageList.get(currentIndex).setOutlinePoint(polygonPoints);
                    mPolygonCropView.setPointList(imageList.get(currentIndex).getOutlinePoint());
                }
            } else {
                // With auto-detect off, the outline is the whole bitmap with each corner shifted
                // 7dp into the crop view. Corners go top-left, top-right, bottom-left,
                // bottom-right, the same order the other seeding methods use.
                ArrayList<PointF> pointFList = new ArrayList<>();
                pointFList.add(new PointF(0f, 0f));
                pointFList.add(new PointF(bitmap.getWidth(), 0f));
                pointFList.add(new PointF(0f, bitmap.getHeight()));
                pointFList.add(new PointF(bitmap.getWidth(), bitmap.getHeight()));
                ArrayList<PointF> polygonPoints = new ArrayList<>();
                polygonPoints.add(new PointF(AppUtils.dpToPx(this, 7), AppUtils.dpToPx(this, 7)));
                polygonPoints.add(new PointF(bitmap.getWidth() + AppUtils.dpToPx(this, 7), AppUtils.dpToPx(this, 7)));
                polygonPoints.add(new PointF(AppUtils.dpToPx(this, 7), bitmap.getHeight() + AppUtils.dpToPx(this, 7)));
                polygonPoints.add(new PointF(bitmap.getWidth() + AppUtils.dpToPx(this, 7), bitmap.getHeight() + AppUtils.dpToPx(this, 7)));
                imageList.get(currentIndex).setOutlinePoint(polygonPoints);
                mPolygonCropView.setPointList(polygonPoints);
            }
        } else {
            // The saved outline is brought back to the unrotated fit first and then turned to the
            // new angle, so any stored angle can reach any target in two fixed steps.
            Bitmap centerBitmap = rotateAndFit(originalBitmap, 0);
            // Skipped at 0 because 360 - 0 = 360 matches no case in mapPointsForRotation and would
            // put every point at (0,0). Other angles give 270, 180 or 90.
            if (rotateDegree != 0) {
                List<PointF> pagePoints = mapPointsForRotation(bitmapOld, centerBitmap, imageList.get(currentIndex).getOutlinePoint(), 360 - rotateDegree);
                imageList.get(currentIndex).setOutlinePoint(pagePoints);
            }
            // Example: stored 90 and target 180. The first step maps by 270 from the 90° fit to
            // the 0° fit, and this step maps by 180 to the 180° fit.
            List<PointF> pagePoints = mapPointsForRotation(centerBitmap, bitmap, imageList.get(currentIndex).getOutlinePoint(), degree);
            mPolygonCropView.setPointList(pagePoints);
            imageList.get(currentIndex).setOutlinePoint(pagePoints);
        }
        // previewBitmap and detectBitmap are updated so the magnifier and the auto-crop button use
        // the bitmaps of the new angle.
        mIvImage.setImageBitmap(bitmap);
        previewBitmap = bitmap;
        detectBitmap = imageDetector;
    }

    public final void initCropPoints() {
        // The null check looks at the bitmap from the previous load. The page is decoded again
        // just below.
        if (originalBitmap == null) {
            Toast.makeText(NewPhotoCropActivity.this, R.string.select_least_one_photo, Toast.LENGTH_SHORT).show();
            return;
        }
        if (imageList == null || imageList.size() == 0) {
            Toast.makeText(NewPhotoCropActivity.this, R.string.select_least_one_photo, Toast.LENGTH_SHORT).show();
            return;
        }
        loadBitmapAt(currentIndex);
        int rotateDegree = imageList.get(currentIndex).getRotateDegree();
        // The page is fitted at its stored angle, so a saved outline, which is in that space, can
        // be shown without remapping.
        Bitmap bitmap = rotateAndFit(originalBitmap, rotateDegree);
        if (bitmap == null) {
            return;
        }
        Bitmap imageDetector = ImageUtils.rotateBitmap(originalBitmap, rotateDegree);
        resizeCropView(bitmap.getWidth(), bitmap.getHeight());
        previewBitmap = bitmap;
        detectBitmap = imageDetector;
        if (imageList.get(currentIndex).getOutlinePoint() == null) {
            // No saved outline and no camera points: signature mode gets its fixed band, and every
            // other mode gets setDefaultOutline, which may detect asynchronously.
            if (imageList.get(currentIndex).getTakePhotoOutlinePoint() == null) {
                if (isSignature) {
                    setSignatureOutline(bitmap);
                } else {
                    setDefaultOutline(imageDetector, bitmap.getWidth(), bitmap.getHeight());
                }
            } else {
                List<PointF> polygonPoints = imageList.get(currentIndex).getTakePhotoOutlinePoint();
                if (polygonPoints != null && polygonPoints.size() > 0) {
                    for (int i = 0; i < polygonPoints.size(); i++) {
                        // Camera points are scaled from the camera frame onto the fitted bitmap,
                        // and a 2dp system-density offset is added to each point. For example, y =
                        // 960 in a 1920-high frame on a 1000-high bitmap becomes 500 plus 2dp.
                        float polygonPointsX = (polygonPoints.get(i).x / takePhotoWidth) * bitmap.getWidth() + AppUtils.dpToPxSystem(2);
                        float polygonPointsY = (polygonPoints.get(i).y / takePhotoHeight) * bitmap.getHeight() + AppUtils.dpToPxSystem(2);
                        polygonPoints.get(i).set(polygonPointsX, polygonPointsY);
                    }
                }
                // In card and passport modes the same scaled list is set on every page that has no
                // outline yet, so later pages start from the current page's corners. In other
                // modes only the current page gets it.
                if (singleSide || doubleSide || passport) {
                    for (int i = 0; i < imageList.size(); i++) {
                        if (imageList.get(i).getOutlinePoint() == null) {
                            imageList.get(i).setOutlinePoint(polygonPoints);
                        }
                    }
                } else {
                    imageList.get(currentIndex).setOutlinePoint(polygonPoints);
                }
                mPolygonCropView.setPointList(imageList.get(currentIndex).getOutlinePoint());
            }
        } else {
            if (singleSide || doubleSide || passport) {
                for (int i = 0; i < imageList.size(); i++) {
                    imageList.get(i).setOutlinePoint(imageList.get(i).getOutlinePoint());
                }
            }
            // A saved outline is shown as stored. It is expected to be in the crop-view space of
            // the page's stored angle.
            mPolygonCropView.setPointList(imageList.get(currentIndex).getOutlinePoint());
        }
    }

    // Maps crop points from one fitted bitmap onto another, turned by the given degree.
    public final List<PointF> mapPointsForRotation(Bitmap fromBitmap, Bitmap toBitmap, List<PointF> pointList, int degree) {
        List<PointF> pagePoints = new ArrayList<>();
        for (int i = 0; i < pointList.size(); i++) {
            // The target box is the crop view size that resizeCropView gives the target bitmap:
            // bitmap plus 7dp on each side.
            int outlineWidth = toBitmap.getWidth() + AppUtils.dpToPx(this, 7) * 2;
            int outlineHeight = toBitmap.getHeight() + AppUtils.dpToPx(this, 7) * 2;
            // Ratios place the point within the source crop view box, from 0 at one edge to 1 at
            // the other, so it can be moved into a box of different size.
            float xRatio = (pointList.get(i).x / 1) / (fromBitmap.getWidth() + AppUtils.dpToPx(this, 7) * 2);
            float yRatio = (pointList.get(i).y / 1) / (fromBitmap.getHeight() + AppUtils.dpToPx(this, 7) * 2);
            float left = 0;
            float top = 0;
            switch (degree) {
                // Case 0 copies the coordinates unchanged. Any degree without a case, including
                // 360, leaves the point at (0,0).
                case 0:
                    left = pointList.get(i).x;
                    top = pointList.get(i).y;
                    break;
                // Example: a source box of 200x300 with point (50,75) gives ratios 0.25 and 0.25.
                // Into a 300x200 box this gives left = 300 × 0.75 = 225 and top = 200 × 0.25 = 50,
                // so a point near the top-left moves toward the top-right.
                case 90:
                    left = outlineWidth * (1 - yRatio);
                    top = outlineHeight * xRatio;
                    break;
                case 180:
                    // Raw coordinates are mirrored inside the target box. This relies on the 180°
                    // fit having the same size as the source fit, which holds for both the 0 and
                    // 180 fits rotateAndFit produces.
                    left = outlineWidth - pointList.get(i).x;
                    top = outlineHeight - pointList.get(i).y;
                    break;
                case 270:
                    // Inverse of case 90. For the same ratios into a 300x200 box, left = 75 and
                    // top = 150, so a point near the top-left moves toward the bottom-left.
                    left = outlineWidth * yRatio;
                    top = outlineHeight * (1 - xRatio);
                    break;
            }
            pagePoints.add(new PointF(left, top));
        }
        return pagePoints;
    }

    public final Bitmap rotateAndFit(Bitmap originalBitmap, int rotateDegree) {
        // The fitting area is the measured view minus a 7dp margin on each side. Before
        // onViewMeasured has run, viewWidth and viewHeight are 0 and these values are negative.
        int destinationWidth = viewWidth - AppUtils.dpToPx(NewPhotoCropActivity.this, 7) * 2;
        int destinationHeight = viewHeight - AppUtils.dpToPx(NewPhotoCropActivity.this, 7) * 2;
        Bitmap rotatedBitmap = ImageUtils.rotateBitmap(originalBitmap, rotateDegree);
        if (rotatedBitmap != null) {
            Bitmap resultBitmap = originalBitmap;
            int bitmapWidth = rotatedBitmap.getWidth();
            int bitmapHeight = rotatedBitmap.getHeight();
            // Portrait or square images are fitted to the full height first and shrunk if they
            // come out too wide. Example: an area of 958x1558 and a 3000x4000 image give width
            // 1168; the ratio 0.82 then brings the result to about 958x1277.
            if (bitmapWidth <= bitmapHeight) {
                float widthRatio = bitmapWidth / 1.0f;
                float heightRatio = bitmapHeight / 1.0f;
                int newBitmapWidth = (int) (destinationHeight * (widthRatio / heightRatio));
                int newBitmapHeight = destinationHeight;
                if (newBitmapWidth > destinationWidth) {
                    float bitmapRatio = 1.0f * destinationWidth / newBitmapWidth;
                    newBitmapWidth *= bitmapRatio;
                    newBitmapHeight *= bitmapRatio;
                }
                // createScaledBitmap throws IllegalArgumentException for a width or height of zero
                // or less. In that case the unscaled originalBitmap is returned instead of a
                // fitted copy.
                try {
                    resultBitmap = Bitmap.createScaledBitmap(rotatedBitmap, newBitmapWidth, newBitmapHeight, true);
                } catch (IllegalArgumentException ignored) {
                    return resultBitmap;
                }
            } else {
                // Landscape images are fitted to the full width first, and both sides are scaled
                // down if the height then exceeds the area.
                float widthRatio = bitmapWidth / 1.0f;
                float heightRatio = bitmapHeight / 1.0f;
                int newBitmapWidth = destinationWidth;
                int newBitmapHeight = (int) (destinationWidth * (heightRatio / widthRatio));
                if (newBitmapHeight > destinationHeight) {
                    float bitmapRatio = 1.0f * destinationHeight / newBitmapHeight;
                    newBitmapWidth *= bitmapRatio;
                    newBitmapHeight *= bitmapRatio;
                }
                try {
                    resultBitmap = Bitmap.createScaledBitmap(rotatedBitmap, newBitmapWidth, newBitmapHeight, true);
                } catch (IllegalArgumentException ignored) {
                    return resultBitmap;
                }
            }
            // The fitted bitmap is also put on the image view, so each call changes what is on
            // screen.
            mIvImage.setImageBitmap(resultBitmap);
            return resultBitmap;
        }
        // When rotateBitmap returns null, the input bitmap comes back unrotated and unscaled, and
        // the image view is left unchanged.
        return originalBitmap;
    }

    /**
     * Makes the crop view the bitmap size plus 7dp on each side, so outline points from (7dp,7dp)
     * to (width+7dp,height+7dp) cover the bitmap exactly. The container gets another 7dp on each
     * side. The casts require a RelativeLayout and a FrameLayout as the parents.
     */
    public final void resizeCropView(int bitmapWidth, int bitmapHeight) {
        ViewGroup.LayoutParams polygonParams = mPolygonCropView.getLayoutParams();
        ((RelativeLayout.LayoutParams) polygonParams).width = bitmapWidth + AppUtils.dpToPx(NewPhotoCropActivity.this, 7) * 2;
        ((RelativeLayout.LayoutParams) polygonParams).height = bitmapHeight + AppUtils.dpToPx(NewPhotoCropActivity.this, 7) * 2;
        // The crop view's public size fields are set directly, so it has the new size before the
        // next layout pass.
        mPolygonCropView.viewWidth = ((RelativeLayout.LayoutParams) polygonParams).width;
        mPolygonCropView.viewHeight = ((RelativeLayout.LayoutParams) polygonParams).height;
        mPolygonCropView.setLayoutParams(polygonParams);
        ViewGroup.LayoutParams cropParams = rlPolygonCropView.getLayoutParams();
        ((FrameLayout.LayoutParams) cropParams).width = ((RelativeLayout.LayoutParams) polygonParams).width + AppUtils.dpToPx(NewPhotoCropActivity.this, 7) * 2;
        ((FrameLayout.LayoutParams) cropParams).height = ((RelativeLayout.LayoutParams) polygonParams).height + AppUtils.dpToPx(NewPhotoCropActivity.this, 7) * 2;
        rlPolygonCropView.setLayoutParams(cropParams);
    }

    /**
     * Seeds a horizontal band centered vertically on the bitmap, 109dp high but no taller than the
     * bitmap. It runs from 20dp to viewWidth minus 20dp. Example: height 900 and 109dp = 327px
     * give top 450 - 163 = 287 and bottom 450 + 163 = 613.
     */
    public final void setSignatureOutline(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int padding = AppUtils.dpToPx(NewPhotoCropActivity.this, 20);
        int maxHeight = AppUtils.dpToPx(NewPhotoCropActivity.this, 109);

        if (height < maxHeight) {
            maxHeight = height;
        }

        ArrayList<PointF> polygonPoints = new ArrayList<>();
        polygonPoints.add(new PointF(padding, height / 2 - maxHeight / 2));
        // The right edge uses the measured view width, not the bitmap width.
        polygonPoints.add(new PointF(viewWidth - padding, height / 2 - maxHeight / 2));
        polygonPoints.add(new PointF(padding, height / 2 + maxHeight / 2));
        polygonPoints.add(new PointF(viewWidth - padding, height / 2 + maxHeight / 2));
        imageList.get(currentIndex).setOutlinePoint(polygonPoints);
        mPolygonCropView.setPointList(polygonPoints);
    }

    public final void setDefaultOutline(Bitmap bitmap, int width, int height) {
        ArrayList<PointF> polygonPoints;
        // Same band as setSignatureOutline, but measured on the passed bitmap's height.
        if (isSignature) {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();

            int padding = AppUtils.dpToPx(NewPhotoCropActivity.this, 20);
            int maxHeight = AppUtils.dpToPx(NewPhotoCropActivity.this, 109);

            if (bitmapHeight < maxHeight) {
                maxHeight = bitmapHeight;
            }

            polygonPoints = new ArrayList<>();
            polygonPoints.add(new PointF(padding, bitmapHeight / 2 - maxHeight / 2));
            polygonPoints.add(new PointF(viewWidth - padding, bitmapHeight / 2 - maxHeight / 2));
            polygonPoints.add(new PointF(padding, bitmapHeight / 2 + maxHeight / 2));
            polygonPoints.add(new PointF(viewWidth - padding, bitmapHeight / 2 + maxHeight / 2));
            imageList.get(currentIndex).setOutlinePoint(polygonPoints);
            mPolygonCropView.setPointList(polygonPoints);
        } else if (singleSide || doubleSide) {

            // In card modes the height argument is the fitted preview height, so the band is
            // centered on the preview.
            float bitmapHeight = height;

            int padding = AppUtils.dpToPx(NewPhotoCropActivity.this, 15);
            // Card modes draw a 220dp-high band, scaled by the ratio of the passed bitmap's height
            // to the original height, then raised by 12% of the fitted preview height.
            float maxHeight = AppUtils.dpToPx(NewPhotoCropActivity.this, 220) * bitmap.getHeight() / originalBitmap.getHeight();
            float z2 = bitmapHeight * 0.12f;
            // Example: preview height 1200, a 4000-high bitmap and original, and 220dp = 660px
            // give z2 = 144. The band then runs from 600 - 330 - 144 = 126 to 600 + 330 - 144 =
            // 786.
            if (bitmapHeight < maxHeight) {
                maxHeight = bitmapHeight;
            }
            polygonPoints = new ArrayList<>();
            polygonPoints.add(new PointF(padding, bitmapHeight / 2 - maxHeight / 2 - z2));
            polygonPoints.add(new PointF(viewWidth - padding, bitmapHeight / 2 - maxHeight / 2 - z2));
            polygonPoints.add(new PointF(padding, bitmapHeight / 2 + maxHeight / 2 - z2));
            polygonPoints.add(new PointF(viewWidth - padding, bitmapHeight / 2 + maxHeight / 2 - z2));
            imageList.get(currentIndex).setOutlinePoint(polygonPoints);
            mPolygonCropView.setPointList(polygonPoints);
        } else if (passport) {
            // Passport mode measures the passed bitmap's own height, not the preview height that
            // card modes use.
            int bitmapHeight = bitmap.getHeight();

            int padding = AppUtils.dpToPx(NewPhotoCropActivity.this, 62);
            // Passport mode uses a 335dp band with a 62dp inset. The divisor in z2 is the ratio of
            // the original height to this height; for an unrotated bitmap of 4000/4000 it is 1, so
            // z2 is 12% of the height.
            int maxHeight = AppUtils.dpToPx(NewPhotoCropActivity.this, 335) * bitmapHeight / originalBitmap.getHeight();
            float z2 = bitmapHeight * 0.12f / ((float) originalBitmap.getHeight() / bitmapHeight);
            if (bitmapHeight < maxHeight) {
                maxHeight = bitmapHeight;
            }

            polygonPoints = new ArrayList<>();
            polygonPoints.add(new PointF(padding, bitmapHeight / 2 - maxHeight / 2 - z2));
            polygonPoints.add(new PointF(viewWidth - padding, bitmapHeight / 2 - maxHeight / 2 - z2));
            polygonPoints.add(new PointF(padding, bitmapHeight / 2 + maxHeight / 2 - z2));
            polygonPoints.add(new PointF(viewWidth - padding, bitmapHeight / 2 + maxHeight / 2 - z2));
            imageList.get(currentIndex).setOutlinePoint(polygonPoints);
            mPolygonCropView.setPointList(polygonPoints);
        } else {

            // The plain document mode detects the page outline asynchronously. The outline and
            // crop view are set when onNext delivers the points, using the value of currentIndex
            // at that moment.
            new PageDetector(new Subscriber() {
                @Override
                public void onNext(Object object) {
                    List<Point> lp = (List<Point>) object;
                    ArrayList<PointF> polygonPoints = new ArrayList<>();
                    for (int i = 0; i < lp.size(); i++) {
                        // Each detected point is shifted 7dp on both axes, the same margin
                        // resizeCropView adds before the bitmap.
                        float left = (float) lp.get(i).x + AppUtils.dpToPx(NewPhotoCropActivity.this, 7);
                        float top = (float) lp.get(i).y + AppUtils.dpToPx(NewPhotoCropActivity.this, 7);
                        polygonPoints.add(new PointF(left, top));
                    }
                    imageList.get(currentIndex).setOutlinePoint(polygonPoints);
                    mPolygonCropView.setPointList(polygonPoints);
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }
            }).detect(bitmap, width, height);
        }
    }

    @SuppressLint("SetTextI18n")
    public final void updatePageControls(List<ProjectBean.ImageBean> imageList) {
        Drawable reShotDrawable = null;

        // A single page hides the page arrows. Both branches set the retake icon and label.
        if (imageList != null && imageList.size() == 1) {
                mIvUpPage.setVisibility(View.GONE);
                mIvDownPage.setVisibility(View.GONE);
                reShotDrawable = getResources().getDrawable(R.drawable.icon_reshot);
                mTvReShotOrAdd.setText(R.string.reshot);
        } else {
            mIvUpPage.setVisibility(View.VISIBLE);
            mIvDownPage.setVisibility(View.VISIBLE);
                reShotDrawable = getResources().getDrawable(R.drawable.icon_reshot);
                mTvReShotOrAdd.setText(R.string.reshot);
        }
        // setCompoundDrawables draws only drawables that have bounds, so the bounds are set from
        // the drawable's minimum size first.
        reShotDrawable.setBounds(0, 0, reShotDrawable.getMinimumWidth(), reShotDrawable.getMinimumHeight());
        mTvReShotOrAdd.setCompoundDrawables(null, reShotDrawable, null, null);
        mTvPageNumber.setText((currentIndex + 1) + "/" + imageList.size());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(Map<String, String> map) {
        if (map.containsKey("PhotoCropActivity") && map.get("PhotoCropActivity").equals("close")) {
            finish();
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        int flag = Config.flag;
        if (doubleSide || passport) {
            setResult(8196);
        }
        finish();
    }

    @OnClick(R.id.iv_delete)
    public void onClick(View view) {
        if (view.getId() == R.id.iv_delete) {
            int flag = Config.flag;
            // The dialog is built once and reused. Its listener is replaced on every tap with a
            // new one bound to this activity.
            if (deleteDialog == null) {
                deleteDialog = new CuttingDeleteDialog(this);
            }
            deleteDialog.listener = new NewPhotoCropDeleteListener(NewPhotoCropActivity.this);
            deleteDialog.dialog.show();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.iv_back, R.id.tv_auto_crop, R.id.tv_left_rotate, R.id.tv_right_rotate,
            R.id.tv_retake_or_add, R.id.iv_up_page, R.id.iv_down_page, R.id.iv_next, R.id.iv_next_crop_photo,
            R.id.cl_guid})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                confirmExit();
                break;
            // Turns auto-detect on or off for the current page after checking that a page is
            // loaded.
            case R.id.tv_auto_crop: {
                if (originalBitmap == null) {
                    Toast.makeText(NewPhotoCropActivity.this, R.string.select_least_one_photo, Toast.LENGTH_SHORT).show();
                    break;
                }
                if (imageList == null || imageList.size() == 0) {
                    Toast.makeText(NewPhotoCropActivity.this, R.string.select_least_one_photo, Toast.LENGTH_SHORT).show();
                    break;
                }
                int flag = Config.flag;
                autoDetect ^= true;
                Drawable autoCropDrawable = null;
                if (autoDetect) {
                    // When turned on with no camera points, the outline is seeded again on the
                    // stored preview and detect bitmaps, so it matches the angle last shown.
                    if (imageList.get(currentIndex).getTakePhotoOutlinePoint() == null) {
                        if (isSignature) {
                            setSignatureOutline(previewBitmap);
                        } else {
                            setDefaultOutline(detectBitmap, previewBitmap.getWidth(), previewBitmap.getHeight());
                        }
                    } else {
                        // Camera points, already scaled onto the unrotated fit, are mapped from
                        // that fit to the fit at the page's stored angle. Both rotateAndFit calls
                        // also reset the image view, and the last call leaves the current-angle
                        // bitmap on screen.
                        List<PointF> polygonPoints = imageList.get(currentIndex).getTakePhotoOutlinePoint();
                        imageList.get(currentIndex).setOutlinePoint(polygonPoints);
                        int rotateDegree = imageList.get(currentIndex).getRotateDegree();
                        Bitmap bitmapZero = rotateAndFit(originalBitmap, 0);
                        Bitmap bitmapCurrent = rotateAndFit(originalBitmap, rotateDegree);
                        List<PointF> pagePoints = mapPointsForRotation(bitmapZero, bitmapCurrent, imageList.get(currentIndex).getOutlinePoint(), rotateDegree);
                        mPolygonCropView.setPointList(pagePoints);
                        imageList.get(currentIndex).setOutlinePoint(pagePoints);
                    }

                    if (imageList.get(currentIndex).getTakePhotoOutlinePoint() == null) {
                        if (isSignature) {
                            setSignatureOutline(previewBitmap);
                        } else {
                            setDefaultOutline(detectBitmap, previewBitmap.getWidth(), previewBitmap.getHeight());
                        }
                    } else {
                        List<PointF> polygonPoints = imageList.get(currentIndex).getTakePhotoOutlinePoint();
                        imageList.get(currentIndex).setOutlinePoint(polygonPoints);
                        int rotateDegree = imageList.get(currentIndex).getRotateDegree();
                        Bitmap bitmapZero = rotateAndFit(originalBitmap, 0);
                        Bitmap bitmapCurrent = rotateAndFit(originalBitmap, rotateDegree);
                        List<PointF> pagePoints = mapPointsForRotation(bitmapZero, bitmapCurrent, imageList.get(currentIndex).getOutlinePoint(), rotateDegree);
                        mPolygonCropView.setPointList(pagePoints);
                        imageList.get(currentIndex).setOutlinePoint(pagePoints);
                    }
                    autoCropDrawable = getResources().getDrawable(R.drawable.icon_auto_corp);
                    mTvAutoCrop.setText(R.string.auto);
                } else {
                    // When turned off, the outline is the image view's measured size with a 7dp
                    // offset, selecting the whole page.
                    ArrayList<PointF> polygonPoints = new ArrayList<>();
                    polygonPoints.add(new PointF(AppUtils.dpToPx(this, 7), AppUtils.dpToPx(this, 7)));
                    polygonPoints.add(new PointF(mIvImage.getWidth() + AppUtils.dpToPx(this, 7), AppUtils.dpToPx(this, 7)));
                    polygonPoints.add(new PointF(AppUtils.dpToPx(this, 7), mIvImage.getHeight() + AppUtils.dpToPx(this, 7)));
                    polygonPoints.add(new PointF(mIvImage.getWidth() + AppUtils.dpToPx(this, 7), mIvImage.getHeight() + AppUtils.dpToPx(this, 7)));
                    mPolygonCropView.setPointList(polygonPoints);
                    imageList.get(currentIndex).setOutlinePoint(polygonPoints);
                    autoCropDrawable = getResources().getDrawable(R.drawable.icon_crop);
                    mTvAutoCrop.setText(R.string.full);
                }
                // The label's top drawable needs bounds for the same reason as in
                // updatePageControls.
                autoCropDrawable.setBounds(0, 0, autoCropDrawable.getMinimumWidth(), autoCropDrawable.getMinimumHeight());
                mTvAutoCrop.setCompoundDrawables(null, autoCropDrawable, null, null);
                break;
            }
            case R.id.tv_left_rotate: {
                int flag = Config.flag;
                if (imageList == null || imageList.size() == 0) {
                    Toast.makeText(NewPhotoCropActivity.this, R.string.select_least_one_photo, Toast.LENGTH_SHORT).show();
                    break;
                }
                // Turning left maps 0 to 270 and otherwise subtracts 90, so 90 becomes 0 and 270
                // becomes 180. The degree stays within 0, 90, 180 and 270, the cases
                // mapPointsForRotation handles.
                int loadDegree = Math.abs(imageList.get(currentIndex).getRotateDegree() - 90) % 360;
                int currentDegree = imageList.get(currentIndex).getRotateDegree() == 0 ? 270 : imageList.get(currentIndex).getRotateDegree() - 90;
                applyRotation(currentDegree);
                // Stored after applyRotation, which must still see the old degree to undo it.
                imageList.get(currentIndex).setRotateDegree(currentDegree);
                break;
            }
            case R.id.tv_right_rotate: {
                int flag = Config.flag;
                if (imageList == null || imageList.size() == 0) {
                    Toast.makeText(NewPhotoCropActivity.this, R.string.select_least_one_photo, Toast.LENGTH_SHORT).show();
                    break;
                }
                // Turning right adds 90 and wraps, so 270 becomes 0.
                int currentDegree = (imageList.get(currentIndex).getRotateDegree() + 90) % 360;
                applyRotation(currentDegree);
                imageList.get(currentIndex).setRotateDegree(currentDegree);
                break;
            }
            case R.id.tv_retake_or_add:
                if (originalBitmap == null) {
                    Toast.makeText(NewPhotoCropActivity.this, R.string.select_least_one_photo, Toast.LENGTH_SHORT).show();
                    break;
                }
                if (imageList == null || imageList.size() == 0) {
                    Toast.makeText(NewPhotoCropActivity.this, R.string.select_least_one_photo, Toast.LENGTH_SHORT).show();
                    break;
                }
                // With one page, the camera is reopened in retake mode under request 17174.
                // onActivityResult puts the new shot in place of the current page.
                if (imageList != null && imageList.size() == 1) {
                    Intent intent = new Intent(NewPhotoCropActivity.this, NewTakePhotoActivity.class);
                    intent.putExtra("singleSide", singleSide);
                    intent.putExtra("doubleSide", doubleSide);
                    intent.putExtra("passport", passport);
                    intent.putExtra("isReShot", true);
                    startActivityForResult(intent, 17174);
                } else if (doubleSide) {
                    int flag = Config.flag;
                    Intent intent = new Intent(NewPhotoCropActivity.this, NewTakePhotoActivity.class);
                    intent.putExtra("singleSide", singleSide);
                    intent.putExtra("doubleSide", doubleSide);
                    if (doubleSide) {
                        // In double-sided mode the first page is retaken as the front and any
                        // other page as the back.
                        if (currentIndex == 0) {
                            intent.putExtra("frontOrBackSide", PageSide.FRONT);
                        } else {
                            intent.putExtra("frontOrBackSide", PageSide.BACK);
                        }
                    }
                    intent.putExtra("passport", passport);
                    intent.putExtra("isReShot", true);
                    startActivityForResult(intent, 17174);
                } else {
                    int flag = Config.flag;
                    Intent intent = new Intent(NewPhotoCropActivity.this, NewTakePhotoActivity.class);
                    intent.putExtra("singleSide", singleSide);
                    intent.putExtra("doubleSide", doubleSide);
                    intent.putExtra("passport", passport);
                    intent.putExtra("isReShot", true);
                    startActivityForResult(intent, 17174);
                }
                break;
            case R.id.iv_down_page: {
                int flag = Config.flag;
                if (imageList == null || imageList.size() == 0) {
                    Toast.makeText(NewPhotoCropActivity.this, R.string.select_least_one_photo, Toast.LENGTH_SHORT).show();
                    break;
                }
                // The visible polygon is saved into the page being left before the index changes.
                List<PointF> pointList = mPolygonCropView.getPointList();
                imageList.get(currentIndex).setOutlinePoint(pointList);
                // The index is clamped to the last page of originalImages, so pressing on the last
                // page reloads that page.
                if (currentIndex + 1 >= originalImages.size()) {
                    currentIndex = originalImages.size() - 1;
                } else {
                    currentIndex++;
                }
                mTvPageNumber.setText((currentIndex + 1) + "/" + originalImages.size());
                loadBitmapAt(currentIndex);
                // The page's own degree is passed in, so its outline is undone to 0 and turned
                // back to the same angle. At 0 only the copy case runs.
                applyRotation(imageList.get(currentIndex).getRotateDegree());
                break;
            }
            case R.id.iv_up_page: {
                int flag = Config.flag;
                if (imageList == null || imageList.size() == 0) {
                    Toast.makeText(NewPhotoCropActivity.this, R.string.select_least_one_photo, Toast.LENGTH_SHORT).show();
                    break;
                }
                List<PointF> pointList = mPolygonCropView.getPointList();
                imageList.get(currentIndex).setOutlinePoint(pointList);
                // Moving from page 1 or page 0 both land on 0, so the first page cannot go below
                // zero.
                if (currentIndex - 1 <= 0) {
                    currentIndex = 0;
                } else {
                    currentIndex--;
                }
                mTvPageNumber.setText((currentIndex + 1) + "/" + originalImages.size());
                loadBitmapAt(currentIndex);
                applyRotation(imageList.get(currentIndex).getRotateDegree());
                break;
            }
            // Both next buttons start processing. isNavigating blocks the back key while the
            // loading dialog is up.
            case R.id.iv_next:
            case R.id.iv_next_crop_photo: {
                if (imageList == null || imageList.size() == 0) {
                    Toast.makeText(NewPhotoCropActivity.this, R.string.select_least_one_photo, Toast.LENGTH_SHORT).show();
                    break;
                }
                int flag = Config.flag;
                isNavigating = true;
                loadingHelper = new LoadingDialog();
                loadingHelper.showLoading(this, mIvImage);

                ImageProcessor pdfManager = new ImageProcessor();
                // Signature pages are processed with binarize set. The activity is the listener,
                // so onAllDone receives the finished pages.
                pdfManager.binarize = isSignature;
                pdfManager.listener = this;
                // The processor gets the view size and the autoDetect flag along with the pages,
                // so it can read outlines in the same fitted space they were drawn in.
                pdfManager.start(this, imageList, viewWidth, viewHeight, isEdit, autoDetect);
                break;
            }
            case R.id.cl_guid:
                // Tapping the guide overlay hides it.
                mClGuid.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    public final void loadBitmapAt(int index) {
        // The previous original and preview bitmaps are recycled before decoding, so callers must
        // not keep them afterwards. When the list is empty, nothing new is loaded.
        ImageUtils.recycleBitmap(originalBitmap);
        ImageUtils.recycleBitmap(previewBitmap);
        if (imageList != null && imageList.size() > 0) {
            // All three bitmap fields then refer to the freshly decoded image until initCropPoints
            // or applyRotation replaces preview and detect with rotated copies.
            originalBitmap = ImageUtils.loadBitmap(this, imageList.get(index).getSourceImagePath());
            previewBitmap = originalBitmap;
            detectBitmap = originalBitmap;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the decoded bitmaps and removes the EventBus registration made in init.
        ImageUtils.recycleBitmap(originalBitmap);
        ImageUtils.recycleBitmap(previewBitmap);
        EventBus.getDefault().unregister(this);
    }

    public final void confirmExit() {
        // With more than one page, the exit confirmation warns that crops will be lost. Confirming
        // goes through onConfirm.
        if (originalImages != null && originalImages.size() > 1) {
            String mMessageStr = getResources().getString(R.string.back);
            String mCancelStr = getResources().getString(R.string.cancel);
            ConfirmDialog dialog = new ConfirmDialog(this, mMessageStr, mCancelStr);
            dialog.callback = this;
            String deleteMessage = getResources().getString(R.string.sure_going_back_crop);
            dialog.setMessage(deleteMessage);
        } else {
            // A single page in double-sided or passport mode still asks for confirmation, with its
            // own single-picture message.
            if (doubleSide || passport) {
                String mMessageStr = getResources().getString(R.string.back);
                String mCancelStr = getResources().getString(R.string.cancel);
                ConfirmDialog dialog = new ConfirmDialog(this, mMessageStr, mCancelStr);
                dialog.callback = this;
                String deleteMessage = getResources().getString(R.string.sure_going_back_crop_single_pic);
                dialog.setMessage(deleteMessage);
            } else {
                // A single plain page closes without a dialog. It returns imageList under 8197
                // when deleteMode is set, and otherwise 8198 with "changeToMultiple".
                if (deleteMode) {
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed in every case. The exit flow runs only while processing has not
        // started, so a back press during the loading dialog does nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isNavigating) {
                confirmExit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from the filter screen re-enables the back key.
        isNavigating = false;
        // Binds the OpenCV engine when it is not loaded yet, and otherwise calls the callback
        // directly with state 0.
        if (!AppUtils.isOpenCvLoaded()) {
            AppUtils.bindOpenCvEngine("4.5.1", NewPhotoCropActivity.this, versionCheckCallback);
        } else {
            versionCheckCallback.onManagerConnected(0);
        }
    }
}
