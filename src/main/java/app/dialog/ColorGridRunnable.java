/*
 * Sets up the colour grid of a SelectColorDialog from its RecyclerView's current width: 14
 * columns, and an item size of the width divided by 13.5, truncated to int. The dialog then
 * becomes the adapter's item click listener.
 */
package app.dialog;

import androidx.recyclerview.widget.GridLayoutManager;

import pdf.scanner.pdf.reader.image.scan.adapter.SelectColorAdapter;
import pdf.scanner.pdf.reader.image.scan.dialog.SelectColorDialog;

public final class ColorGridRunnable implements Runnable {
    public final SelectColorDialog dialog;

    public ColorGridRunnable(SelectColorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        // For example, a width of 1080 gives 80. getWidth is 0 before layout, which would give 0.
        dialog.adapter = new SelectColorAdapter(dialog.colors, (int) ((double) dialog.rvSelectColor.getWidth() / 13.5));
        dialog.rvSelectColor.setLayoutManager(new GridLayoutManager(dialog.context, 14));
        dialog.rvSelectColor.setAdapter(dialog.adapter);
        dialog.adapter.setOnItemClickListener(dialog);
    }
}
