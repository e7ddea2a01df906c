/*
 * Shows a grid of album images and, in select mode, marks each one as picked or not. Each cell
 * loads its file path through Glide as a still bitmap. When selectMode is on, a picked image shows
 * its pick number in a round badge, and an unpicked image is dimmed by a mask under an empty check
 * circle. The row position is stored as the item view's tag so click handling on itemView can find
 * the entry.
 */
package pdf.scanner.pdf.reader.image.scan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifOptions;

import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.base.AbsBaseRecyclerViewAdapter;
import pdf.scanner.pdf.reader.image.scan.base.AbsBaseRecyclerViewHolder;
import pdf.scanner.pdf.reader.image.scan.bean.AlbumFile;

public class AlbumRecyclerViewAdapter extends AbsBaseRecyclerViewAdapter<AlbumFile, RecyclerView.ViewHolder> {

    /**
     * When false, every cell hides both the mask and the index badge. Changing it only reaches
     * cells already on screen after they are bound again.
     */
    public boolean selectMode;


    public AlbumRecyclerViewAdapter(Context context) {
        super(context);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createAlbumViewHolder(parent);
    }

    @NonNull
    public AbsBaseRecyclerViewHolder createAlbumViewHolder(@NonNull ViewGroup parent) {
        return inflateViewHolder(parent, R.layout.item_album_layout);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AbsBaseRecyclerViewHolder baseRecyclerViewHolder = (AbsBaseRecyclerViewHolder) holder;
        // Holders are recycled, so the tag is reset on each bind to keep it equal to the position
        // now shown.
        baseRecyclerViewHolder.itemView.setTag(position);

        AlbumFile albumFile = data.get(position);
        Context mContext = this.context;
        String uri = albumFile.getPath();
        ImageView mAlbumImageView = (ImageView) baseRecyclerViewHolder.getView(R.id.iv_image);
        // asBitmap loads animated images as a single frame, together with DISABLE_ANIMATION.
        // DiskCacheStrategy.ALL keeps both source and decoded data on disk, so scrolling back
        // reuses them.
        RequestBuilder glideBuilder = (RequestBuilder) com.bumptech.glide.Glide.with(mContext).asBitmap()
                .load(uri) //图片地址
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.pic_placeholder) //占位图
                .set(GifOptions.DISABLE_ANIMATION, true);
        glideBuilder.into(mAlbumImageView);

        View mask = baseRecyclerViewHolder.getView(R.id.mask);
        TextView mCheckTextView = (TextView) baseRecyclerViewHolder.getView(R.id.tv_index);
        // Both branches set text, background and mask every time because a recycled holder still
        // carries the previous entry's state. For example, a checked index of 3 shows "3" on the
        // round badge.
        if (selectMode) {
            mCheckTextView.setVisibility(View.VISIBLE);
            if (albumFile.isChecked()) {
                mask.setVisibility(View.GONE);
                mCheckTextView.setText(albumFile.getCheckedIndex() + "");
                mCheckTextView.setBackground(context.getDrawable(R.drawable.shape_tv_album_circle_bg));
            } else {
                mask.setVisibility(View.VISIBLE);
                mCheckTextView.setText("");
                mCheckTextView.setBackground(context.getDrawable(R.drawable.shape_album_photo_check));
            }
        } else {
            mask.setVisibility(View.GONE);
            mCheckTextView.setVisibility(View.GONE);
        }
    }
}
