/*
 * Shows project pages as numbered thumbnails with selection styling. Each bind loads the page
 * through Glide, from the signature file when one exists and otherwise from the filtered image
 * file. It then writes the page number counted from 1, and syncs the checkbox, card background and
 * number badge with the bean's checked and long-click flags. Every position uses the same layout
 * and view type.
 */
package pdf.scanner.pdf.reader.image.scan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;

import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.base.AbsBaseRecyclerViewAdapter;
import pdf.scanner.pdf.reader.image.scan.base.AbsBaseRecyclerViewHolder;
import pdf.scanner.pdf.reader.image.scan.bean.ProjectBean;

public class PdfPageRecyclerViewAdapter extends AbsBaseRecyclerViewAdapter<ProjectBean.ImageBean, RecyclerView.ViewHolder> {

    public PdfPageRecyclerViewAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        AbsBaseRecyclerViewHolder holder = (AbsBaseRecyclerViewHolder) viewHolder;
        // The position is stored on the item view so click handlers can read which page was
        // tapped.
        holder.itemView.setTag(position);
        ImageView imageView = (ImageView) holder.getView(R.id.iv_image);
        TextView tvPageNumber = (TextView) holder.getView(R.id.tv_page_number);
        ProjectBean.ImageBean imageBean = data.get(position);

        // Glide loads off the main thread into the recycled ImageView, replacing any earlier
        // request made for that view.
        if (!TextUtils.isEmpty(imageBean.getSignaturePath())) {
            Glide.with(context).asBitmap().load(new File(imageBean.getSignaturePath())).into(imageView);
        } else {
            Glide.with(context).asBitmap().load(new File(imageBean.getFilterImagePath())).into(imageView);
        }
        // Position 0 is shown as page 1.
        holder.setText(R.id.tv_page_number, String.valueOf(position+1));
        ConstraintLayout clCard = (ConstraintLayout) holder.getView(R.id.cl_card);
        CheckBox cb = (CheckBox) holder.getView(R.id.cb_select);
        // The checkbox is set from the bean on every bind because a recycled view keeps its
        // previous state.
        cb.setChecked(imageBean.isChecked());

        ConstraintLayout.LayoutParams cardLayoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        boolean longClicked = imageBean.isLongClicked();

        // The long-click flag picks the highlighted or plain card, number background and text
        // colour.
        if (longClicked) {
            clCard.setBackgroundResource(R.drawable.shape_page_checked_bg);
            tvPageNumber.setBackgroundResource(R.drawable.shape_tv_page_checked_bg);
            tvPageNumber.setTextColor(ContextCompat.getColor(context, R.color.white));
        }else{
            clCard.setBackgroundResource(R.drawable.shape_page_check_bg);
            tvPageNumber.setBackgroundResource(R.drawable.shape_tv_page_check_bg);
            tvPageNumber.setTextColor(ContextCompat.getColor(context, R.color.text_color));
        }
        // These calls run after the long-click branch and set the same properties from isChecked,
        // so the checked flag decides what is finally shown. An unchecked page gets no number
        // background (resource 0) and the black_1b2244 text colour.
        clCard.setBackgroundResource(imageBean.isChecked() ? R.drawable.shape_page_checked_bg : R.drawable.shape_page_check_bg);
        tvPageNumber.setBackgroundResource(imageBean.isChecked() ? R.drawable.shape_tv_page_checked_bg : 0);

        tvPageNumber.setTextColor(imageBean.isChecked() ?
                ContextCompat.getColor(context, R.color.white) : context.getResources().getColor(R.color.black_1b2244));

    }

    @NonNull
    public AbsBaseRecyclerViewHolder createPageHolder(@NonNull ViewGroup parent) {
        return inflateViewHolder(parent, R.layout.item_pdf_page_layout);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createPageHolder(parent);
    }
}
