/*
 * Shows the scan document types as icon-and-name rows, each built from a ScanDocumentTypeBean in
 * the inherited data list. Binding goes through the payload overload of onBindViewHolder, which
 * ignores the payloads and redraws the whole row through bindScanType.
 */
package pdf.scanner.pdf.reader.image.scan.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.base.AbsBaseRecyclerViewAdapter;
import pdf.scanner.pdf.reader.image.scan.base.AbsBaseRecyclerViewHolder;
import pdf.scanner.pdf.reader.image.scan.bean.ScanDocumentTypeBean;

public class FirstEnterRecyclerViewAdapter extends AbsBaseRecyclerViewAdapter {

    public FirstEnterRecyclerViewAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 int position,
                                 @NonNull List payloads) {
        // Payloads are not inspected, so even a partial update request rebinds icon and name in
        // full.
        bindScanType((AbsBaseRecyclerViewHolder) holder, position);
    }

    public void bindScanType(@NonNull AbsBaseRecyclerViewHolder holder, int position) {
        // The position tag lets a listener on itemView find which scan type was tapped.
        holder.itemView.setTag(position);
        // The data list is raw-typed and cast per item, so every entry must be a
        // ScanDocumentTypeBean or binding throws ClassCastException.
        ScanDocumentTypeBean rootFolderBean = (ScanDocumentTypeBean) data.get(position);

        ImageView scan_type_iv = (ImageView) holder.getView(R.id.iv_scan_type_icon);
        int iconResource = rootFolderBean.getIconResource();
        scan_type_iv.setImageResource(iconResource);

        holder.setText(R.id.tv_scan_type, rootFolderBean.getName());

    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createScanTypeViewHolder(parent);
    }

    @NonNull
    public AbsBaseRecyclerViewHolder createScanTypeViewHolder(@NonNull ViewGroup parent) {
        return inflateViewHolder(parent, R.layout.item_first_enter_scan_document_type_layout);
    }



}
