/*
 * Connects the camera-capture layout to TakePhotoActivity by filling the activity's view fields
 * and attaching taps to two handlers. The constructor walks the layout once on the UI thread. For
 * each ID it looks the view up in source, casts it to the type of the field it fills, and assigns
 * it. Sixteen views also get a debouncing listener, and the view behind each listener is kept in a
 * field here. Ten of those listeners call onViewClicked and six call onClick, so each handler must
 * tell its views apart by ID. A lookup that fails throws and stops binding at that view.
 */
package pdf.scanner.pdf.reader.image.scan.activity;

import android.view.View;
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
 * Holds one field per clickable view; all other bindings go straight onto the target activity.
 */
public class TakePhotoActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor to the same View object that received the listener. This includes the
   * three views that have no matching field on the target.
   */
  public View viewIvTakePhoto;

  public View viewIvFlashlight;

  public View viewIvGrid;

  public View viewIvAutoTakePhoto;

  public View viewClPhoto;

  public View viewClGuid;

  public View viewLlSingleSide;

  public View viewLlDoubleSide;

  public View viewLlPassport;

  public View viewIvSelectAlbum;

  public View viewTvSinglePhoto;

  public View viewTvMultiplePhoto;

  public View viewIvBack;

  public View viewIvEnlarge;

  public View viewIvNarrow;

  public View viewTvTryNow;

  /**
   * Must be called on the UI thread with the inflated layout as source. The target's fields must
   * be accessible from this package, since they are assigned directly. The order of lookups below
   * decides which fields are already set if one lookup throws.
   */
  @UiThread
  public TakePhotoActivity_ViewBinding(final TakePhotoActivity target, View source) {
    View view;
    // findRequiredView throws IllegalStateException if the ID is missing. castView throws
    // IllegalStateException if the view is not a PreviewView, and names the field in the message.
    target.mPreviewView = Utils.castView(Utils.findRequiredView(source, R.id.viewFinder, "field 'mPreviewView'"), R.id.viewFinder, "field 'mPreviewView'", PreviewView.class);
    target.mShutterProgressView = Utils.castView(Utils.findRequiredView(source, R.id.shutterProgressView, "field 'mShutterProgressView'"), R.id.shutterProgressView, "field 'mShutterProgressView'", ShutterProgressView.class);
    target.mTakePhotoGridView = Utils.castView(Utils.findRequiredView(source, R.id.takePhotoGridView, "field 'mTakePhotoGridView'"), R.id.takePhotoGridView, "field 'mTakePhotoGridView'", TakePhotoGridView.class);
    target.mRectLayerView = Utils.castView(Utils.findRequiredView(source, R.id.rectLayerView, "field 'mRectLayerView'"), R.id.rectLayerView, "field 'mRectLayerView'", RectLayerView.class);
    target.mTvPhotoCount = Utils.castView(Utils.findRequiredView(source, R.id.tv_photo_count, "field 'mTvPhotoCount'"), R.id.tv_photo_count, "field 'mTvPhotoCount'", TextView.class);
    target.mIvPhoto = Utils.castView(Utils.findRequiredView(source, R.id.iv_photo, "field 'mIvPhoto'"), R.id.iv_photo, "field 'mIvPhoto'", ImageView.class);
    // A view bound to both a field and a method is looked up only once. That same View object is
    // cast for the field, stored here, and given the listener.
    view = Utils.findRequiredView(source, R.id.iv_take_photo, "field 'mIvTakePhoto' and method 'onViewClicked'");
    target.mIvTakePhoto = Utils.castView(view, R.id.iv_take_photo, "field 'mIvTakePhoto'", ImageView.class);
    viewIvTakePhoto = view;
    // The debouncing listener drops a tap that arrives before clicks are re-enabled by a post to
    // the main thread. The flag is shared by all such listeners, so tapping iv_take_photo and then
    // iv_flashlight within that window runs only the first handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the tapped view unchanged, so onViewClicked sees v.getId() equal to
        // R.id.iv_take_photo for this listener.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_flashlight, "field 'mIvFlashLight' and method 'onViewClicked'");
    target.mIvFlashLight = Utils.castView(view, R.id.iv_flashlight, "field 'mIvFlashLight'", ImageView.class);
    viewIvFlashlight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_grid, "field 'mIvGrid' and method 'onViewClicked'");
    target.mIvGrid = Utils.castView(view, R.id.iv_grid, "field 'mIvGrid'", ImageView.class);
    viewIvGrid = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_auto_take_photo, "field 'mIvAutoTakePhoto' and method 'onViewClicked'");
    target.mIvAutoTakePhoto = Utils.castView(view, R.id.iv_auto_take_photo, "field 'mIvAutoTakePhoto'", ImageView.class);
    viewIvAutoTakePhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_photo, "field 'mClPhoto' and method 'onViewClicked'");
    target.mClPhoto = Utils.castView(view, R.id.cl_photo, "field 'mClPhoto'", ConstraintLayout.class);
    viewClPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The view at signature_mask_view must be a TakePhotoMaskView, or castView throws.
    target.mSignatureMasView = Utils.castView(Utils.findRequiredView(source, R.id.signature_mask_view, "field 'mSignatureMasView'"), R.id.signature_mask_view, "field 'mSignatureMasView'", TakePhotoMaskView.class);
    target.mTvHint = Utils.castView(Utils.findRequiredView(source, R.id.tv_hint, "field 'mTvHint'"), R.id.tv_hint, "field 'mTvHint'", TextView.class);
    // rv_auto_locate must be declared in the layout as an AutoLocateHorizontalView, or castView
    // throws.
    target.rvAutoLocate = Utils.castView(Utils.findRequiredView(source, R.id.rv_auto_locate, "field 'rvAutoLocate'"), R.id.rv_auto_locate, "field 'rvAutoLocate'", AutoLocateHorizontalView.class);
    // The three Lottie animation views are bound by their lav_ IDs as fields only; this binding
    // attaches no listener to them.
    target.mLottieAnimationView = Utils.castView(Utils.findRequiredView(source, R.id.lav_take_photo_guide, "field 'mLottieAnimationView'"), R.id.lav_take_photo_guide, "field 'mLottieAnimationView'", LottieAnimationView.class);
    target.mLottieAnimationTap = Utils.castView(Utils.findRequiredView(source, R.id.lav_take_photo_tap, "field 'mLottieAnimationTap'"), R.id.lav_take_photo_tap, "field 'mLottieAnimationTap'", LottieAnimationView.class);
    target.mLottieAnimationPicture = Utils.castView(Utils.findRequiredView(source, R.id.lav_take_photo_picture, "field 'mLottieAnimationPicture'"), R.id.lav_take_photo_picture, "field 'mLottieAnimationPicture'", LottieAnimationView.class);
    // Kept as a plain View with no cast, so view_lat_btn may be any view type in the layout.
    target.mViewLatBtn = Utils.findRequiredView(source, R.id.view_lat_btn, "field 'mViewLatBtn'");
    target.mClTakePhotoFlash = Utils.castView(Utils.findRequiredView(source, R.id.cl_take_photo_flash, "field 'mClTakePhotoFlash'"), R.id.cl_take_photo_flash, "field 'mClTakePhotoFlash'", ConstraintLayout.class);
    // These IDs are cl_img and iv_img, not the cl_image and iv_image used by the signature layout.
    // Copying a binding line between the two layouts needs the ID changed.
    target.mClImage = Utils.castView(Utils.findRequiredView(source, R.id.cl_img, "field 'mClImage'"), R.id.cl_img, "field 'mClImage'", ConstraintLayout.class);
    target.mClBottom = Utils.castView(Utils.findRequiredView(source, R.id.cl_bottom, "field 'mClBottom'"), R.id.cl_bottom, "field 'mClBottom'", ConstraintLayout.class);
    target.mClTakePhotoAnimBorder = Utils.castView(Utils.findRequiredView(source, R.id.cl_take_photo_anim_border, "field 'mClTakePhotoAnimBorder'"), R.id.cl_take_photo_anim_border, "field 'mClTakePhotoAnimBorder'", ConstraintLayout.class);
    target.mIvImage = Utils.castView(Utils.findRequiredView(source, R.id.iv_img, "field 'mIvImage'"), R.id.iv_img, "field 'mIvImage'", ImageView.class);
    // cl_guid is both a field on the target and a tap target routed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.cl_guid, "field 'mClGuid' and method 'onViewClicked'");
    target.mClGuid = Utils.castView(view, R.id.cl_guid, "field 'mClGuid'", ConstraintLayout.class);
    viewClGuid = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // In the ID-scan chooser, the three ImageView and TextView pairs are fields only. Their
    // LinearLayout rows are bound further down with listeners.
    target.tvNextStep = Utils.castView(Utils.findRequiredView(source, R.id.tv_next_step, "field 'tvNextStep'"), R.id.tv_next_step, "field 'tvNextStep'", TextView.class);
    target.llIdScanChoose = Utils.castView(Utils.findRequiredView(source, R.id.ll_id_scan_choose, "field 'llIdScanChoose'"), R.id.ll_id_scan_choose, "field 'llIdScanChoose'", LinearLayout.class);
    target.ivSingleSide = Utils.castView(Utils.findRequiredView(source, R.id.iv_single_side, "field 'ivSingleSide'"), R.id.iv_single_side, "field 'ivSingleSide'", ImageView.class);
    target.tvSingleSide = Utils.castView(Utils.findRequiredView(source, R.id.tv_single_side, "field 'tvSingleSide'"), R.id.tv_single_side, "field 'tvSingleSide'", TextView.class);
    target.ivDoubleSide = Utils.castView(Utils.findRequiredView(source, R.id.iv_double_side, "field 'ivDoubleSide'"), R.id.iv_double_side, "field 'ivDoubleSide'", ImageView.class);
    target.tvDoubleSide = Utils.castView(Utils.findRequiredView(source, R.id.tv_double_side, "field 'tvDoubleSide'"), R.id.tv_double_side, "field 'tvDoubleSide'", TextView.class);
    target.ivPassport = Utils.castView(Utils.findRequiredView(source, R.id.iv_passport, "field 'ivPassport'"), R.id.iv_passport, "field 'ivPassport'", ImageView.class);
    target.tvPassport = Utils.castView(Utils.findRequiredView(source, R.id.tv_passport, "field 'tvPassport'"), R.id.tv_passport, "field 'tvPassport'", TextView.class);
    target.clTitle = Utils.castView(Utils.findRequiredView(source, R.id.cl_title, "field 'clTitle'"), R.id.cl_title, "field 'clTitle'", ConstraintLayout.class);
    target.trvPhoto = Utils.castView(Utils.findRequiredView(source, R.id.trv_photo, "field 'trvPhoto'"), R.id.trv_photo, "field 'trvPhoto'", TakeRectangleView.class);
    // The three chooser rows call onClick, not onViewClicked, so their IDs must be handled in
    // onClick.
    view = Utils.findRequiredView(source, R.id.ll_single_side, "field 'llSingleSide' and method 'onClick'");
    target.llSingleSide = Utils.castView(view, R.id.ll_single_side, "field 'llSingleSide'", LinearLayout.class);
    viewLlSingleSide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_double_side, "field 'llDoubleSide' and method 'onClick'");
    target.llDoubleSide = Utils.castView(view, R.id.ll_double_side, "field 'llDoubleSide'", LinearLayout.class);
    viewLlDoubleSide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_passport, "field 'llPassport' and method 'onClick'");
    target.llPassport = Utils.castView(view, R.id.ll_passport, "field 'llPassport'", LinearLayout.class);
    viewLlPassport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_qr_desc is a field only and must be a TextView.
    target.tvQRDesc = Utils.castView(Utils.findRequiredView(source, R.id.tv_qr_desc, "field 'tvQRDesc'"), R.id.tv_qr_desc, "field 'tvQRDesc'", TextView.class);
    // iv_select_album goes to onViewClicked, like the capture controls above.
    view = Utils.findRequiredView(source, R.id.iv_select_album, "field 'ivSelectAlbum' and method 'onViewClicked'");
    target.ivSelectAlbum = Utils.castView(view, R.id.iv_select_album, "field 'ivSelectAlbum'", ImageView.class);
    viewIvSelectAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.clScan = Utils.castView(Utils.findRequiredView(source, R.id.cl_scan, "field 'clScan'"), R.id.cl_scan, "field 'clScan'", ConstraintLayout.class);
    target.ivScan = Utils.castView(Utils.findRequiredView(source, R.id.iv_scan, "field 'ivScan'"), R.id.iv_scan, "field 'ivScan'", ImageView.class);
    // vsb_camera must be the project's VerticalSeekBar; this binding attaches no listener to it.
    target.vsbCamera = Utils.castView(Utils.findRequiredView(source, R.id.vsb_camera, "field 'vsbCamera'"), R.id.vsb_camera, "field 'vsbCamera'", VerticalSeekBar.class);
    // The rl_dialog group and its try-now image and texts are fields only; only tv_try_now,
    // further down, gets a listener.
    target.rlDialog = Utils.castView(Utils.findRequiredView(source, R.id.rl_dialog, "field 'rlDialog'"), R.id.rl_dialog, "field 'rlDialog'", RelativeLayout.class);
    target.ivTryNowImage = Utils.castView(Utils.findRequiredView(source, R.id.iv_try_now_image, "field 'ivTryNowImage'"), R.id.iv_try_now_image, "field 'ivTryNowImage'", ImageView.class);
    target.tvTryNowDesc = Utils.castView(Utils.findRequiredView(source, R.id.tv_try_now_desc, "field 'tvTryNowDesc'"), R.id.tv_try_now_desc, "field 'tvTryNowDesc'", TextView.class);
    target.tvTryNowIntroduction = Utils.castView(Utils.findRequiredView(source, R.id.tv_try_now_introduction, "field 'tvTryNowIntroduction'"), R.id.tv_try_now_introduction, "field 'tvTryNowIntroduction'", TextView.class);
    // tv_single_photo and tv_multiple_photo share onViewClicked. The handler must compare
    // v.getId() with R.id.tv_single_photo and R.id.tv_multiple_photo to tell them apart.
    view = Utils.findRequiredView(source, R.id.tv_single_photo, "field 'tvSinglePhoto' and method 'onViewClicked'");
    target.tvSinglePhoto = Utils.castView(view, R.id.tv_single_photo, "field 'tvSinglePhoto'", TextView.class);
    viewTvSinglePhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_multiple_photo, "field 'tvMultiplePhoto' and method 'onViewClicked'");
    target.tvMultiplePhoto = Utils.castView(view, R.id.tv_multiple_photo, "field 'tvMultiplePhoto'", TextView.class);
    viewTvMultiplePhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llTakePhotoSingleOrMultiple = Utils.castView(Utils.findRequiredView(source, R.id.ll_take_photo_single_or_multiple, "field 'llTakePhotoSingleOrMultiple'"), R.id.ll_take_photo_single_or_multiple, "field 'llTakePhotoSingleOrMultiple'", LinearLayout.class);
    // Unlike the signature binding, iv_back is also stored on the target here as ivBack, so that
    // layout view must be an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // iv_enlarge, iv_narrow and tv_try_now get listeners only, with no field on the target. All
    // three go to onClick.
    view = Utils.findRequiredView(source, R.id.iv_enlarge, "method 'onClick'");
    viewIvEnlarge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_narrow, "method 'onClick'");
    viewIvNarrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Last lookup in the constructor. If tv_try_now is missing, every field above is already
    // assigned when the exception is thrown.
    view = Utils.findRequiredView(source, R.id.tv_try_now, "method 'onClick'");
    viewTvTryNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
