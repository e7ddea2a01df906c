/*
 * Bottom sheet dialog that receives both item clicks from a recycler adapter and clicks on its own
 * views; a tap on the close icon dismisses it.
 */
package pdf.scanner.pdf.reader.image.scan.dialog;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.base.AbsBaseRecyclerViewAdapter;

public class CreateFolderDialog extends BottomSheetDialog implements AbsBaseRecyclerViewAdapter.ItemClickListener, View.OnClickListener {
    @Override
    public void onItemClick(int i2) {
        throw null;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only iv_close and iv_confirm are handled; a click on any other view id returns without
        // any effect.
        if (id != R.id.iv_close) {
            if (id == R.id.iv_confirm) {
                throw null;
            }
            return;
        }
        dismiss();
    }

    protected CreateFolderDialog() {
        super(null);
    }
}
