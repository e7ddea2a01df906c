/*
 * Wires PhotoCropActivity to the views of its inflated layout by assigning each view field of the
 * activity and attaching click handlers that call back into the activity. The constructor does all
 * of the work in one pass, and it must run on the UI thread after the layout holding every listed
 * id exists. Each id is looked up with Utils.findRequiredView, so a missing view stops the binding
 * with an error that includes the description string. Most clickable controls call
 * target.onViewClicked, and only the delete icon calls target.onClick.
 */
package pdf.scanner.pdf.reader.image.scan.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.views.PathMagnifierView;
import pdf.scanner.pdf.reader.image.scan.views.PolygonCropView;

public class PhotoCropActivity_ViewBinding implements Unbinder {
    /**
     * Binding happens immediately, so the activity's fields are only usable after this constructor
     * returns, and any later access from the activity assumes it has already run.
     */
    @UiThread
    public PhotoCropActivity_ViewBinding(final PhotoCropActivity target, View source) {
        // The description string after the id is only used to build the error message when the
        // view is missing or has the wrong type; castView then checks that the view is a
        // PolygonCropView before assigning it.
        target.mPolygonCropView = Utils.castView(Utils.findRequiredView(source, R.id.polygonCropView, "field 'mPolygonCropView'"), R.id.polygonCropView, "field 'mPolygonCropView'", PolygonCropView.class);
        target.mPathMagnifierView = Utils.castView(Utils.findRequiredView(source, R.id.pathMagnifierView, "field 'mPathMagnifierView'"), R.id.pathMagnifierView, "field 'mPathMagnifierView'", PathMagnifierView.class);
        target.mIvImage = Utils.castView(Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage'"), R.id.iv_image, "field 'mIvImage'", ImageView.class);

        // Controls that need both a field and a handler are looked up once, cast for the activity
        // field, and stored uncast in a binder field so the binder keeps its own reference to the
        // view that holds the listener.
        View view = Utils.findRequiredView(source, R.id.iv_next, "field 'mIvNext' and method 'onViewClicked'");
        target.mIvNext = Utils.castView(view, R.id.iv_next, "field 'mIvNext'", ImageView.class);
        this.nextView = view;
        // DebouncingOnClickListener ignores rapid repeat taps, so a double tap on next causes a
        // single onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onViewClicked receives the tapped view as p0, and it is shared by many controls
                // here, so the activity must tell them apart from that view.
                target.onViewClicked(p0);
            }
        });


        target.mTvPageNumber = Utils.castView(Utils.findRequiredView(source, R.id.tv_page_number, "field 'mTvPageNumber'"), R.id.tv_page_number, "field 'mTvPageNumber'", TextView.class);

        // Auto crop follows the same pattern as next, and its tap is handled by the shared
        // onViewClicked.
        View view2 = Utils.findRequiredView(source, R.id.tv_auto_crop, "field 'mTvAutoCrop' and method 'onViewClicked'");
        target.mTvAutoCrop = Utils.castView(view2, R.id.tv_auto_crop, "field 'mTvAutoCrop'", TextView.class);
        this.autoCropView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // One control serves both retake and add, so the activity decides between the two inside
        // onViewClicked.
        View view3 = Utils.findRequiredView(source, R.id.tv_retake_or_add, "field 'mTvReShotOrAdd' and method 'onViewClicked'");
        target.mTvReShotOrAdd = Utils.castView(view3, R.id.tv_retake_or_add, "field 'mTvReShotOrAdd'", TextView.class);
        this.retakeOrAddView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.mFrameLayout = Utils.castView(Utils.findRequiredView(source, R.id.frameLayout, "field 'mFrameLayout'"), R.id.frameLayout, "field 'mFrameLayout'", FrameLayout.class);

        // The whole guide container is clickable, so a tap anywhere on the overlay reaches
        // onViewClicked with this container as the view.
        View view4 = Utils.findRequiredView(source, R.id.cl_guid, "field 'mClGuid' and method 'onViewClicked'");
        target.mClGuid = Utils.castView(view4, R.id.cl_guid, "field 'mClGuid'", ConstraintLayout.class);
        this.guideView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // Delete is the only control routed to onClick rather than onViewClicked, so changes to
        // the shared handler do not affect it.
        View view5 = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onClick'");
        target.ivDelete = Utils.castView(view5, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        this.deleteView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rlPolygonCropView = Utils.castView(Utils.findRequiredView(source, R.id.rl_polygon_crop_view, "field 'rlPolygonCropView'"), R.id.rl_polygon_crop_view, "field 'rlPolygonCropView'", RelativeLayout.class);
        target.mLottieAnimationView = Utils.castView(Utils.findRequiredView(source, R.id.lav_crop_guide, "field 'mLottieAnimationView'"), R.id.lav_crop_guide, "field 'mLottieAnimationView'", LottieAnimationView.class);
        // mViewLatBtn is assigned without castView, so any View subclass in the layout is accepted
        // for this id.
        target.mViewLatBtn = Utils.findRequiredView(source, R.id.view_lat_btn, "field 'mViewLatBtn'");

        target.clBottomDocument = Utils.castView(Utils.findRequiredView(source, R.id.cl_bottom_document, "field 'clBottomDocument'"), R.id.cl_bottom_document, "field 'clBottomDocument'", ConstraintLayout.class);
        // This second next control under the bottom document panel has its own id, so it arrives
        // at onViewClicked as a different view from mIvNext.
        View view6 = Utils.findRequiredView(source, R.id.iv_next_crop_photo, "field 'ivNextCropPhoto' and method 'onViewClicked'");
        target.ivNextCropPhoto = Utils.castView(view6, R.id.iv_next_crop_photo, "field 'ivNextCropPhoto'", ImageView.class);
        this.nextCropPhotoView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.lavPhotoCrop = Utils.castView(Utils.findRequiredView(source, R.id.lav_photo_crop, "field 'lavPhotoCrop'"), R.id.lav_photo_crop, "field 'lavPhotoCrop'", LottieAnimationView.class);

        // If vp_guide is not a ViewPager2 in the layout, castView fails here and binding stops.
        target.vpGuide= Utils.castView(Utils.findRequiredView(source, R.id.vp_guide, "field 'vpGuide'"), R.id.vp_guide, "field 'vpGuide'", ViewPager2.class);
        // Back, the two rotate controls and the two page arrows get only a click handler. The
        // activity has no field for them, so they are kept only in this binder.
        this.backView = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        this.backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        this.leftRotateView = Utils.findRequiredView(source, R.id.tv_left_rotate, "method 'onViewClicked'");
        this.leftRotateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        this.rightRotateView = Utils.findRequiredView(source, R.id.tv_right_rotate, "method 'onViewClicked'");
        this.rightRotateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        this.upPageView = Utils.findRequiredView(source, R.id.iv_up_page, "method 'onViewClicked'");
        this.upPageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        this.downPageView = Utils.findRequiredView(source, R.id.iv_down_page, "method 'onViewClicked'");
        this.downPageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    public void unbind() {
    }


    /**
     * The binder fields below hold each view that received a listener from the constructor, one
     * field per clickable id, and the constructor writes each of them once.
     */
    public View backView;


    public View guideView;



    public View autoCropView;

    public View deleteView;


    public View rightRotateView;



    public View leftRotateView;

    public View upPageView;

    public View downPageView;


    public View retakeOrAddView;



    /**
     * This field holds the view bound from iv_next_crop_photo.
     */
    public View nextCropPhotoView;



    /**
     * This field holds the view bound from iv_next, the same view stored in the activity's
     * mIvNext.
     */
    public View nextView;
}
