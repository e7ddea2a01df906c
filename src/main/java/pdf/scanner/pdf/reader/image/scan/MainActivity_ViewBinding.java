/*
 * Wires MainActivity's home screen to its layout: the constructor looks up thirty views under
 * source by id and stores each in a field of the activity, then gives each of twenty-six clickable
 * ids a debouncing listener that passes the tapped view to one of two handlers on the activity.
 * Several ids are both stored and clickable, among them tv_title, lav_gift, lav_vip,
 * cl_add_document and rl_placeholder. The activity's fields are filled once the constructor
 * returns, and unbind() then drops this object's link to the activity, once only.
 */
package pdf.scanner.pdf.reader.image.scan;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Binds the home screen's views and sends the taps of its two click groups to
 * onFourFunctionClick and onViewClicked (the binding ButterKnife would generate for MainActivity).
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind() can tell a first call from a repeat; it is null after unbind().
   */
  public MainActivity target;

  /**
   * Must run on the main thread, as it reads the view tree and sets listeners. Every lookup is
   * required: a missing id or a view of another class makes ButterKnife throw, and the quoted
   * string only names the field in that error.
   */
  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;
    // The fab is found by fabCamera, while the onViewClicked group below uses a separate
    // floatingActionButton id.
    target.mFloatingActionButton = Utils.findRequiredViewAsType(source, R.id.fabCamera, "field 'mFloatingActionButton'", FloatingActionButton.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_file_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    // cl_add_document is stored as mClData and also belongs to the onViewClicked group.
    target.mClData = Utils.findRequiredViewAsType(source, R.id.cl_add_document, "field 'mClData'", ConstraintLayout.class);
    target.mClFirstEnter = Utils.findRequiredViewAsType(source, R.id.cl_first_enter, "field 'mClFirstEnter'", ConstraintLayout.class);
    target.mFirstEnterRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_first_enter, "field 'mFirstEnterRecyclerView'", RecyclerView.class);
    // Stored as an ImageView, so the view under lav_gift must be an ImageView or a subclass of it.
    target.mLavGift = Utils.findRequiredViewAsType(source, R.id.lav_gift, "field 'mLavGift'", ImageView.class);
    target.lavVip = Utils.findRequiredViewAsType(source, R.id.lav_vip, "field 'lavVip'", LottieAnimationView.class);
    target.viewLine = Utils.findRequiredViewAsType(source, R.id.view_line, "field 'viewLine'", View.class);
    target.rlCreateFolderAnimation = Utils.findRequiredViewAsType(source, R.id.rl_create_folder_animation, "field 'rlCreateFolderAnimation'", RelativeLayout.class);
    target.lavCreateFolder = Utils.findRequiredViewAsType(source, R.id.lav_create_folder_selected, "field 'lavCreateFolder'", LottieAnimationView.class);
    target.lavCreateFolderText1 = Utils.findRequiredViewAsType(source, R.id.lav_create_folder_text1, "field 'lavCreateFolderText1'", LottieAnimationView.class);
    target.lavCreateFolderText2 = Utils.findRequiredViewAsType(source, R.id.lav_create_folder_text2, "field 'lavCreateFolderText2'", LottieAnimationView.class);
    target.rlPlaceholder = Utils.findRequiredViewAsType(source, R.id.rl_placeholder, "field 'rlPlaceholder'", RelativeLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvUpLevelFolderName = Utils.findRequiredViewAsType(source, R.id.tv_up_level_name, "field 'mTvUpLevelFolderName'", TextView.class);
    target.mClUpLevelFolderTitle = Utils.findRequiredViewAsType(source, R.id.cl_up_level_folder_title, "field 'mClUpLevelFolderTitle'", ConstraintLayout.class);
    target.mClDrawerTitle = Utils.findRequiredViewAsType(source, R.id.cl_drawer_title, "field 'mClDrawerTitle'", ConstraintLayout.class);
    target.mClSlideUser = Utils.findRequiredViewAsType(source, R.id.cl_slide_user, "field 'mClSlideUser'", ConstraintLayout.class);
    target.mClSlideVip = Utils.findRequiredViewAsType(source, R.id.cl_slide_vip, "field 'mClSlideVip'", ConstraintLayout.class);
    target.mClVipSubscribe = Utils.findRequiredViewAsType(source, R.id.cl_vip_subscribe, "field 'mClVipSubscribe'", ConstraintLayout.class);
    target.llFourFunction = Utils.findRequiredViewAsType(source, R.id.ll_four_function, "field 'llFourFunction'", LinearLayout.class);
    target.mClEmpty = Utils.findRequiredViewAsType(source, R.id.cl_empty, "field 'mClEmpty'", LinearLayout.class);
    // The ad container is found by the id u; the six fields after it are its icon, headline, body,
    // stars, more-text and button.
    target.mUnifiedNativeAdViewAd = Utils.findRequiredViewAsType(source, R.id.u, "field 'mUnifiedNativeAdViewAd'", NativeAdView.class);
    target.mImageAd = Utils.findRequiredViewAsType(source, R.id.ad_icon, "field 'mImageAd'", ImageView.class);
    target.mTvTitleAd = Utils.findRequiredViewAsType(source, R.id.ad_headline, "field 'mTvTitleAd'", TextView.class);
    target.mTvDescribeAd = Utils.findRequiredViewAsType(source, R.id.ad_body, "field 'mTvDescribeAd'", TextView.class);
    target.mRatingBarAd = Utils.findRequiredViewAsType(source, R.id.ad_stars, "field 'mRatingBarAd'", RatingBar.class);
    target.mRatingNumAd = Utils.findRequiredViewAsType(source, R.id.tx_more, "field 'mRatingNumAd'", TextView.class);
    target.mBtnAd = Utils.findRequiredViewAsType(source, R.id.ad_call_to_action, "field 'mBtnAd'", Button.class);
    // Every view of this group goes to onFourFunctionClick.
    for (int id : new int[]{R.id.ll_scan_docs, R.id.ll_id_scan, R.id.ll_import_picture, R.id.ll_import_file, R.id.tv_move_pdf}) {
      // ButterKnife's debouncing listener lets one click through and ignores further clicks, on
      // this or any other such listener, until the main thread has finished the current event, so
      // a quick double tap reaches the handler once.
      Utils.findRequiredView(source, id, "method 'onFourFunctionClick'").setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Passes the tapped view, so onFourFunctionClick can tell the five entries apart only by
          // its id.
          target.onFourFunctionClick(p0);
        }
      });
    }
    // Every view of this group goes to onViewClicked.
    for (int id : new int[]{R.id.tv_title, R.id.iv_slider_drawer, R.id.iv_search, R.id.iv_sort, R.id.iv_multiple_select, R.id.iv_up_level_folder, R.id.floatingActionButton, R.id.lav_gift, R.id.cl_share, R.id.cl_add_document, R.id.cl_feedback, R.id.cl_privacy_policy, R.id.cl_more_our_apps, R.id.cl_vip_more_our_apps, R.id.cl_vip_share, R.id.cl_vip_feedback, R.id.cl_vip_privacy_policy, R.id.lav_vip, R.id.cl_vip_subscribe, R.id.iv_create_folder, R.id.rl_placeholder}) {
      Utils.findRequiredView(source, id, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // p0 is the tapped view; it is the handler's only way to tell which of the twenty-one
          // ids fired.
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    // A second call throws. It only clears the reference: the listeners set above hold the
    // constructor's own target, so taps still reach the activity after unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
