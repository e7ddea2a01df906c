/*
 * Wires a NewTakePhotoActivity to the views of its inflated layout. The constructor looks up each
 * required id under the given root view, casts it to the declared widget class and stores it in
 * the activity's fields. It also attaches debounced click listeners to the tappable views. Each
 * listener passes the clicked view to either the activity's onViewClicked or its onClick, so those
 * methods must tell controls apart by id. The fifteen clickable views are also kept in this
 * object's own fields, so that unbind, called once after construction, can strip their listeners
 * and drop the references.
 */
package pdf.scanner.pdf.reader.image.scan.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.views.AutoLocateHorizontalView;
import pdf.scanner.pdf.reader.image.scan.views.RectLayerView;
import pdf.scanner.pdf.reader.image.scan.views.ShutterProgressView;
import pdf.scanner.pdf.reader.image.scan.views.TakePhotoGridView;
import pdf.scanner.pdf.reader.image.scan.views.TakePhotoMaskView;
import pdf.scanner.pdf.reader.image.scan.views.TakeRectangleView;
import pdf.scanner.pdf.reader.image.scan.views.VerticalSeekBar;

/**
 * Implements ButterKnife's Unbinder so the owner can release every click listener set here with a
 * single unbind call.
 */
public class NewTakePhotoActivity_ViewBinding implements Unbinder {
    /**
     * This and the fields below hold each view that gets a click listener. They exist only so
     * unbind can reach those views, and each one is non-null from the end of the constructor until
     * unbind clears it.
     */
    public View flashlightView;
    public View gridView;
    public View autoTakePhotoView;
    public View photoClickView;
    public View guidView;
    public View singleSideView;
    public View doubleSideView;
    public View passportView;
    public View selectAlbumView;
    public View singlePhotoView;
    public View multiplePhotoView;
    public View backView;
    public View enlargeView;
    public View narrowView;
    public View tryNowView;

    /**
     * Must run on the main thread, and the root view must already contain every id below. Each
     * lookup is required, so an absent id or a view of another class stops construction with an
     * exception naming the field. Removing or retyping any of these ids in the layout therefore
     * breaks the screen as soon as it binds.
     */
    @UiThread
    public NewTakePhotoActivity_ViewBinding(NewTakePhotoActivity target, View view) {
        // Each line of this shape makes two checks. findRequiredView fails if the id is missing
        // under the root, and castView fails if the found view is not a PreviewView. Both failures
        // use the quoted description in their message.
        target.mPreviewView = Utils.castView(Utils.findRequiredView(view, R.id.viewFinder, "field 'mPreviewView'"), R.id.viewFinder, "field 'mPreviewView'", PreviewView.class);
        target.flContent = Utils.castView(Utils.findRequiredView(view, R.id.fl_content, "field 'flContent'"), R.id.fl_content, "field 'flContent'", FrameLayout.class);
        target.mShutterProgressView = Utils.castView(Utils.findRequiredView(view, R.id.shutterProgressView, "field 'mShutterProgressView'"), R.id.shutterProgressView, "field 'mShutterProgressView'", ShutterProgressView.class);
        target.mTakePhotoGridView = Utils.castView(Utils.findRequiredView(view, R.id.takePhotoGridView, "field 'mTakePhotoGridView'"), R.id.takePhotoGridView, "field 'mTakePhotoGridView'", TakePhotoGridView.class);
        target.mRectLayerView = Utils.castView(Utils.findRequiredView(view, R.id.rectLayerView, "field 'mRectLayerView'"), R.id.rectLayerView, "field 'mRectLayerView'", RectLayerView.class);
        target.mTvPhotoCount = Utils.castView(Utils.findRequiredView(view, R.id.tv_photo_count, "field 'mTvPhotoCount'"), R.id.tv_photo_count, "field 'mTvPhotoCount'", TextView.class);
        target.mIvPhoto = Utils.castView(Utils.findRequiredView(view, R.id.iv_photo, "field 'mIvPhoto'"), R.id.iv_photo, "field 'mIvPhoto'", ImageView.class);
        target.mIvTakePhoto = Utils.castView(Utils.findRequiredView(view, R.id.iv_take_photo, "field 'mIvTakePhoto'"), R.id.iv_take_photo, "field 'mIvTakePhoto'", ImageView.class);
        // Clickable controls are first held in a local because the same view is used three ways:
        // cast into the activity's field, kept in this binding's field for unbind, and given the
        // listener. The description names both the field and the method, so a missing id reports
        // both.
        View view2 = Utils.findRequiredView(view, R.id.iv_flashlight, "field 'mIvFlashLight' and method 'onViewClicked'");
        target.mIvFlashLight = Utils.castView(view2, R.id.iv_flashlight, "field 'mIvFlashLight'", ImageView.class);
        flashlightView = view2;
        // ButterKnife's debouncing listener ignores a click that arrives before the main thread
        // has finished handling a previous bound click. A fast double tap therefore reaches the
        // activity only once. doClick receives the view that was tapped.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the raw view, so onViewClicked has to branch on v.getId() to tell apart
                // the flashlight, grid, auto-take, photo, guide, album, single, multiple and back
                // controls.
                target.onViewClicked(v);
            }
        });
        View view3 = Utils.findRequiredView(view, R.id.iv_grid, "field 'mIvGrid' and method 'onViewClicked'");
        target.mIvGrid = Utils.castView(view3, R.id.iv_grid, "field 'mIvGrid'", ImageView.class);
        gridView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view4 = Utils.findRequiredView(view, R.id.iv_auto_take_photo, "field 'mIvAutoTakePhoto' and method 'onViewClicked'");
        target.mIvAutoTakePhoto = Utils.castView(view4, R.id.iv_auto_take_photo, "field 'mIvAutoTakePhoto'", ImageView.class);
        autoTakePhotoView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view5 = Utils.findRequiredView(view, R.id.cl_photo, "field 'mClPhoto' and method 'onViewClicked'");
        target.mClPhoto = Utils.castView(view5, R.id.cl_photo, "field 'mClPhoto'", ConstraintLayout.class);
        photoClickView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The field name is used as spelled in the activity. The cast requires the layout to place
        // a TakePhotoMaskView at this id.
        target.mSignatureMasView = Utils.castView(Utils.findRequiredView(view, R.id.signature_mask_view, "field 'mSignatureMasView'"), R.id.signature_mask_view, "field 'mSignatureMasView'", TakePhotoMaskView.class);
        target.mTvHint = Utils.castView(Utils.findRequiredView(view, R.id.tv_hint, "field 'mTvHint'"), R.id.tv_hint, "field 'mTvHint'", TextView.class);
        target.rvAutoLocate = Utils.castView(Utils.findRequiredView(view, R.id.rv_auto_locate, "field 'rvAutoLocate'"), R.id.rv_auto_locate, "field 'rvAutoLocate'", AutoLocateHorizontalView.class);
        target.mLottieAnimationView = Utils.castView(Utils.findRequiredView(view, R.id.lav_take_photo_guide, "field 'mLottieAnimationView'"), R.id.lav_take_photo_guide, "field 'mLottieAnimationView'", LottieAnimationView.class);
        // Stored as a plain View with no cast, so any widget class may sit at this id.
        target.mViewLatBtn = Utils.findRequiredView(view, R.id.view_lat_btn, "field 'mViewLatBtn'");
        target.mClTakePhotoFlash = Utils.castView(Utils.findRequiredView(view, R.id.cl_take_photo_flash, "field 'mClTakePhotoFlash'"), R.id.cl_take_photo_flash, "field 'mClTakePhotoFlash'", ConstraintLayout.class);
        target.mClImage = Utils.castView(Utils.findRequiredView(view, R.id.cl_img, "field 'mClImage'"), R.id.cl_img, "field 'mClImage'", ConstraintLayout.class);
        target.mClBottom = Utils.castView(Utils.findRequiredView(view, R.id.cl_bottom, "field 'mClBottom'"), R.id.cl_bottom, "field 'mClBottom'", ConstraintLayout.class);
        target.mClTakePhotoAnimBorder = Utils.castView(Utils.findRequiredView(view, R.id.cl_take_photo_anim_border, "field 'mClTakePhotoAnimBorder'"), R.id.cl_take_photo_anim_border, "field 'mClTakePhotoAnimBorder'", ConstraintLayout.class);
        target.mIvImage = Utils.castView(Utils.findRequiredView(view, R.id.iv_img, "field 'mIvImage'"), R.id.iv_img, "field 'mIvImage'", ImageView.class);
        View view6 = Utils.findRequiredView(view, R.id.cl_guid, "field 'mClGuid' and method 'onViewClicked'");
        target.mClGuid = Utils.castView(view6, R.id.cl_guid, "field 'mClGuid'", ConstraintLayout.class);
        guidView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvNextStep = Utils.castView(Utils.findRequiredView(view, R.id.tv_next_step, "field 'tvNextStep'"), R.id.tv_next_step, "field 'tvNextStep'", TextView.class);
        target.llIdScanChoose = Utils.castView(Utils.findRequiredView(view, R.id.ll_id_scan_choose, "field 'llIdScanChoose'"), R.id.ll_id_scan_choose, "field 'llIdScanChoose'", LinearLayout.class);
        target.ivSingleSide = Utils.castView(Utils.findRequiredView(view, R.id.iv_single_side, "field 'ivSingleSide'"), R.id.iv_single_side, "field 'ivSingleSide'", ImageView.class);
        target.tvSingleSide = Utils.castView(Utils.findRequiredView(view, R.id.tv_single_side, "field 'tvSingleSide'"), R.id.tv_single_side, "field 'tvSingleSide'", TextView.class);
        target.ivDoubleSide = Utils.castView(Utils.findRequiredView(view, R.id.iv_double_side, "field 'ivDoubleSide'"), R.id.iv_double_side, "field 'ivDoubleSide'", ImageView.class);
        target.tvDoubleSide = Utils.castView(Utils.findRequiredView(view, R.id.tv_double_side, "field 'tvDoubleSide'"), R.id.tv_double_side, "field 'tvDoubleSide'", TextView.class);
        target.ivPassport = Utils.castView(Utils.findRequiredView(view, R.id.iv_passport, "field 'ivPassport'"), R.id.iv_passport, "field 'ivPassport'", ImageView.class);
        target.tvPassport = Utils.castView(Utils.findRequiredView(view, R.id.tv_passport, "field 'tvPassport'"), R.id.tv_passport, "field 'tvPassport'", TextView.class);
        target.clTitle = Utils.castView(Utils.findRequiredView(view, R.id.cl_title, "field 'clTitle'"), R.id.cl_title, "field 'clTitle'", ConstraintLayout.class);
        target.trvPhoto = Utils.castView(Utils.findRequiredView(view, R.id.trv_photo, "field 'trvPhoto'"), R.id.trv_photo, "field 'trvPhoto'", TakeRectangleView.class);
        // The single-side, double-side and passport rows go to onClick rather than onViewClicked.
        // Handling of this screen is therefore split across two activity methods, and each row's
        // method is fixed by this binding.
        View view7 = Utils.findRequiredView(view, R.id.ll_single_side, "field 'llSingleSide' and method 'onClick'");
        target.llSingleSide = Utils.castView(view7, R.id.ll_single_side, "field 'llSingleSide'", LinearLayout.class);
        singleSideView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view8 = Utils.findRequiredView(view, R.id.ll_double_side, "field 'llDoubleSide' and method 'onClick'");
        target.llDoubleSide = Utils.castView(view8, R.id.ll_double_side, "field 'llDoubleSide'", LinearLayout.class);
        doubleSideView = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view9 = Utils.findRequiredView(view, R.id.ll_passport, "field 'llPassport' and method 'onClick'");
        target.llPassport = Utils.castView(view9, R.id.ll_passport, "field 'llPassport'", LinearLayout.class);
        passportView = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvQRDesc = Utils.castView(Utils.findRequiredView(view, R.id.tv_qr_desc, "field 'tvQRDesc'"), R.id.tv_qr_desc, "field 'tvQRDesc'", TextView.class);
        // The album control goes back to onViewClicked. Moving a control to the other handler
        // means changing this binding as well as the activity's switch.
        View view10 = Utils.findRequiredView(view, R.id.iv_select_album, "field 'ivSelectAlbum' and method 'onViewClicked'");
        target.ivSelectAlbum = Utils.castView(view10, R.id.iv_select_album, "field 'ivSelectAlbum'", ImageView.class);
        selectAlbumView = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.clScan = Utils.castView(Utils.findRequiredView(view, R.id.cl_scan, "field 'clScan'"), R.id.cl_scan, "field 'clScan'", ConstraintLayout.class);
        target.ivScan = Utils.castView(Utils.findRequiredView(view, R.id.iv_scan, "field 'ivScan'"), R.id.iv_scan, "field 'ivScan'", ImageView.class);
        target.vsbCamera = Utils.castView(Utils.findRequiredView(view, R.id.vsb_camera, "field 'vsbCamera'"), R.id.vsb_camera, "field 'vsbCamera'", VerticalSeekBar.class);
        target.rlDialog = Utils.castView(Utils.findRequiredView(view, R.id.rl_dialog, "field 'rlDialog'"), R.id.rl_dialog, "field 'rlDialog'", RelativeLayout.class);
        target.ivTryNowImage = Utils.castView(Utils.findRequiredView(view, R.id.iv_try_now_image, "field 'ivTryNowImage'"), R.id.iv_try_now_image, "field 'ivTryNowImage'", ImageView.class);
        target.tvTryNowDesc = Utils.castView(Utils.findRequiredView(view, R.id.tv_try_now_desc, "field 'tvTryNowDesc'"), R.id.tv_try_now_desc, "field 'tvTryNowDesc'", TextView.class);
        target.tvTryNowIntroduction = Utils.castView(Utils.findRequiredView(view, R.id.tv_try_now_introduction, "field 'tvTryNowIntroduction'"), R.id.tv_try_now_introduction, "field 'tvTryNowIntroduction'", TextView.class);
        // The single-photo and multiple-photo controls both reach onViewClicked. Their enclosing
        // linear layout is bound just below, with no listener.
        View view11 = Utils.findRequiredView(view, R.id.tv_single_photo, "field 'tvSinglePhoto' and method 'onViewClicked'");
        target.tvSinglePhoto = Utils.castView(view11, R.id.tv_single_photo, "field 'tvSinglePhoto'", TextView.class);
        singlePhotoView = view11;
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view12 = Utils.findRequiredView(view, R.id.tv_multiple_photo, "field 'tvMultiplePhoto' and method 'onViewClicked'");
        target.tvMultiplePhoto = Utils.castView(view12, R.id.tv_multiple_photo, "field 'tvMultiplePhoto'", TextView.class);
        multiplePhotoView = view12;
        view12.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llTakePhotoSingleOrMultiple = Utils.castView(Utils.findRequiredView(view, R.id.ll_take_photo_single_or_multiple, "field 'llTakePhotoSingleOrMultiple'"), R.id.ll_take_photo_single_or_multiple, "field 'llTakePhotoSingleOrMultiple'", LinearLayout.class);
        View view13 = Utils.findRequiredView(view, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view13, R.id.iv_back, "field 'ivBack'", ImageView.class);
        backView = view13;
        view13.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The enlarge, narrow and try-now controls get no activity field. The activity sees them
        // only as the v passed to onClick, and only this binding's fields keep hold of them for
        // unbind.
        View view14 = Utils.findRequiredView(view, R.id.iv_enlarge, "method 'onClick'");
        enlargeView = view14;
        view14.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view15 = Utils.findRequiredView(view, R.id.iv_narrow, "method 'onClick'");
        narrowView = view15;
        view15.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view16 = Utils.findRequiredView(view, R.id.tv_try_now, "method 'onClick'");
        tryNowView = view16;
        view16.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Must be called at most once. Each field is set to null right after its listener is cleared,
     * so a second call would dereference null and throw a NullPointerException.
     */
    @Override
    public void unbind() {
        // Only the click listeners are detached; the activity keeps its bound fields.
        flashlightView.setOnClickListener(null);
        // The listener is cleared before the reference is dropped, because once the field is null
        // this binding can no longer reach the view.
        flashlightView = null;
        gridView.setOnClickListener(null);
        gridView = null;
        autoTakePhotoView.setOnClickListener(null);
        autoTakePhotoView = null;
        photoClickView.setOnClickListener(null);
        photoClickView = null;
        guidView.setOnClickListener(null);
        guidView = null;
        singleSideView.setOnClickListener(null);
        singleSideView = null;
        doubleSideView.setOnClickListener(null);
        doubleSideView = null;
        passportView.setOnClickListener(null);
        passportView = null;
        selectAlbumView.setOnClickListener(null);
        selectAlbumView = null;
        singlePhotoView.setOnClickListener(null);
        singlePhotoView = null;
        multiplePhotoView.setOnClickListener(null);
        multiplePhotoView = null;
        backView.setOnClickListener(null);
        backView = null;
        enlargeView.setOnClickListener(null);
        enlargeView = null;
        narrowView.setOnClickListener(null);
        narrowView = null;
        tryNowView.setOnClickListener(null);
        tryNowView = null;
    }
}
