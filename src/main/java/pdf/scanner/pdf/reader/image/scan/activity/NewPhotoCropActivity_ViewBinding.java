/*
 * Binds the crop screen's layout to a NewPhotoCropActivity. The constructor finds each required
 * view in source, casts it to the field's declared type and assigns it to the activity, then hooks
 * debounced click listeners onto the interactive ones. Page navigation, auto crop, retake/add, the
 * guide overlay, next-crop, back and both rotate controls forward to the activity's onViewClicked,
 * while the delete icon alone goes to onClick. Each clickable view is also stored in one of this
 * object's public fields. Construction must happen on the UI thread after the layout exists in
 * source, since any missing or mistyped view aborts it.
 */
package pdf.scanner.pdf.reader.image.scan.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.views.PathMagnifierView;
import pdf.scanner.pdf.reader.image.scan.views.PolygonCropView;

public class NewPhotoCropActivity_ViewBinding implements Unbinder {

    @UiThread
    public NewPhotoCropActivity_ViewBinding(final NewPhotoCropActivity target, View source) {
        // PolygonCropView and PathMagnifierView are this app's own view classes, so the elements
        // at these ids must be declared with those classes or a subclass for castView to succeed.
        target.mPolygonCropView = Utils.castView(Utils.findRequiredView(source, R.id.polygonCropView, "field 'mPolygonCropView'"), R.id.polygonCropView, "field 'mPolygonCropView'", PolygonCropView.class);
        target.mPathMagnifierView = Utils.castView(Utils.findRequiredView(source, R.id.pathMagnifierView, "field 'mPathMagnifierView'"), R.id.pathMagnifierView, "field 'mPathMagnifierView'", PathMagnifierView.class);
        target.mIvImage = Utils.castView(Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage'"), R.id.iv_image, "field 'mIvImage'", ImageView.class);

        // Up page, down page and next each get a field on the activity as well as a click
        // listener. The field lets the activity change the view later, and because all three share
        // onViewClicked, the handler can tell them apart only through the view it receives.
        View iv_up_page = Utils.findRequiredView(source, R.id.iv_up_page, "field 'mIvUpPage' and method 'onViewClicked'");
        target.mIvUpPage = Utils.castView(iv_up_page, R.id.iv_up_page, "field 'mIvUpPage'", ImageView.class);
        upPageButton = iv_up_page;
        // The debouncing listener ignores a tap that arrives before the previous one has been
        // handled, so a rapid double tap reaches the handler once.
        iv_up_page.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View iv_down_page = Utils.findRequiredView(source, R.id.iv_down_page, "field 'mIvDownPage' and method 'onViewClicked'");
        target.mIvDownPage = Utils.castView(iv_down_page, R.id.iv_down_page, "field 'mIvDownPage'", ImageView.class);
        downPageButton = iv_down_page;
        iv_down_page.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View iv_next = Utils.findRequiredView(source, R.id.iv_next, "field 'mIvNext' and method 'onViewClicked'");
        target.mIvNext = Utils.castView(iv_next, R.id.iv_next, "field 'mIvNext'", ImageView.class);
        nextPageButton = iv_next;
        iv_next.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound without a listener: the page counter is only displayed, so the activity gets a
        // field but no click routing.
        target.mTvPageNumber = Utils.castView(Utils.findRequiredView(source, R.id.tv_page_number, "field 'mTvPageNumber'"), R.id.tv_page_number, "field 'mTvPageNumber'", TextView.class);

        View tv_auto_crop = Utils.findRequiredView(source, R.id.tv_auto_crop, "field 'mTvAutoCrop' and method 'onViewClicked'");
        target.mTvAutoCrop = Utils.castView(tv_auto_crop, R.id.tv_auto_crop, "field 'mTvAutoCrop'", TextView.class);
        autoCropButton = tv_auto_crop;
        tv_auto_crop.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View tv_retake_or_add = Utils.findRequiredView(source, R.id.tv_retake_or_add, "field 'mTvReShotOrAdd' and method 'onViewClicked'");
        target.mTvReShotOrAdd = Utils.castView(tv_retake_or_add, R.id.tv_retake_or_add, "field 'mTvReShotOrAdd'", TextView.class);
        retakeOrAddButton = tv_retake_or_add;
        tv_retake_or_add.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mFrameLayout = Utils.castView(Utils.findRequiredView(source, R.id.frameLayout, "field 'mFrameLayout'"), R.id.frameLayout, "field 'mFrameLayout'", FrameLayout.class);
        target.mClPage = Utils.castView(Utils.findRequiredView(source, R.id.cl_page, "field 'mClPage'"), R.id.cl_page, "field 'mClPage'", ConstraintLayout.class);
        // The guide overlay is itself clickable and sends taps to onViewClicked just like the
        // buttons.
        View cl_guid = Utils.findRequiredView(source, R.id.cl_guid, "field 'mClGuid' and method 'onViewClicked'");
        target.mClGuid = Utils.castView(cl_guid, R.id.cl_guid, "field 'mClGuid'", ConstraintLayout.class);
        guideLayout = cl_guid;
        cl_guid.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // Unlike every other listener here, delete calls target.onClick, so the activity needs
        // both methods and changes to onViewClicked do not reach this button.
        View iv_delete = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onClick'");
        target.ivDelete = Utils.castView(iv_delete, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        deleteButton = iv_delete;
        iv_delete.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.rlPolygonCropView = Utils.castView(Utils.findRequiredView(source, R.id.rl_polygon_crop_view, "field 'rlPolygonCropView'"), R.id.rl_polygon_crop_view, "field 'rlPolygonCropView'", RelativeLayout.class);
        target.mLottieAnimationView = Utils.castView(Utils.findRequiredView(source, R.id.lav_crop_guide, "field 'mLottieAnimationView'"), R.id.lav_crop_guide, "field 'mLottieAnimationView'", LottieAnimationView.class);
        // There is no castView here, so the field receives the plain View and must be declared as
        // View or a supertype in the activity.
        target.mViewLatBtn = Utils.findRequiredView(source, R.id.view_lat_btn, "field 'mViewLatBtn'");
        target.clBottomDocument = Utils.castView(Utils.findRequiredView(source, R.id.cl_bottom_document, "field 'clBottomDocument'"), R.id.cl_bottom_document, "field 'clBottomDocument'", ConstraintLayout.class);
        View iv_next_crop_photo = Utils.findRequiredView(source, R.id.iv_next_crop_photo, "field 'ivNextCropPhoto' and method 'onViewClicked'");
        target.ivNextCropPhoto = Utils.castView(iv_next_crop_photo, R.id.iv_next_crop_photo, "field 'ivNextCropPhoto'", ImageView.class);
        nextCropPhotoButton = iv_next_crop_photo;
        iv_next_crop_photo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // Back and both rotate controls have no activity field; the activity sees them only as the
        // view argument of onViewClicked, and this object's fields hold the only stored reference.
        View iv_back = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        this.backButton = iv_back;
        iv_back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View tv_left_rotate = Utils.findRequiredView(source, R.id.tv_left_rotate, "method 'onViewClicked'");
        this.leftRotateButton = tv_left_rotate;
        tv_left_rotate.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View tv_right_rotate = Utils.findRequiredView(source, R.id.tv_right_rotate, "method 'onViewClicked'");
        this.rightRotateButton = tv_right_rotate;
        tv_right_rotate.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }


    /**
     * Leaves everything bound: the activity fields, the stored views and their listeners all
     * remain after the call.
     */
    @Override
    public void unbind() {

    }

    /**
     * Each is set in the constructor right after its lookup, one per clickable view, and nothing
     * else in this class reads them.
     */
    public View upPageButton;
    public View downPageButton;
    public View nextPageButton;
    public View autoCropButton;
    public View retakeOrAddButton;
    public View guideLayout;
    public View deleteButton;
    public View nextCropPhotoButton;
    public View backButton;
    public View leftRotateButton;
    public View rightRotateButton;
}
