/*
 * Lets the user place signature images over one page image, move and zoom them with the page, and
 * save the page with the signatures drawn in. init reads the page's ImageBean from the intent,
 * loads a preview and a filter bitmap, restores earlier placements as SignatureView children of
 * mClSignature, and shows the stored signature library in a horizontal list. New signatures come
 * back through onActivityResult from the camera, album or drawing screens, and are added both to
 * the page and to the library that AppUtils persists. saveSignedImage draws every placed view onto
 * copies of both bitmaps on an io thread, writes two JPEGs and returns their paths and the
 * placements as the activity result. Members who are not VIP reach that save through a reward
 * dialog, through handleRewardResult, or through a "refreshVIP" EventBus event.
 */
package pdf.scanner.pdf.reader.image.scan.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.Config;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.rewarded.RewardedAd;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import ads.interstitial.AdManager;
import app.permission.PermissionUtils;

import pdf.scanner.pdf.reader.image.scan.R;
import app.ads2.AdUnitIds;
import app.listeners.RewardAdShowListener;
import app.listeners.RewardedAdLoadListener;
import app.dialog.ConfirmDialog;
import app.dialog.SignatureWayDialog;
import app.image.filter.AppUtils;
import app.signature.view.SignatureView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

import org.greenrobot.eventbus.ThreadMode;

import pdf.scanner.pdf.reader.image.scan.adapter.SignatureRecyclerViewAdapter;
import pdf.scanner.pdf.reader.image.scan.base.AbsBaseRecyclerViewAdapter;
import pdf.scanner.pdf.reader.image.scan.base.BaseActivity;
import pdf.scanner.pdf.reader.image.scan.bean.ProjectBean;
import pdf.scanner.pdf.reader.image.scan.bean.SignatureBean;
import pdf.scanner.pdf.reader.image.scan.dialog.PermissionRequiredDialog;
import pdf.scanner.pdf.reader.image.scan.dialog.RewardDialog;
import pdf.scanner.pdf.reader.image.scan.views.ZoomImageView;

import rx.schedulers.Schedulers;

/**
 * One activity serves as listener for the signature chooser dialog, list item clicks, page zoom,
 * per-signature click and edit-state callbacks, list edit/delete actions and the permission
 * explanation dialog, so all of these callbacks share the fields below.
 */
public class SignatureActivity extends BaseActivity implements SignatureWayDialog.OnSignatureWayListener, AbsBaseRecyclerViewAdapter.ItemClickListener, ZoomImageView.OnZoomImageViewScaleListener, SignatureView.OnSignatureClickListener, SignatureRecyclerViewAdapter.SignatureActionListener, SignatureView.OnEditStateListener, PermissionRequiredDialog.OnPermissionRequiredListener {

    @BindView(R.id.iv_image)
    public ZoomImageView mIvImage;

    @BindView(R.id.cl_image)
    public ConstraintLayout mClImage;

    @BindView(R.id.cl_signature)
    public ConstraintLayout mClSignature;

    @BindView(R.id.cl_signature_list)
    public ConstraintLayout mClSignatureList;

    @BindView(R.id.rv_signature)
    public RecyclerView mRvSignature;

    @BindView(R.id.cl_add_first_signature)
    public ConstraintLayout mClAddFirstSignature;

    @BindView(R.id.iv_vip_icon)
    public ImageView mIvVipIcon;

    /**
     * True from onEditSignature until the next drawn-signature result arrives; it decides whether
     * that result replaces an existing signature or adds a new one.
     */
    public boolean editing = false;
    public SignatureRecyclerViewAdapter signatureAdapter;
    /**
     * Holds the list returned by the last camera or album result; only its first element is used.
     */
    public List<ProjectBean.ImageBean> corpImages;
    public SignatureWayDialog signatureHelper;
    public ActivityResultLauncher<Intent> activityLauncher;
    /**
     * The persisted signature library shown in the list; edit and delete paths reload it from
     * storage before changing it, so stale copies are not saved back.
     */
    public List<SignatureBean> signatureBeans;
    public PermissionRequiredDialog permissionDialog;
    public RewardDialog rewardDialog;
    /**
     * Read and reset by handleRewardResult; a save is granted only while it is true.
     */
    public boolean rewardWatched = false;
    /**
     * Read from the "signatureFromActivity" extra; only ACTIVITY_FROM_PREVIEW allows the anti-path
     * image to be used as the preview.
     */
    public SourceType sourceType;
    /**
     * Together with editingSignature, this is the view and bean that a drawn result replaces while
     * editing is true.
     */
    public SignatureView editingSignatureView;
    public SignatureBean editingSignature;
    /**
     * -1 until a permission dialog is shown, then 0 for the camera or 1 for the album; onAllow and
     * the requestCode 1025 branch of onActivityResult use it to pick the action to retry.
     */
    public int pendingPermission = -1;
    public RewardedAd rewardedAd;
    /**
     * New signature views are placed at x = y = 0 in the overlay.
     */
    public static final int DEFAULT_POSITION = 0;
    /**
     * Shown in mIvImage and used as the base of the first saved file.
     */
    public Bitmap previewBitmap;
    /**
     * Always loaded from the filter image path and used as the base of the second saved file, so
     * both outputs get the same signatures.
     */
    public Bitmap filterBitmap;
    public ProjectBean.ImageBean imageBean;

    /**
     * Filled with one placement per overlay child inside saveSignedImage and sent back to the
     * caller under "signData".
     */
    public List<SignatureBean> signData;

    /**
     * Starts at 1345 and increases by one for each signature added from the list, so those views
     * get distinct ids.
     */
    public int nextViewId = 1345;

    /**
     * Maps a screen point into bitmap coordinates by inverting the page's scale matrix; e.g. with
     * scale 2 and translation (10, 20), screen (30, 60) maps to image (10, 20). If the matrix
     * cannot be inverted, inverse stays identity and the point comes back unchanged.
     */
    public final PointF screenToImagePoint(float screenX, float screenY) {
        final float p[] = new float[2];
        final Matrix m = mIvImage.getScaleMatrix();
        Matrix inverse = new Matrix();
        m.invert(inverse);
        inverse.mapPoints(p, new float[]{screenX, screenY});
        float x = p[0], y = p[1];
        return new PointF(x, y);
    }

    /**
     * For every placed signature (editable ones are skipped), maps its stored image-space corners
     * through the current page matrix, rescales it by the change in horizontal width, and shifts
     * its centre so that its top-left follows the mapped corner.
     */
    public void applyZoomToSignatures(float zoomCenterX, float zoomCenterY, float scaleFactor, float degrees) {
        int childCount = mClSignature.getChildCount();

        for (int i = 0; i < childCount; i++) {
            // The cast holds because every view this class adds to mClSignature is a
            // SignatureView.
            SignatureView signatureView = (SignatureView) mClSignature.getChildAt(i);
            if (!signatureView.editable) {

                float imagePreX = signatureView.getX();
                float imagePreY = signatureView.getY();

                float[] p = new float[2];
                Matrix scaleMatrix = mIvImage.getScaleMatrix();
                // p becomes the screen position of the signature's stored image-space top-left
                // under the page's current zoom.
                scaleMatrix.mapPoints(p, new float[]{signatureView.getCurrentImageX(), signatureView.getCurrentImageY()});

                PointF point1 = new PointF(signatureView.getCurrentImageRBX(), signatureView.getCurrentImageRBY());
                final float b[] = new float[2];
                final Matrix m = mIvImage.getScaleMatrix();
                m.mapPoints(b, new float[]{point1.x, point1.y});
                PointF point2 = new PointF(b[0], b[1]);

                // The scale ratio is taken from the horizontal extent only
                double imagePreDistance = Math.sqrt((signatureView.getCurrentX() - signatureView.getCurrentRBX()) * (signatureView.getCurrentX() - signatureView.getCurrentRBX()));
                Math.sqrt((signatureView.getCurrentY() - signatureView.getCurrentRBY()) * (signatureView.getCurrentY() - signatureView.getCurrentRBY()));

                double imageAfterDistance = Math.sqrt((p[0] - point2.x) * (p[0] - point2.x));
                Math.sqrt((p[1] - point2.y) * (p[1] - point2.y));

                // E.g. a width of 100 px that maps to 150 px gives 1.5, which multiplied by a
                // saved scale of 0.8 sets the image scale to 1.2.
                float imageAfterScale = (float) (imageAfterDistance / imagePreDistance);

                signatureView.setImageScale(imageAfterScale * signatureView.getSaveScale());

                // E.g. a view at x = 40 whose mapped top-left is 55 gives disX = -15, so
                // centerPoint.x grows by 15 and the view lands on the mapped point after
                // layoutFrame.
                float disX = imagePreX - p[0];
                float disY = imagePreY - p[1];

                signatureView.centerPoint.x += -disX;
                signatureView.centerPoint.y += -disY;

                signatureView.layoutFrame();

            }
        }
    }

    /**
     * Pans every placed, non-editable signature by the same screen offset as the page by moving
     * its centre point and laying its frame out again.
     */
    public void moveSignatures(float dx, float dy) {
        int childCount = mClSignature.getChildCount();

        for (int i = 0; i < childCount; i++) {
            SignatureView signatureView = (SignatureView) mClSignature.getChildAt(i);
            if (!signatureView.editable) {
                float imagePreX = signatureView.getX();
                float imagePreY = signatureView.getY();

                screenToImagePoint(imagePreX, imagePreY);

                signatureView.centerPoint.x += dx;
                signatureView.centerPoint.y += dy;

                signatureView.layoutFrame();

            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_signature;
    }

    @Override
    public void init() {
        int configValue = Config.value;

        // getSerializableExtra returns null when the extra is absent, and then the comparison
        // below selects the filter image.
        sourceType = (SourceType) getIntent().getSerializableExtra("signatureFromActivity");

        EventBus.getDefault().register(this);
        // Assumes the intent carries extras holding a "data" ImageBean; without them this throws.
        imageBean = getIntent().getExtras().getParcelable("data");

        filterBitmap = AppUtils.loadBitmap(this, imageBean.getFilterImagePath());

        // The anti-path image is previewed only when it is non-empty and the caller is the preview
        // screen; in every other case preview and filter bitmaps come from the same file.
        if (!TextUtils.isEmpty(imageBean.getAntiPath()) && sourceType == SourceType.ACTIVITY_FROM_PREVIEW) {
            previewBitmap = AppUtils.loadBitmap(this, imageBean.getAntiPath());
        } else {
            previewBitmap = AppUtils.loadBitmap(this, imageBean.getFilterImagePath());
        }

        mIvImage.setImageBitmap(previewBitmap);

        mClAddFirstSignature.setVisibility(View.VISIBLE);
        mClSignatureList.setVisibility(View.GONE);

        // AndroidX requires registerForActivityResult to be called before the activity is STARTED;
        // drawing-screen launches from onCreateClick and onEditSignature go through this launcher.
        activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        result.getResultCode();
                    }
                });

        // With an empty or missing library the chooser opens at once, because there is nothing to
        // pick from the list.
        signatureBeans = AppUtils.loadSignatureBeans(this);
        if (signatureBeans == null || signatureBeans.size() == 0) {
            signatureHelper = new SignatureWayDialog();
            signatureHelper.listener = this;
            signatureHelper.showWayDialog(this);
        }

        signatureAdapter = new SignatureRecyclerViewAdapter(this);
        signatureAdapter.listener = this;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRvSignature.setLayoutManager(linearLayoutManager);
        mRvSignature.setAdapter(signatureAdapter);
        signatureAdapter.itemClickListener = this;

        updateSignatureList();

        mIvImage.setOnZoomImageViewScaleListener(this);

        // The VIP badge stays visible for non-VIP users, marking save as reward-gated.
        if (AppUtils.isVip(this)) {
            mIvVipIcon.setVisibility(View.GONE);
        }

        // Rebuilds earlier placements with their stored scale, angle and position;
        // setEditable(false) marks them as placed, so zoom, pan and save all handle them.
        List<SignatureBean> signatureList = imageBean.getSignatureList();

        if (signatureList != null && signatureList.size() > 0) {
            for (int i = 0; i < signatureList.size(); i++) {
                Bitmap bitmap = AppUtils.loadBitmap(this, signatureList.get(i).getSignatureImagePath());
                SignatureView signatureView = new SignatureView(this);
                // Type 0 is the type given to drawn signatures in onActivityResult, and only those
                // get an edit button.
                if (signatureList.get(i).getSignatureType() == 0) {
                    signatureView.setHaveEditButton(true);
                }

                signatureView.setControlLocation(2);
                signatureView.setImageBitmap(bitmap);
                signatureView.setSignatureBean(signatureList.get(i));
                signatureView.setOnSignatureClickListener(this);
                signatureView.setOnSignatureIsEditListener(this);
                mClSignature.addView(signatureView);
                signatureView.setImageScale(signatureList.get(i).getScale());
                signatureView.setImageDegree(signatureList.get(i).getDegree());
                signatureView.setX(signatureList.get(i).getX());
                signatureView.setY(signatureList.get(i).getY());
                signatureView.setCurrentX(signatureList.get(i).getX());
                signatureView.setCurrentY(signatureList.get(i).getY());
                signatureView.setEditable(false);
            }
        }

        // Preloads the ad for this screen so it is ready when the reward dialog asks for it.
        AdManager.loadInterstitialAd(this, AdUnitIds.adSlot15, new RewardedAdLoadListener(this));

    }

    /**
     * Shows the list when the library has entries, otherwise the "add first signature" prompt; the
     * adapter is fed only when there is data.
     */
    public final void updateSignatureList() {
        if (signatureBeans != null && signatureBeans.size() > 0) {
            mClAddFirstSignature.setVisibility(View.GONE);
            mClSignatureList.setVisibility(View.VISIBLE);
            signatureAdapter.setData(signatureBeans);
        } else {
            mClAddFirstSignature.setVisibility(View.VISIBLE);
            mClSignatureList.setVisibility(View.GONE);
        }
    }

    /**
     * The reward path's exit point: a watched reward triggers one save and clears the flag, so
     * another save needs another reward; otherwise only a failure toast is shown.
     */
    public static void handleRewardResult(SignatureActivity activity) {
        if (activity.rewardWatched) {
            activity.saveSignedImage();
            activity.rewardWatched = false;
            AppUtils.showToast(activity.getString(R.string.signature_success));
        } else {
            AppUtils.showToast(activity.getString(R.string.signature_watch_fail));
        }
    }

    /**
     * Shows the loading dialog, then does the drawing and file writes on an io thread and delivers
     * the paths on the main thread, where the result is set and the activity finishes.
     */
    public final void saveSignedImage() {
        loadingDialog.show();
        // The emitted string only triggers the map step and is not read.
        Observable.just("bitmap").map(new Func1<String, List<String>>() {
            @Override
            public List<String> call(String path) {
                List<String> paths = new ArrayList<>();
                int childCount = mClSignature.getChildCount();

                // Draws onto copies so previewBitmap and filterBitmap stay unchanged if the save
                // fails.
                Bitmap bitmap = Bitmap.createBitmap(previewBitmap.getWidth(), previewBitmap.getHeight(), previewBitmap.getConfig());
                Canvas canvas = new Canvas(bitmap);
                canvas.drawBitmap(previewBitmap, 0, 0, new Paint());

                signData = new ArrayList<>();

                Bitmap filterBit = Bitmap.createBitmap(filterBitmap.getWidth(), filterBitmap.getHeight(), filterBitmap.getConfig());
                Canvas filterBitmapCanvas = new Canvas(filterBit);
                filterBitmapCanvas.drawBitmap(filterBitmap, 0, 0, new Paint());
                // Each child is both recorded as a placement in signData and drawn onto the two
                // copies.
                for (int i = 0; i < childCount; i++) {
                    SignatureView child = (SignatureView) mClSignature.getChildAt(i);
                    SignatureBean sign = new SignatureBean();

                    float x = child.getX();
                    float y = child.getY();

                    sign.setSignatureImagePath(child.getSignatureBean().getSignatureImagePath());
                    sign.setSignatureType(child.getSignatureBean().getSignatureType());
                    sign.setX(x);
                    sign.setY(y);
                    sign.setScale(child.getImageScale());
                    sign.setDegree(child.getImageDegree());
                    signData.add(sign);
                    Bitmap signBitmap = child.getSignBitmap();

                    Matrix signMat = child.getMatrix();

                    // Renders the signature through the view's own matrix into a bitmap the size
                    // of the view, so rotation and scale as seen on screen are baked in.
                    Bitmap signBitmapSub = Bitmap.createBitmap(child.getWidth(), child.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas signCanvas = new Canvas(signBitmapSub);
                    signCanvas.drawBitmap(signBitmap, signMat, new Paint());
                    // The point half the view's width and height past its top-left is also mapped
                    // into image space, to measure how big the view is in image pixels.
                    float mapPreRightBottomX = child.getWidth() / 1.0f / 2.0f + x;
                    float mapPreRightBottomY = child.getHeight() / 1.0f / 2.0f + y;

                    PointF topLeftPoint = screenToImagePoint(x, y);

                    PointF bottomRightPoint = screenToImagePoint(mapPreRightBottomX, mapPreRightBottomY);

                    // E.g. a view 200 px wide at screen x = 50 on a page zoomed 2x maps 50 and 150
                    // to image points 50 apart; 50 / 100 = 0.5, so the 200 px rendering shrinks to
                    // 100 image pixels.
                    float scale = (bottomRightPoint.x - topLeftPoint.x) / 1.0f / (child.getWidth() / 1.0f / 2.0f);
                    child.getHeight();

                    Matrix matrix = new Matrix();
                    matrix.postScale(scale, scale);
                    Bitmap mergeBitmap = Bitmap.createBitmap(signBitmapSub, 0, 0, signBitmapSub.getWidth(), signBitmapSub.getHeight(), matrix, true);


                    // The same scaled bitmap is drawn at the same image coordinates onto both
                    // copies.
                    canvas.drawBitmap(mergeBitmap, topLeftPoint.x, topLeftPoint.y, new Paint());

                    filterBitmapCanvas.drawBitmap(mergeBitmap, topLeftPoint.x, topLeftPoint.y, new Paint());

                    AppUtils.recycleBitmap(mergeBitmap);
                }

                File dir = new File(getExternalFilesDir("Projects/Signature").getPath());
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                try {
                    // Output order is fixed: the first path is the preview-based image and the
                    // second is the filter-based one, which onNext relies on.
                    File mergedFile = AppUtils.saveBitmap(bitmap, dir.getPath(), "sign_with_anti" + System.currentTimeMillis() + ".jpg");
                    File filterFile = AppUtils.saveBitmap(filterBit, dir.getPath(), "sign_" + System.currentTimeMillis() + ".jpg");
                    AppUtils.recycleBitmap(bitmap);
                    paths.add(mergedFile.getPath());
                    paths.add(filterFile.getPath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return paths;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // The loading dialog is dismissed here as well, so a failure leaves the
                        // screen usable.
                        dismissLoading();
                        AppUtils.showToast(e.toString());
                    }

                    @Override
                    public void onNext(List<String> paths) {
                        dismissLoading();
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // The placements go back in a Bundle, so signData must be an ArrayList of
                        // Parcelable beans.
                        bundle.putParcelableArrayList("signData", (ArrayList<? extends Parcelable>) signData);
                        // Paths are attached only when both files were written, under
                        // "signaturePathWithAnti" and "signaturePath" in that order.
                        if (paths.size() >= 2) {
                            intent.putExtra("signaturePathWithAnti", paths.get(0));
                            intent.putExtra("signaturePath", paths.get(1));
                        }
                        intent.putExtras(bundle);
                        SignatureActivity.this.setResult(13122, intent);
                        finish();
                    }
                });
    }

    /**
     * Switches every child out of edit mode; it runs before each new signature is added, so at
     * most the newest one starts in edit mode.
     */
    public final void finishEditing() {
        if (mClSignature != null) {
            int childCount = mClSignature.getChildCount();
            for (int i = 0; i < childCount; i++) {
                SignatureView child = (SignatureView) mClSignature.getChildAt(i);
                if (child.editable) {
                    child.setEditable(false);
                }
            }
        }
    }

    /**
     * Builds the leave confirmation; confirming finishes without saving, and cancelling keeps the
     * screen.
     */
    public final void confirmLeave() {
        String post = getResources().getString(R.string.leave);
        String del = getResources().getString(R.string.cancel);
        ConfirmDialog confirmDialog = new ConfirmDialog(this, post, del);
        confirmDialog.callback =
                new ConfirmDialog.ConfirmCancelCallback() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }

                    @Override
                    public void onCancel() {

                    }
                };
        confirmDialog.setMessage(getResources().getString(R.string.leave_without_saving));
    }

    /**
     * Handles the retry after a permission round trip, a drawn signature (resultCode 4183), a
     * camera crop (34081/34083) and an album crop (34073/34071); added signatures get type 0, 1
     * and 2 in that order.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // pendingPermission chooses which action to retry, and it runs only if the permission is
        // now held.
        if (requestCode == 1025) {
            if (pendingPermission == 0) {
                if (PermissionUtils.hasPermissions(this, Manifest.permission.CAMERA)) {
                    Intent intent = new Intent(this, TakePhotoActivity.class);
                    intent.putExtra("isSignature", true);
                    startActivityForResult(intent, 34081);
                }
            } else if (pendingPermission == 1) {
                if (PermissionUtils.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE) || PermissionUtils.hasPermissions(this, Manifest.permission.READ_MEDIA_IMAGES)) {
                    Intent intent = new Intent(this, AlbumActivity.class);
                    intent.putExtra("isSignature", true);
                    intent.putExtra("isMultiple", false);
                    startActivityForResult(intent, 34073);
                }
            }
        }
        if (resultCode == 4183) {
            // The result must carry extras with a "path" string naming the saved drawing.
            Bundle bundle = data.getExtras();
            String path = bundle.getString("path");
            Bitmap bitmap = AppUtils.loadBitmap(this, path);
            if (editing) {
                editing = false;
                SignatureBean oldSigBean = editingSignature;
                signatureBeans = AppUtils.loadSignatureBeans(this);
                // Every library entry pointing at the old image path is moved to the new path, so
                // duplicates of that signature are updated too.
                for (SignatureBean sigBean : signatureBeans) {
                    if (sigBean.getSignatureImagePath().equals(oldSigBean.getSignatureImagePath())) {
                        sigBean.setSignatureImagePath(path);
                    }
                }
                AppUtils.saveSignatureBeans(this, signatureBeans);
                signatureAdapter.setData(signatureBeans);

                // The bean and view on the page are updated in place, which keeps the signature's
                // position and scale.
                editingSignature.setSignatureImagePath(path);
                editingSignatureView.setImageBitmap(bitmap);
                editingSignatureView.setSignatureBean(editingSignature);
            } else {
                SignatureBean signatureBean = new SignatureBean();
                signatureBean.setSignatureType(0);
                signatureBean.setSignatureImagePath(path);
                finishEditing();

                SignatureView signatureView = new SignatureView(this);
                signatureView.setControlLocation(2);
                signatureView.setImageBitmap(bitmap);
                signatureView.setSignatureBean(signatureBean);
                signatureView.setOnSignatureClickListener(this);
                signatureView.setOnSignatureIsEditListener(this);
                signatureView.setHaveEditButton(true);
                mClSignature.addView(signatureView);
                signatureView.setX(DEFAULT_POSITION);
                signatureView.setY(DEFAULT_POSITION);
                // A new drawing is appended to the library and saved at once, so it survives
                // leaving without saving the page.
                signatureBeans.add(signatureBean);
                updateSignatureList();
                AppUtils.saveSignatureBeans(this, signatureBeans);
            }
        }
        if (requestCode == 34081 && resultCode == 34083) {
            Bundle bundle = data.getExtras();
            corpImages = bundle.getParcelableArrayList("signatureData");

            // Only the first cropped image is used; an empty list throws here.
            ProjectBean.ImageBean imageBean = corpImages.get(0);

            String path = imageBean.getCorpImagePath();

            SignatureBean signatureBean = new SignatureBean();
            signatureBean.setSignatureType(1);
            signatureBean.setSignatureImagePath(path);
            finishEditing();

            Bitmap bitmap = AppUtils.loadBitmap(this, path);
            SignatureView signatureView = new SignatureView(this);
            signatureView.setControlLocation(2);
            signatureView.setImageBitmap(bitmap);
            signatureView.setSignatureBean(signatureBean);
            signatureView.setOnSignatureClickListener(this);
            signatureView.setOnSignatureIsEditListener(this);
            mClSignature.addView(signatureView);
            signatureView.setX(DEFAULT_POSITION);
            signatureView.setY(DEFAULT_POSITION);
            signatureBeans.add(signatureBean);
            updateSignatureList();
            AppUtils.saveSignatureBeans(this, signatureBeans);
        }

        if (requestCode == 34073 && resultCode == 34071) {
            Bundle bundle = data.getExtras();
            corpImages = bundle.getParcelableArrayList("signatureData");

            ProjectBean.ImageBean imageBean = corpImages.get(0);

            String path = imageBean.getCorpImagePath();

            SignatureBean signatureBean = new SignatureBean();
            // Type 2 has no edit button, unlike the drawn type 0.
            signatureBean.setSignatureType(2);
            signatureBean.setSignatureImagePath(path);
            finishEditing();

            Bitmap bitmap = AppUtils.loadBitmap(this, path);
            SignatureView signatureView = new SignatureView(this);
            signatureView.setControlLocation(2);
            signatureView.setImageBitmap(bitmap);
            signatureView.setSignatureBean(signatureBean);
            signatureView.setOnSignatureClickListener(this);
            signatureView.setOnSignatureIsEditListener(this);
            mClSignature.addView(signatureView);
            signatureView.setX(DEFAULT_POSITION);
            signatureView.setY(DEFAULT_POSITION);
            signatureBeans.add(signatureBean);
            updateSignatureList();
            AppUtils.saveSignatureBeans(this, signatureBeans);
        }
    }

    /**
     * Runs on the main thread when the event map contains "refreshVIP": the badge is hidden if the
     * user is now VIP, and a save is queued on the page view 200 ms later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(Map<String, String> event) {
        if (event.containsKey("refreshVIP")) {
            if (AppUtils.isVip(this)) {
                mIvVipIcon.setVisibility(View.GONE);
            }
            mIvImage.postDelayed(new Runnable() {
                @Override
                public void run() {
                    saveSignedImage();
                }
            }, 200);
        }
    }

    /**
     * Places a copy of the tapped library signature at the origin without changing the stored
     * library; only type 0 items get an edit button.
     */
    @Override
    public void onItemClick(int position) {
        int configValue = Config.value;
        finishEditing();
        SignatureBean signatureBean = signatureAdapter.data.get(position);
        Bitmap bitmap = AppUtils.loadBitmap(this, signatureBean.getSignatureImagePath());
        SignatureView signatureView = new SignatureView(this);
        signatureView.setControlLocation(2);
        signatureView.setImageBitmap(bitmap);
        signatureView.setSignatureBean(signatureBean);
        if (signatureBean.getSignatureType() == 0) {
            signatureView.setHaveEditButton(true);
        }
        signatureView.setOnSignatureClickListener(this);
        signatureView.setOnSignatureIsEditListener(this);
        signatureView.setId(nextViewId++);
        mClSignature.addView(signatureView);
        signatureView.setX(DEFAULT_POSITION);
        signatureView.setY(DEFAULT_POSITION);
    }

    /**
     * Back goes through the same leave confirmation as the back icon instead of closing right
     * away.
     */
    @Override
    public void onBackPressed() {
        confirmLeave();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in init, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Both add controls open the chooser; save goes straight to saveSignedImage for VIP users and
     * through the reward dialog for others; tapping the page ends editing.
     */
    @OnClick({R.id.iv_add_signature, R.id.iv_back, R.id.cl_save, R.id.cl_add_first_signature, R.id.iv_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add_signature:
            case R.id.cl_add_first_signature: {
                int configValue = Config.value;
                signatureHelper = new SignatureWayDialog();
                signatureHelper.listener = this;
                signatureHelper.showWayDialog(this);
                break;
            }
            case R.id.iv_back:
                confirmLeave();
                break;
            case R.id.cl_save: {
                int configValue = Config.value;
                if (AppUtils.isVip(this)) {
                    saveSignedImage();
                    return;
                }

                // The dialog is created once and reused, but its listener and text are set again
                // on every save tap.
                if (rewardDialog == null) {
                    rewardDialog = new RewardDialog(this);
                }
                rewardDialog.listener = new RewardAdShowListener(this);

                rewardDialog.tvContent.setText(getString(R.string.reward_dialog_desc_signature));
                rewardDialog.dialog.show();

                break;
            }
            case R.id.iv_image:
                finishEditing();
                break;
        }
    }

    /**
     * Opens the drawing screen through the launcher registered in init.
     */
    @Override
    public void onCreateClick(SignatureWayDialog dialog) {
        Intent intent = new Intent(this, AddSignatureActivity.class);
        activityLauncher.launch(intent);
    }

    @Override
    public void onTakingPhotoClick(SignatureWayDialog dialog) {
        if (PermissionUtils.hasPermissions(this, Manifest.permission.CAMERA)) {
            Intent intent = new Intent(this, TakePhotoActivity.class);
            intent.putExtra("isSignature", true);
            startActivityForResult(intent, 34081);
        } else {
            // Remembers the camera action so onAllow and the permission branch of onActivityResult
            // can resume it.
            pendingPermission = 0;
            showPermissionDialog(this, getString(R.string.camera_permission_desc));
        }
    }

    /**
     * Access is granted by either the legacy storage pair or READ_MEDIA_IMAGES.
     */
    @Override
    public void onAlbumClick(SignatureWayDialog dialog) {
        if (PermissionUtils.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE) || PermissionUtils.hasPermissions(this, Manifest.permission.READ_MEDIA_IMAGES)) {
            Intent intent = new Intent(this, AlbumActivity.class);
            intent.putExtra("isSignature", true);
            intent.putExtra("isMultiple", false);
            startActivityForResult(intent, 34073);
        } else {
            // Marks the album as the action to resume after the permission request.
            pendingPermission = 1;
            showPermissionDialog(this, getString(R.string.storage_permission_desc));
        }
    }

    /**
     * Lazily creates one permission dialog per activity and updates its text and listener on every
     * call, so the same dialog serves the camera and storage cases.
     */
    public static void showPermissionDialog(SignatureActivity activity, String pdfDesc) {
        if (activity.permissionDialog == null) {
            activity.permissionDialog = new PermissionRequiredDialog(activity);
        }
        activity.permissionDialog.tvPermissionDialog.setText(pdfDesc);
        activity.permissionDialog.listener = activity;
        activity.permissionDialog.dialog.show();
    }

    @Override
    public void onAllow() {
        // Requests only the permission for the pending action; with pendingPermission at -1
        // nothing is requested.
        if (pendingPermission == 0) {
            PermissionUtils.requestPermissions(this, Manifest.permission.CAMERA);
        } else if (pendingPermission == 1) {
            // From Android 13 (TIRAMISU) image access uses READ_MEDIA_IMAGES; older versions
            // request the legacy read/write storage pair.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                PermissionUtils.requestPermissions(this, Manifest.permission.READ_MEDIA_IMAGES);
            } else {
                PermissionUtils.requestPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
    }


    /**
     * Records the signature and view being edited and opens the drawing screen in edit mode with
     * the current bitmap, so the next drawn result replaces this signature instead of adding one.
     */
    @Override
    public void onEditSignature(SignatureBean signatureBean, SignatureView signatureView) {
        editing = true;
        editingSignature = signatureBean;
        editingSignatureView = signatureView;
        Intent intent = new Intent(this, AddSignatureActivity.class);
        intent.putExtra("execute", "edit");
        intent.putExtra("signatureSource", AppUtils.loadBitmap(this, signatureBean.getSignatureImagePath()));
        activityLauncher.launch(intent);
    }

    /**
     * Removes the view from the page and every library entry with the same image path, then saves
     * the library and refreshes the list.
     */
    @Override
    public void onDeleteSignature(SignatureBean signatureBean, SignatureView signatureView) {
        mClSignature.removeView(signatureView);
        signatureBeans = AppUtils.loadSignatureBeans(this);
        Iterator<SignatureBean> it = signatureBeans.iterator();
        while (it.hasNext()) {
            if (it.next().getSignatureImagePath().equals(signatureBean.getSignatureImagePath())) {
                it.remove();
            }
        }
        AppUtils.saveSignatureBeans(this, signatureBeans);
        signatureAdapter.setData(signatureBeans);
    }

    /**
     * Signatures with an edit button are also removed from the stored library by image path when
     * their edit is cancelled; others are only removed from the page.
     */
    @Override
    public void onEditCancel(SignatureView signatureView) {
        if (signatureView.haveEditButton) {
            mClSignature.removeView(signatureView);
            signatureBeans = AppUtils.loadSignatureBeans(this);
            Iterator<SignatureBean> it = signatureBeans.iterator();
            while (it.hasNext()) {
                if (it.next().getSignatureImagePath().equals(signatureView.getSignatureBean().getSignatureImagePath())) {
                    it.remove();
                }
            }
            AppUtils.saveSignatureBeans(this, signatureBeans);
            signatureAdapter.setData(signatureBeans);
        } else {
            mClSignature.removeView(signatureView);
            updateSignatureList();
        }
    }

    /**
     * Passed as the "signatureFromActivity" extra; only ACTIVITY_FROM_PREVIEW changes how init
     * picks the preview bitmap.
     */
    public enum SourceType {
        ACTIVITY_FROM_PREVIEW,
        ACTIVITY_FROM_PDF_DETAIL
    }
}
