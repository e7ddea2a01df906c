/*
 * On each emission, posts an EventAddWatermark on the default EventBus, makes the save button
 * unclickable so it cannot be tapped again, and starts the PDF export.
 */
package app.listeners;

import pdf.scanner.pdf.reader.image.scan.activity.EditWatermarkActivity;
import pdf.scanner.pdf.reader.image.scan.bean.event.EventAddWatermark;

public final class WatermarkSaveCallback implements rx.functions.Action1 {

    private final EditWatermarkActivity activity;

    public WatermarkSaveCallback(EditWatermarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void call(Object obj) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new EventAddWatermark());
        activity.llWatermarkSave.setClickable(false);
        activity.exportPdf();
    }
}
