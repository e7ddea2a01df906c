package com.draleren.light.libfilesel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.filesel.model.CacheEntry;
import app.filesel.selection.SelectionListener;
import app.image.filter.AppUtils;
import pdf.scanner.pdf.reader.image.scan.R;

/**
 * Rows of the file selector: a coloured badge for the kind of file (CacheEntry.fileKind: 1 audio,
 * 2 video, 3 PDF, 4 Word, 5 Excel, 6 picture, 7 PowerPoint, 0 other), the name, the size and date,
 * and a check box. Ticking goes through SelectionListener, which enforces the selection limit and
 * reports a refusal to the error listener.
 */
public class FileInfoAdapter extends RecyclerView.Adapter<FileInfoAdapter.Holder> {
    private static final String[] KIND_LABELS = {"FILE", "MP3", "VIDEO", "PDF", "DOC", "XLS", "IMG", "PPT"};
    private static final String[] KIND_COLORS = {"#9096A0", "#8E5CF7", "#F59A23", "#F2474B", "#2576FF",
            "#1BB863", "#17B4C9", "#FE8649"};

    public final Context context;
    public List<CacheEntry> items = new ArrayList<>();
    public ErrorListener listener;

    public FileInfoAdapter(Context context) {
        this.context = context;
    }

    public List<CacheEntry> getItems() {
        return items;
    }

    /** The listener told when a tick is refused (e.g. too many files). */
    public void setOnClickListener(ErrorListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_file_info, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        CacheEntry item = items.get(position);
        int kind = item.fileKind;
        if (kind < 0 || kind >= KIND_LABELS.length) {
            kind = 0;
        }
        holder.type.setText(KIND_LABELS[kind]);
        GradientDrawable badge = new GradientDrawable();
        badge.setColor(Color.parseColor(KIND_COLORS[kind]));
        badge.setCornerRadius(6 * context.getResources().getDisplayMetrics().density);
        holder.type.setBackground(badge);
        holder.name.setText(item.name);
        holder.detail.setText(AppUtils.formatFileSize(item.length) + "  "
                + AppUtils.formatDate(item.modifyTime, "yyyy-MM-dd HH:mm"));
        // The old listener goes first, so setting the box for this row does not count as a tick.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(item.selected);
        holder.checkBox.setOnCheckedChangeListener(new SelectionListener(this, item, position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.checkBox.toggle();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView type;
        public final TextView name;
        public final TextView detail;
        public final CheckBox checkBox;

        public Holder(@NonNull View itemView) {
            super(itemView);
            type = itemView.findViewById(R.id.tv_file_info_type);
            name = itemView.findViewById(R.id.tv_file_info_name);
            detail = itemView.findViewById(R.id.tv_file_info_detail);
            checkBox = itemView.findViewById(R.id.cb_file_info_selected);
        }
    }

    /** Hears messages about refused selections. */
    public interface ErrorListener {
        void onError(String message);

        /** Same as onError; the selection code reports through this name. */
        default void onMessage(String message) {
            onError(message);
        }
    }
}
