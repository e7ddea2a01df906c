/*
 * Lists saved signature images, each with a delete button, loading each image through Glide from
 * the bean's file path. A delete tap only acts when the listener is set, and it treats the
 * listener as the SignatureActivity. It reads the bean at the tapped position from the activity's
 * adapter and removes every stored signature with that image path. It then saves the remaining
 * list and either reloads the adapter or, when none remain, calls the activity's
 * updateSignatureList.
 */
package pdf.scanner.pdf.reader.image.scan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import app.image.filter.AppUtils;

import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.activity.SignatureActivity;
import pdf.scanner.pdf.reader.image.scan.base.AbsBaseRecyclerViewAdapter;
import pdf.scanner.pdf.reader.image.scan.base.AbsBaseRecyclerViewHolder;
import pdf.scanner.pdf.reader.image.scan.bean.SignatureBean;

public class SignatureRecyclerViewAdapter extends AbsBaseRecyclerViewAdapter<SignatureBean, RecyclerView.ViewHolder> {

    /**
     * The listener must be a SignatureActivity, because the click handler casts it; while it is
     * null, delete taps do nothing.
     */
    public SignatureActionListener listener;

    public SignatureRecyclerViewAdapter(Context context) {
        super(context);
    }

    public void bindSignatureItem(@NonNull AbsBaseRecyclerViewHolder holder, int position) {
        ImageView ivDelete = (ImageView) holder.getView(R.id.iv_delete);
        ImageView ivSignature = (ImageView) holder.getView(R.id.iv_signature);
        Glide.with(context).asBitmap().load(new File(data.get(position).getSignatureImagePath())).into(ivSignature);
        // The position is stored on the button and read back on click, so deletion uses the
        // position from the most recent bind.
        ivDelete.setTag(position);
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tag = (int) v.getTag();
                if (listener != null) {
                    // The listener interface declares no methods; this cast is what gives access
                    // to the activity's adapter and signature list.
                    SignatureActivity activity = (SignatureActivity) listener;
                    SignatureBean signatureBean = activity.signatureAdapter.data.get(tag);
                    // Remove every stored signature with the same image path and persist the rest
                    List<SignatureBean> signatureList = AppUtils.getSignatureList(activity);
                    Iterator<SignatureBean> iterator = signatureList.iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next().getSignatureImagePath().equals(signatureBean.getSignatureImagePath())) {
                            iterator.remove();
                        }
                    }
                    AppUtils.saveSignatureList(activity, signatureList);
                    // The activity's list is replaced with the freshly stored one so the two stay
                    // in step.
                    activity.signatureBeans = signatureList;
                    // An emptied list goes to updateSignatureList instead of being set on the
                    // adapter.
                    if (signatureList.size() > 0) {
                        activity.signatureAdapter.setData(activity.signatureBeans);
                    } else {
                        activity.updateSignatureList();
                    }
                }
            }
        });
    }

    @NonNull
    public AbsBaseRecyclerViewHolder createSignatureHolder(@NonNull ViewGroup parent) {
        return inflateViewHolder(parent, R.layout.item_siganture_list_layout);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        bindSignatureItem((AbsBaseRecyclerViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createSignatureHolder(parent);
    }

    /**
     * A marker type with no methods; implementations are cast to SignatureActivity when a
     * signature is deleted.
     */
    public interface SignatureActionListener {
    }
}
