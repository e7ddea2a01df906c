/*
 * Checks in one test that each layout named in a table inflates under the app theme and holds each
 * listed view id as an instance of its listed class. The test walks the table row by row. It
 * resolves the layout name to its resource int through the generated R.layout fields by reflection
 * and inflates it with a throwaway FrameLayout parent. It then looks up each id=Type entry in the
 * result with findViewById and tests it with Class.isInstance. Inflation failures and missing or
 * wrongly typed views are gathered in a list rather than failing at the first one, so a single run
 * reports them all in the assertion message.
 */
package pdf.scanner.pdf.reader.image.scan;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Every layout of the app inflates with the app's theme and holds the views that its binding or code
 * looks up, with the types they are cast to. One row per layout: "layout: id=Type ...".
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutInflationTest {

    /**
     * Each row is the layout resource name, a colon, then zero or more single-space-separated
     * entries of the form id=Type, whose names must match fields of R.layout and R.id exactly. A
     * Type with no dot is a short platform class name resolved by viewClass; any other Type is a
     * fully qualified class name. Because the check is isInstance, listing View only proves that
     * the id exists, and listing a class also accepts its subclasses. Rows such as "activity_main:
     * " list no views and so only test that the layout inflates.
     */
    private static final String[] LAYOUTS = {
            "activity_add_signature: cl_black_color=View cl_blue_color=View cl_clear_signature=View cl_red_color=View iv_back=View iv_black_color=ImageView iv_blue_color=ImageView iv_next=View iv_red_color=ImageView paint_view=android.king.signature.view.PaintView",
            "activity_album: cl_select=androidx.constraintlayout.widget.ConstraintLayout iv_back=View recyclerView=androidx.recyclerview.widget.RecyclerView tv_count=TextView",
            "activity_demo: cl_clear=View cl_value_1=androidx.constraintlayout.widget.ConstraintLayout cl_value_2=androidx.constraintlayout.widget.ConstraintLayout iv_target=ImageView seekBar_blue=androidx.appcompat.widget.AppCompatSeekBar seekBar_green=androidx.appcompat.widget.AppCompatSeekBar seekBar_hue=androidx.appcompat.widget.AppCompatSeekBar seekBar_red=androidx.appcompat.widget.AppCompatSeekBar seekBar_saturation=androidx.appcompat.widget.AppCompatSeekBar seekBar_value=androidx.appcompat.widget.AppCompatSeekBar seekBar_value_1=androidx.appcompat.widget.AppCompatSeekBar seekBar_value_2=androidx.appcompat.widget.AppCompatSeekBar spinner=Spinner tv_add_photo=View tv_blue_progress=TextView tv_green_progress=TextView tv_hue_progress=TextView tv_red_progress=TextView tv_saturation_progress=TextView tv_value_1_progress=TextView tv_value_2_progress=TextView tv_value_progress=TextView",
            "activity_edit_watermark: cv_edit_watermark=pdf.scanner.pdf.reader.image.scan.views.CircleView iv_back_edit_watermark=View iv_watermark_preview=pdf.scanner.pdf.reader.image.scan.views.WatermarkImageView ll_watermark_save=LinearLayout ntsb_seekbar=pdf.scanner.pdf.reader.image.scan.views.NumTipSeekBar sb_watermark_size=com.jaygoo.widget.RangeSeekBar tv_edit_watermark_title=TextView tv_watermark=TextView",
            "activity_file_move: cl_empty=androidx.constraintlayout.widget.ConstraintLayout cl_move=androidx.constraintlayout.widget.ConstraintLayout cl_up_level_folder=androidx.constraintlayout.widget.ConstraintLayout iv_move_icon=ImageView iv_new_folder=View recyclerView=androidx.recyclerview.widget.RecyclerView tv_cancel=View tv_folder_name=TextView tv_move=TextView tv_up_level_folder_name=TextView",
            "activity_file_sel: activity_file_sel_back=ImageView activity_file_sel_confirm=ImageView",
            "activity_first_enter: ",
            "activity_import_file: et_search_file=EditText iv_back=View iv_clear_input=ImageView iv_file_package=View ll_empty=LinearLayout rv_file=androidx.recyclerview.widget.RecyclerView",
            "activity_long_image_share: btn_ad_in_app=Button iv_back=View iv_image_ad=ImageView iv_long_image=com.github.chrisbanes.photoview.PhotoView lav_trail=com.airbnb.lottie.LottieAnimationView ll_open_vip=LinearLayout rating_bar_ad=RatingBar rating_num_ad=TextView sv_root=ScrollView tv_describe_ad=TextView tv_long_image_name=TextView tv_share=TextView tv_title_ad=TextView unifiedNativeAdView_ad=com.google.android.gms.ads.nativead.NativeAdView",
            "activity_main: ",
            "activity_multiple_select: cb_all_select=CheckBox cl_all_select=View cl_empty=androidx.constraintlayout.widget.ConstraintLayout cl_option_file=androidx.constraintlayout.widget.ConstraintLayout iv_back=View recyclerView=androidx.recyclerview.widget.RecyclerView rl_move_pdf_center=RelativeLayout tv_delete=TextView tv_move=TextView tv_select_count=TextView tv_share=TextView",
            "activity_pdf_details: iv_back=View iv_project_detail_last_page=ImageView iv_project_detail_next_page=ImageView tv_edit=View tv_page_number=TextView tv_save=View tv_share=View tv_signature=View viewPager2=androidx.viewpager2.widget.ViewPager2",
            "activity_pdf_page_sort_or_delete: iv_back=View iv_confirm=View recyclerView=androidx.recyclerview.widget.RecyclerView tv_delete=View tv_save_to_gallery=View tv_select_count=TextView tv_share_as_jpg=View",
            "activity_pdf_preview: btn_ad_project=Button cl_guid=androidx.constraintlayout.widget.ConstraintLayout iv_back=View iv_image_ad=ImageView lav_preview_guide=com.airbnb.lottie.LottieAnimationView mPDFView=com.github.barteksc.pdfviewer.PDFView rating_bar_ad=RatingBar rating_num_ad=TextView tv_anti_theft=View tv_describe_ad=TextView tv_page_num=TextView tv_pdf_name=TextView tv_preview_page_number=TextView tv_print=View tv_save=View tv_setting=View tv_share=TextView tv_signature=View tv_title_ad=TextView unifiedNativeAdView_ad=com.google.android.gms.ads.nativead.NativeAdView view_lat_btn=View",
            "activity_pdf_project: btn_ad_project=Button cl_guid=androidx.constraintlayout.widget.ConstraintLayout cl_pdf_name=View cl_share=androidx.constraintlayout.widget.ConstraintLayout iv_back=View iv_image_ad=ImageView iv_pdf_preview=ImageView iv_pdf_share=View iv_sort_or_delete=View lav_project_guide=com.airbnb.lottie.LottieAnimationView rating_bar_ad=RatingBar rating_num_ad=TextView recyclerView=androidx.recyclerview.widget.RecyclerView tv_describe_ad=TextView tv_pdf_name=TextView tv_title_ad=TextView unifiedNativeAdView_ad=com.google.android.gms.ads.nativead.NativeAdView view_lat_btn=View",
            "activity_pdf_share: btn_ad_layout=Button iv_back=View iv_back_home=View iv_image=ImageView iv_image_ad=ImageView iv_save_pdf=View iv_scan_another=View iv_share_pdf=View iv_watermark=ImageView mediaView_ad=com.google.android.gms.ads.nativead.MediaView rating_bar_ad=RatingBar rating_num_ad=TextView tv_describe_ad=TextView tv_pdf_name=TextView tv_title_ad=TextView unifiedNativeAdView_ad=com.google.android.gms.ads.nativead.NativeAdView",
            "activity_pdfsetting: cl_password=View cl_rename=View iv_back=View iv_select_high=ImageView iv_select_max=ImageView iv_select_normal=ImageView lav_pdf_setting=com.airbnb.lottie.LottieAnimationView ll_high=LinearLayout ll_max=LinearLayout ll_normal=LinearLayout tv_pdf_name=TextView tv_set_pdf_password=TextView",
            "activity_photo_crop: cl_bottom_document=androidx.constraintlayout.widget.ConstraintLayout cl_guid=androidx.constraintlayout.widget.ConstraintLayout frameLayout=FrameLayout iv_back=View iv_delete=ImageView iv_image=ImageView iv_next=ImageView iv_next_crop_photo=ImageView lav_crop_guide=com.airbnb.lottie.LottieAnimationView lav_photo_crop=com.airbnb.lottie.LottieAnimationView pathMagnifierView=pdf.scanner.pdf.reader.image.scan.views.PathMagnifierView polygonCropView=pdf.scanner.pdf.reader.image.scan.views.PolygonCropView rl_polygon_crop_view=RelativeLayout tv_auto_crop=TextView tv_left_rotate=View tv_page_number=TextView tv_retake_or_add=TextView tv_right_rotate=View view_lat_btn=View vp_guide=androidx.viewpager2.widget.ViewPager2",
            "activity_photo_crop_new: cl_bottom_document=androidx.constraintlayout.widget.ConstraintLayout cl_guid=androidx.constraintlayout.widget.ConstraintLayout cl_page=androidx.constraintlayout.widget.ConstraintLayout frameLayout=FrameLayout iv_back=View iv_delete=ImageView iv_down_page=ImageView iv_image=ImageView iv_next=ImageView iv_next_crop_photo=ImageView iv_up_page=ImageView lav_crop_guide=com.airbnb.lottie.LottieAnimationView pathMagnifierView=pdf.scanner.pdf.reader.image.scan.views.PathMagnifierView polygonCropView=pdf.scanner.pdf.reader.image.scan.views.PolygonCropView rl_polygon_crop_view=RelativeLayout tv_auto_crop=TextView tv_left_rotate=View tv_page_number=TextView tv_retake_or_add=TextView tv_right_rotate=View view_lat_btn=View",
            "activity_photo_filter: cb_all_filter=CheckBox cl_apply_all=androidx.constraintlayout.widget.ConstraintLayout cl_guid=androidx.constraintlayout.widget.ConstraintLayout cl_open_vip=androidx.constraintlayout.widget.ConstraintLayout iv_back=View iv_confirm=ImageView iv_image=ImageView lav_filter_guide=com.airbnb.lottie.LottieAnimationView rb_brightness=RadioButton recyclerView=androidx.recyclerview.widget.RecyclerView rg_photo_filter=RadioGroup rl_view_pager=RelativeLayout sb_photo_filter=SeekBar tv_filter_progress=TextView tv_free_trial_times=TextView tv_page_number=TextView view_lat_btn=View vp_photo_filter=androidx.viewpager2.widget.ViewPager2",
            "activity_search: ",
            "activity_signature: cl_add_first_signature=androidx.constraintlayout.widget.ConstraintLayout cl_image=androidx.constraintlayout.widget.ConstraintLayout cl_save=View cl_signature=androidx.constraintlayout.widget.ConstraintLayout cl_signature_list=androidx.constraintlayout.widget.ConstraintLayout iv_add_signature=View iv_back=View iv_image=pdf.scanner.pdf.reader.image.scan.views.ZoomImageView iv_vip_icon=ImageView rv_signature=androidx.recyclerview.widget.RecyclerView",
            "activity_splash: btn_start=Button lav_splash=com.airbnb.lottie.LottieAnimationView progressBar=ProgressBar tv_app_name=TextView",
            "activity_take_photo: cl_bottom=androidx.constraintlayout.widget.ConstraintLayout cl_guid=androidx.constraintlayout.widget.ConstraintLayout cl_img=androidx.constraintlayout.widget.ConstraintLayout cl_photo=androidx.constraintlayout.widget.ConstraintLayout cl_scan=androidx.constraintlayout.widget.ConstraintLayout cl_take_photo_anim_border=androidx.constraintlayout.widget.ConstraintLayout cl_take_photo_flash=androidx.constraintlayout.widget.ConstraintLayout cl_title=androidx.constraintlayout.widget.ConstraintLayout iv_auto_take_photo=ImageView iv_back=ImageView iv_double_side=ImageView iv_enlarge=View iv_flashlight=ImageView iv_grid=ImageView iv_img=ImageView iv_narrow=View iv_passport=ImageView iv_photo=ImageView iv_scan=ImageView iv_select_album=ImageView iv_single_side=ImageView iv_take_photo=ImageView iv_try_now_image=ImageView lav_take_photo_guide=com.airbnb.lottie.LottieAnimationView lav_take_photo_picture=com.airbnb.lottie.LottieAnimationView lav_take_photo_tap=com.airbnb.lottie.LottieAnimationView ll_double_side=LinearLayout ll_id_scan_choose=LinearLayout ll_passport=LinearLayout ll_single_side=LinearLayout ll_take_photo_single_or_multiple=LinearLayout rectLayerView=pdf.scanner.pdf.reader.image.scan.views.RectLayerView rl_dialog=RelativeLayout rv_auto_locate=pdf.scanner.pdf.reader.image.scan.views.AutoLocateHorizontalView shutterProgressView=pdf.scanner.pdf.reader.image.scan.views.ShutterProgressView signature_mask_view=pdf.scanner.pdf.reader.image.scan.views.TakePhotoMaskView takePhotoGridView=pdf.scanner.pdf.reader.image.scan.views.TakePhotoGridView trv_photo=pdf.scanner.pdf.reader.image.scan.views.TakeRectangleView tv_double_side=TextView tv_hint=TextView tv_multiple_photo=TextView tv_next_step=TextView tv_passport=TextView tv_photo_count=TextView tv_qr_desc=TextView tv_single_photo=TextView tv_single_side=TextView tv_try_now=View tv_try_now_desc=TextView tv_try_now_introduction=TextView viewFinder=androidx.camera.view.PreviewView view_lat_btn=View vsb_camera=pdf.scanner.pdf.reader.image.scan.views.VerticalSeekBar",
            "activity_take_photo_new: cl_bottom=androidx.constraintlayout.widget.ConstraintLayout cl_guid=androidx.constraintlayout.widget.ConstraintLayout cl_img=androidx.constraintlayout.widget.ConstraintLayout cl_photo=androidx.constraintlayout.widget.ConstraintLayout cl_scan=androidx.constraintlayout.widget.ConstraintLayout cl_take_photo_anim_border=androidx.constraintlayout.widget.ConstraintLayout cl_take_photo_flash=androidx.constraintlayout.widget.ConstraintLayout cl_title=androidx.constraintlayout.widget.ConstraintLayout fl_content=FrameLayout iv_auto_take_photo=ImageView iv_back=ImageView iv_double_side=ImageView iv_enlarge=View iv_flashlight=ImageView iv_grid=ImageView iv_img=ImageView iv_narrow=View iv_passport=ImageView iv_photo=ImageView iv_scan=ImageView iv_select_album=ImageView iv_single_side=ImageView iv_take_photo=ImageView iv_try_now_image=ImageView lav_take_photo_guide=com.airbnb.lottie.LottieAnimationView ll_double_side=LinearLayout ll_id_scan_choose=LinearLayout ll_passport=LinearLayout ll_single_side=LinearLayout ll_take_photo_single_or_multiple=LinearLayout rectLayerView=pdf.scanner.pdf.reader.image.scan.views.RectLayerView rl_dialog=RelativeLayout rv_auto_locate=pdf.scanner.pdf.reader.image.scan.views.AutoLocateHorizontalView shutterProgressView=pdf.scanner.pdf.reader.image.scan.views.ShutterProgressView signature_mask_view=pdf.scanner.pdf.reader.image.scan.views.TakePhotoMaskView takePhotoGridView=pdf.scanner.pdf.reader.image.scan.views.TakePhotoGridView trv_photo=pdf.scanner.pdf.reader.image.scan.views.TakeRectangleView tv_double_side=TextView tv_hint=TextView tv_multiple_photo=TextView tv_next_step=TextView tv_passport=TextView tv_photo_count=TextView tv_qr_desc=TextView tv_single_photo=TextView tv_single_side=TextView tv_try_now=View tv_try_now_desc=TextView tv_try_now_introduction=TextView viewFinder=androidx.camera.view.PreviewView view_lat_btn=View vsb_camera=pdf.scanner.pdf.reader.image.scan.views.VerticalSeekBar",
            "activity_test: btn=Button rippleView=pdf.scanner.pdf.reader.image.scan.views.RippleView",
            "activity_vip_subscribe: btn_buy=Button cl_downtime=androidx.constraintlayout.widget.ConstraintLayout cl_vip_lifetime=View cl_vip_lifetime_bg=androidx.constraintlayout.widget.ConstraintLayout cl_vip_lifetime_check_bg=androidx.constraintlayout.widget.ConstraintLayout cl_vip_monthly=View cl_vip_monthly_bg=androidx.constraintlayout.widget.ConstraintLayout cl_vip_monthly_check_bg=androidx.constraintlayout.widget.ConstraintLayout cl_vip_three_day=View cl_vip_three_day_bg=androidx.constraintlayout.widget.ConstraintLayout cl_vip_three_day_check_bg=androidx.constraintlayout.widget.ConstraintLayout iv_close=ImageView tv_day_cost=TextView tv_downtime=TextView tv_free=TextView tv_here=TextView tv_lifetime_day_cost=TextView tv_lifetime_price=TextView tv_lifetime_real_price=TextView tv_monthly_day_cost=TextView tv_monthly_price=TextView tv_monthly_real_price=TextView tv_year_cost=TextView",
            "activity_web_view: iv_back=View ll_container=LinearLayout ll_reload=View rl_reload=RelativeLayout tv_url=TextView",
            "dialog_confirm_cancel_layout: btn_cancel=Button btn_confirm=Button tv_content=TextView",
            "dialog_confirm_delete_layout: btn_cancel=Button btn_delete=Button tv_content=TextView",
            "dialog_create_folder_layout: et_folder_name=EditText iv_close=ImageView iv_confirm=ImageView rv_folder_color=androidx.recyclerview.widget.RecyclerView",
            "dialog_cutting_delete: tv_delete=View tv_retake=View",
            "dialog_delete_page: tv_delete_page=TextView tv_delete_page_cancel=View tv_delete_page_delete=View",
            "dialog_edti_watermark: et_input_watermark_text=EditText",
            "dialog_loading_layout: ",
            "dialog_long_pic_share: tv_cancel=View tv_continue=View",
            "dialog_normal_dialog: tv_cancel=TextView tv_remove=TextView tv_title=TextView",
            "dialog_permission_required: tv_allow=View tv_permission_dialog_content=TextView",
            "dialog_progress_loading_layout: ",
            "dialog_rate: ",
            "dialog_rename: ",
            "dialog_reward: iv_reward_dialog_close=View rl_reward_dialog_watch=View tv_reward_dialog_content=TextView",
            "dialog_save_change: tv_no=View tv_save=View",
            "dialog_scan_result: tv_cancel=View tv_open=TextView tv_url=TextView tv_url_title=TextView",
            "dialog_select_color: rv_select_color=androidx.recyclerview.widget.RecyclerView",
            "dialog_set_password: et_password=EditText tv_cancel=View tv_done=View tv_not_exceed=TextView",
            "dialog_signature_way: ",
            "dialog_sort_way_layout: ",
            "fragment_file_sel: fragment_file_sel_recyclerview=androidx.recyclerview.widget.RecyclerView fragment_file_sel_refresh=androidx.swiperefreshlayout.widget.SwipeRefreshLayout",
            "fragment_test: iv_image_test=ImageView",
            "item_add_photo_layout: ",
            "item_album_layout: iv_image=ImageView mask=View tv_index=TextView",
            "item_file_info: ",
            "item_file_manager_ad_layout: ",
            "item_first_enter_scan_document_type_layout: iv_scan_type_icon=ImageView tv_scan_type=TextView",
            "item_folder_color_layout: iv_check=ImageView iv_folder_color_icon=ImageView",
            "item_folder_layout: ",
            "item_folder_layout_move_activity: ",
            "item_import_file: tv_file_length=TextView tv_file_name=TextView tv_file_time=TextView",
            "item_pdf_details_view_pager_layout: iv_image=com.github.chrisbanes.photoview.PhotoView",
            "item_pdf_file_layout: ",
            "item_pdf_file_layout_move_activity: ",
            "item_pdf_page_layout: cb_select=CheckBox cl_card=androidx.constraintlayout.widget.ConstraintLayout iv_image=ImageView tv_page_number=TextView",
            "item_photo_filter: iv_photo_filter_image=ImageView",
            "item_photo_filter_layout: checked_mask=View iv_edit=ImageView iv_image=ImageView mask=View tv_filter_name=TextView",
            "item_select_color: iv_item_select_color=ImageView iv_item_select_color_foreground=ImageView rl_select_color=RelativeLayout",
            "item_show_pdf_layout: ",
            "item_siganture_list_layout: iv_delete=ImageView iv_signature=ImageView",
            "item_sort_way_layout: iv_sort_way_checked=ImageView iv_sort_way_icon=ImageView tv_sort_way=TextView",
            "item_spinner_layout: ",
            "item_title: tv_spot=TextView tv_title=TextView",
            "popu_photo_layout: btn_popu_cancel=Button cl_popu_photo_album=androidx.constraintlayout.widget.ConstraintLayout cl_popu_photograph=androidx.constraintlayout.widget.ConstraintLayout",
            "popup_more_layout: ",
            "popup_more_option: ",
            "popup_more_option1: ",    };

    /**
     * One test covers all rows, so a single failure message can cover the whole table. It declares
     * Exception because the reflective R.id lookup and viewClass throw checked exceptions that are
     * not caught here.
     */
    @Test
    public void everyLayoutInflatesWithItsBoundViews() throws Exception {
        // Robolectric supplies this Application built with the app's resources, so the generated R
        // fields below resolve to real layout and id resources.
        Application app = RuntimeEnvironment.getApplication();
        // Inflating through a context wrapped in R.style.AppTheme makes theme attributes used by
        // the layouts and their widgets resolve against the app's theme, with no activity
        // involved.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(app, R.style.AppTheme));
        // Holds one readable line per problem and stays empty when every row passes.
        List<String> faults = new ArrayList<>();
        for (String row : LAYOUTS) {
            // The layout name is everything before the first colon, e.g. "activity_test" from
            // "activity_test: btn=Button rippleView=...". A row with no colon would make indexOf
            // return -1 and substring throw.
            String layout = row.substring(0, row.indexOf(':'));
            View root;
            try {
                // getField(layout).getInt(null) reads the static int resource id for the name by
                // reflection, so a misspelled layout name fails here with NoSuchFieldException and
                // is reported like any other inflation failure. The new FrameLayout is passed only
                // as the parent that generates the root's LayoutParams; with attachToRoot false,
                // the layout's own root view is returned, not the FrameLayout.
                root = inflater.inflate(R.layout.class.getField(layout).getInt(null), new FrameLayout(app), false);
            } catch (Exception | Error e) {
                // Catching Error as well as Exception keeps one layout whose view classes fail to
                // load from ending the run for the rest. The throwable's toString supplies its
                // class and message.
                faults.add(layout + " does not inflate: " + e);
                // With no root there is nothing to search, so the row's entries are skipped and
                // only the inflation fault is recorded.
                continue;
            }
            // This drops the name and colon, trims, and splits on single spaces. For
            // "activity_file_sel: activity_file_sel_back=ImageView
            // activity_file_sel_confirm=ImageView" it yields two entries. For an empty row like
            // "activity_main: " the remainder trims to an empty string, and split then returns one
            // empty entry, not none.
            for (String entry : row.substring(layout.length() + 1).trim().split(" ")) {
                // The lone empty string from a row with no entries is skipped here; without this
                // check indexOf('=') would be -1 and substring would throw.
                if (entry.isEmpty()) {
                    continue;
                }
                // The id is the text before the first '=', e.g. "iv_back" from "iv_back=View", and
                // the class name is everything after it.
                String id = entry.substring(0, entry.indexOf('='));
                // viewClass throws ClassNotFoundException for a name it cannot resolve, and that
                // exception escapes the test method instead of being added to faults.
                Class<?> type = viewClass(entry.substring(id.length() + 1));
                // findViewById searches the inflated root and all of its descendants and returns
                // null when no view carries the id. As with layouts, the id name becomes its int
                // by reflection on R.id; an unknown id name throws NoSuchFieldException out of the
                // test rather than being collected.
                View view = root.findViewById(R.id.class.getField(id).getInt(null));
                // An absent view and a view of the wrong class each count as one fault. isInstance
                // accepts subclasses, so an entry typed ImageView passes for any view that extends
                // ImageView.
                if (view == null || !type.isInstance(view)) {
                    // The message embeds the found view's toString, or "null" when none was found,
                    // next to the expected fully qualified name, e.g. "activity_test/btn is null,
                    // expected android.widget.Button".
                    faults.add(layout + "/" + id + " is " + view + ", expected " + type.getName());
                }
            }
        }
        // Passes only when no row produced a fault; otherwise the message lists every fault, one
        // per line, so all broken layouts show in one failure.
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    /**
     * Maps a class name from the table to a Class, throwing ClassNotFoundException to the caller
     * when no candidate exists.
     */
    private static Class<?> viewClass(String name) throws ClassNotFoundException {
        // Names containing a dot are taken as fully qualified, e.g.
        // "androidx.recyclerview.widget.RecyclerView" or the app's own views package.
        if (name.contains(".")) {
            return Class.forName(name);
        }
        try {
            // Short names are tried first in android.widget, where TextView, Button, LinearLayout,
            // Spinner and the other widget classes in the table live; "ImageView" becomes
            // android.widget.ImageView.
            return Class.forName("android.widget." + name);
        } catch (ClassNotFoundException e) {
            // This is reached only when the android.widget lookup fails: "View" falls through to
            // android.view.View. A short name found in neither package throws here.
            return Class.forName("android.view." + name);
        }
    }
}
