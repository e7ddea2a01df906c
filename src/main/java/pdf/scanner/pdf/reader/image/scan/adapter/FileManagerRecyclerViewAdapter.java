/*
 * Lists folders and PDF documents on the file manager screen, choosing each row's layout from its
 * FileBean view type: 2 is a PDF row and any other value a folder row. setData orders the incoming
 * list by the saved sort preference before the refresh and shows or hides the empty view. Row 0
 * can host a native ad box. With a loaded NativeAd it is bound into a NativeAdView; otherwise
 * Broccoli shimmer placeholders are drawn over skeleton views. Rows of any type other than 3 also
 * switch between a checkbox and a "more" icon according to multiSelectMode. The more icon carries
 * its position as a tag for FileManagerClickListener.
 */
package pdf.scanner.pdf.reader.image.scan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;


import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import me.samlss.broccoli.GradientAttachListener;
import me.samlss.broccoli.BroccoliGradientDrawable;
import me.samlss.broccoli.BroccoliInternalImpl;
import me.samlss.broccoli.PlaceholderParameter;
import me.samlss.broccoli.PlaceholderPreStateSaver;

import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.base.AbsBaseRecyclerViewAdapter;
import pdf.scanner.pdf.reader.image.scan.base.AbsBaseRecyclerViewHolder;
import pdf.scanner.pdf.reader.image.scan.bean.FileBean;
import app.ui.listeners.FileManagerClickListener;
import app.image.filter.AppUtils;

public class FileManagerRecyclerViewAdapter extends AbsBaseRecyclerViewAdapter<FileBean, RecyclerView.ViewHolder> {

    /**
     * When true, rows other than type 3 show a checkbox and a checked-state background instead of
     * the more icon. Rows already on screen need a rebind to change.
     */
    public boolean multiSelectMode = false;

    public OnFileItemClickListener listener;
    /**
     * The ad box appears only when this is true, the position is 0 and the inherited connected
     * flag is false.
     */
    public boolean showAd = false;
    /**
     * A single Broccoli instance is shared by every bind, so placeholders added in one bind stay
     * in its internal map until they are removed.
     */
    public me.samlss.broccoli.Broccoli shimmerHelper = new me.samlss.broccoli.Broccoli();
    /**
     * While null, row 0 shows shimmer placeholders. Once set, the next bind of row 0 shows the
     * real ad.
     */
    public NativeAd nativeAd;

    public FileManagerRecyclerViewAdapter(Context context) {
        super(context);
    }

    @Override
    public void setData(List listData) {
        // The list is kept by reference and handed to AppUtils.sortFileList with the saved sort
        // type, which is 0 when none is stored, so ordering follows the preference before any row
        // is bound.
        this.data = listData;

        int sortWayType = AppUtils.getPrefInt(context, "save_sort_way_type", 0);
        AppUtils.sortFileList(data,sortWayType);

        // An empty list shows emptyView and any other size hides it. Both checks do nothing when
        // no empty view is attached.
        itemCount = listData.size();
        if (itemCount == 0) {
            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        }
        // A full refresh is used because the sort can move every row.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes straight from the FileBean, so onCreateViewHolder and
        // onBindViewHolder agree on which layout a row has.
        return data.get(position).getViewType();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only type 2 gets the PDF layout. Every other value, including 3, gets the folder layout.
        if (viewType == 2) {
            return createPdfFileViewHolder(parent);
        } else {

            return createFolderViewHolder(parent);
        }
    }


    @NonNull
    private AbsBaseRecyclerViewHolder createFolderViewHolder(@NonNull ViewGroup parent) {
        return inflateViewHolder(parent, R.layout.item_folder_layout);

    }

    @NonNull
    private AbsBaseRecyclerViewHolder createPdfFileViewHolder(@NonNull ViewGroup parent) {
        return inflateViewHolder(parent, R.layout.item_pdf_file_layout);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        AbsBaseRecyclerViewHolder baseRecyclerViewHolder = (AbsBaseRecyclerViewHolder) holder;
        // The tag is reset on each bind so a recycled holder reports the position it now shows.
        baseRecyclerViewHolder.itemView.setTag(position);
        FileBean fileBean = data.get(position);

        if (fileBean.getViewType() != 2){ //文件夹

            baseRecyclerViewHolder.setText(R.id.tv_folder_name, fileBean.getName());
            baseRecyclerViewHolder.setText(R.id.tv_create_time, fileBean.getShowCreateTime());

            baseRecyclerViewHolder.setText(R.id.tv_file_count, fileBean.getFileCount() + "");
            // The text set last comes from the folder's file list: its size, or 0 when the list is
            // null or empty.
            List<FileBean> fileList = fileBean.getFileList();
            if(fileList != null && fileList.size() > 0){
                baseRecyclerViewHolder.setText(R.id.tv_file_count, String.valueOf(fileList.size()));
            }else {
                baseRecyclerViewHolder.setText(R.id.tv_file_count, String.valueOf(0));
            }

            ImageView iv_folder_icon = (ImageView) baseRecyclerViewHolder.getView(R.id.iv_folder_icon);
            iv_folder_icon.setImageResource(AppUtils.getFolderIcon(fileBean.getFolderType())); //文件夹图片


        }else {

            ImageView mFirstImageView = (ImageView) baseRecyclerViewHolder.getView(R.id.iv_first_image);
            baseRecyclerViewHolder.setText(R.id.tv_file_name, fileBean.getName());
            String pdfFirstImagePath = fileBean.getPdfFirstImagePath();
            // When there is no path, clearing the view cancels any pending load and drops a
            // thumbnail left by a recycled holder.
            if (pdfFirstImagePath != null) {
                com.bumptech.glide.Glide.with(context)
                        .asBitmap()
                        .load(new File(pdfFirstImagePath)) //图片地址
                        .into(mFirstImageView);
            } else {
                com.bumptech.glide.Glide.with(context).clear(mFirstImageView);
            }

            //双面页
            if(fileBean.isDoubleSide()){
                // A double-sided document shows 1. Any other shows its page count, so a 5-page
                // document shows "5".
                baseRecyclerViewHolder.setText(R.id.tv_file_number, "1");
            }else {
                baseRecyclerViewHolder.setText(R.id.tv_file_number, String.valueOf(fileBean.getPageCount()));
            }

            // The lock icon is shown only for a non-null, non-empty password. INVISIBLE keeps its
            // space so the row layout does not shift.
            if(fileBean.getPassword() != null && !fileBean.getPassword().isEmpty()){
                baseRecyclerViewHolder.getView(R.id.iv_home_item_lock).setVisibility(View.VISIBLE);
            }else {
                baseRecyclerViewHolder.getView(R.id.iv_home_item_lock).setVisibility(View.INVISIBLE);

            }
        }

        // 广告
        ConstraintLayout mAdConstraintLayout = (ConstraintLayout) baseRecyclerViewHolder.getView(R.id.cl_ad);
        // Every row that fails this test hides the ad box, which also hides an ad carried over by
        // a recycled holder.
        if (showAd && position == 0 && !connected) {
            mAdConstraintLayout.setVisibility(View.VISIBLE);
            // Old content is removed first so repeated binds of row 0 do not stack several
            // inflated ad layouts.
            mAdConstraintLayout.removeAllViews();
            // With a null root, attachToRoot has no effect. The layout params are given at addView
            // instead: full width and 90 dp converted to pixels.
            View adView = LayoutInflater.from(context).inflate(R.layout.item_file_manager_ad_layout, null, true);
            mAdConstraintLayout.addView(adView, new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(context, 90.0F)));
            ConstraintLayout cl_ad = adView.findViewById(R.id.cl_ad);
            ConstraintLayout cl_broccoli = adView.findViewById(R.id.cl_broccoli);
            ImageView iv_head_broccoli_ad = adView.findViewById(R.id.iv_head_broccoli_ad);
            TextView tv_title_broccoli_ad = adView.findViewById(R.id.tv_title_broccoli_ad);
            TextView tv_describe_broccoli_ad = adView.findViewById(R.id.tv_describe_broccoli_ad);

            ImageView iv_icon_route_finder_ad = adView.findViewById(R.id.iv_icon_route_finder_short_ad);
            TextView tv_route_finder_ad_name = adView.findViewById(R.id.tv_route_finder_ad_name_short);
            TextView tv_route_finder_ad_describe = adView.findViewById(R.id.tv_route_finder_ad_describe_short);
            RatingBar route_finder_rating_star = adView.findViewById(R.id.route_finder_rating_star_short);
            TextView rating_num = adView.findViewById(R.id.rating_num_short);
            Button btn_route_finder_ad = adView.findViewById(R.id.btn_route_finder_short_ad);
            NativeAdView route_finder_ad_root_view = adView.findViewById(R.id.route_finder_short_ad_root_view);
            // With an ad loaded, the real ad container replaces the placeholder, the placeholders
            // already held by shimmerHelper.internal are removed, and only then are the ad views'
            // placeholders removed through shimmerHelper before binding.
            if (nativeAd != null) {
                cl_ad.setVisibility(View.VISIBLE);
                cl_broccoli.setVisibility(View.GONE);
                // These are the real ad's subviews, whose shimmer placeholders are taken off
                // before the ad is bound into them.
                View[] shimmerChildren = {iv_icon_route_finder_ad, tv_route_finder_ad_describe, tv_route_finder_ad_name, route_finder_rating_star, rating_num, btn_route_finder_ad};
                BroccoliInternalImpl albumProvider = shimmerHelper.internal;
                if (albumProvider.placeholders != null && !albumProvider.placeholders.isEmpty()) {
                    for (View albumView : albumProvider.placeholders.keySet()) {
                        albumProvider.removePlaceholder(albumView);
                    }
                }
                if (shimmerHelper != null) {
                    for (View shimmerView : shimmerChildren) {
                        shimmerHelper.removePlaceholder(shimmerView);
                    }
                }
                // The loaded ad is bound into the NativeAdView using the subviews found above.
                AppUtils.bindNativeAdView(nativeAd, route_finder_ad_root_view, iv_icon_route_finder_ad, tv_route_finder_ad_name, tv_route_finder_ad_describe, route_finder_rating_star, rating_num, btn_route_finder_ad);
            } else {
                // With no ad, the real ad container is hidden and the skeleton views are shown for
                // shimmering.
                cl_ad.setVisibility(View.GONE);
                cl_broccoli.setVisibility(View.VISIBLE);
                View[] shimmerChildren = {iv_head_broccoli_ad, tv_title_broccoli_ad, tv_describe_broccoli_ad};
                for (View shimmerView : shimmerChildren) {
                    // Each skeleton view gets its own gradient drawable, built from two fixed
                    // colours and animated with a linear interpolator.
                    PlaceholderParameter shimmerItem = new PlaceholderParameter();
                    shimmerItem.view = shimmerView;
                    shimmerItem.drawable = new BroccoliGradientDrawable(Color.parseColor("#e1e5ea"), Color.parseColor("#d7dde3"), 10.0F, 1000,
                            new LinearInterpolator());
                    // Placeholders are added one at a time and accumulate in
                    // shimmerHelper.internal.placeholders alongside any left from earlier binds.
                    shimmerHelper.addPlaceholders(new PlaceholderParameter[]{shimmerItem});
                }

                BroccoliInternalImpl albumProvider = shimmerHelper.internal;
                if (albumProvider.placeholders != null && !albumProvider.placeholders.isEmpty()) {
                    // The loop walks every registered placeholder, not only the three just added.
                    // For each view it saves the current drawables, text colours and background in
                    // its pre-state saver, blanks them, and sets the placeholder drawable as
                    // background.
                    for (PlaceholderParameter item : albumProvider.placeholders.values()) {
                        View view = item.view;
                        if (view != null) {
                            if (view instanceof ImageView) {
                                ImageView iv = (ImageView) view;
                                PlaceholderPreStateSaver viewState = albumProvider.getPreStateSaver(item);
                                Drawable drawable = iv.getDrawable();
                                viewState.imageDrawable = drawable;
                                viewState.background = iv.getBackground();
                                // For an ImageView, the image and background have just been saved,
                                // and clearing them leaves only the placeholder visible.
                                iv.setImageDrawable(null);
                                iv.setBackground(null);
                            } else if (view instanceof TextView) {
                                TextView tv = (TextView) view;
                                PlaceholderPreStateSaver viewState = albumProvider.getPreStateSaver(item);
                                Drawable[] drawbles = tv.getCompoundDrawables();
                                viewState.drawableLeft = drawbles[0];
                                viewState.drawableTop = drawbles[1];
                                viewState.drawableRight = drawbles[2];
                                viewState.drawableBottom = drawbles[3];
                                viewState.textColors = tv.getTextColors();
                                viewState.background = tv.getBackground();
                                tv.setCompoundDrawables((Drawable) null, (Drawable) null, (Drawable) null, (Drawable) null);
                                // A colour value of 0 is fully transparent, so the text keeps its
                                // layout size but is not drawn over the shimmer.
                                tv.setTextColor(0);
                            }

                            if (!(view instanceof ImageView)) {
                                albumProvider.getPreStateSaver(item).background = view.getBackground();
                            }
                            // When no drawable is set, the background falls back to
                            // Broccoli.DEFAULT_PLACEHOLDER_COLOR.
                            Drawable shimmerDrawable = item.drawable;
                            if (shimmerDrawable != null) {
                                view.setBackground(shimmerDrawable);
                            } else {
                                view.setBackgroundColor(me.samlss.broccoli.Broccoli.DEFAULT_PLACEHOLDER_COLOR);
                            }
                        }

                        // A gradient background gets a weak reference to its view, so the drawable
                        // does not keep the view alive. It also gets a GradientAttachListener tied
                        // to the view's attach and detach events.
                        if (item.view != null && item.view.getBackground() != null && item.view.getBackground() instanceof BroccoliGradientDrawable) {
                            BroccoliGradientDrawable shimmerDrawable = (BroccoliGradientDrawable) item.view.getBackground();
                            View albumView = item.view;
                            shimmerDrawable.targetView = new WeakReference<>(albumView);
                            albumView.addOnAttachStateChangeListener(new GradientAttachListener(shimmerDrawable));
                        }
                    }
                }
            }
        } else {
            mAdConstraintLayout.setVisibility(View.GONE);
        }

        // Rows of type 3 skip the creation time, checkbox and more icon.
        if (fileBean.getViewType() != 3) {
            baseRecyclerViewHolder.setText(R.id.tv_create_time, AppUtils.formatTime(fileBean.getCreateTime()));

            CheckBox checkBox = (CheckBox) baseRecyclerViewHolder.getView(R.id.cb_select);
            ImageView hintIcon = (ImageView) baseRecyclerViewHolder.getView(R.id.iv_more);
            // The position tag lets FileManagerClickListener find which row's more icon was
            // tapped.
            hintIcon.setTag(position);
            hintIcon.setOnClickListener(new FileManagerClickListener(this));
            // In multi-select mode a checked row is tinted item_gray. Every other case resets the
            // row to white, so a recycled holder never keeps an earlier highlight.
            if (multiSelectMode) {

                checkBox.setVisibility(View.VISIBLE);
                hintIcon.setVisibility(View.GONE);

                boolean isChecked = fileBean.isMultipleSelectChecked();
                checkBox.setChecked(isChecked);
                ConstraintLayout constraintLayout = (ConstraintLayout) baseRecyclerViewHolder.getView(R.id.cl_root);
                if (isChecked){
                    constraintLayout.setBackgroundColor(ContextCompat.getColor(context,R.color.item_gray));
                }else {
                    constraintLayout.setBackgroundColor(ContextCompat.getColor(context,R.color.white));
                }

            } else {
                checkBox.setVisibility(View.GONE);
                hintIcon.setVisibility(View.VISIBLE);
                ConstraintLayout constraintLayout = (ConstraintLayout) baseRecyclerViewHolder.getView(R.id.cl_root);
                constraintLayout.setBackgroundColor(ContextCompat.getColor(context,R.color.white));
            }
        }
    }

    /**
     * Callback type taking the clicked view and its row position.
     */
    public interface OnFileItemClickListener {
        void onItemClick(View v, int postion);
    }

}
