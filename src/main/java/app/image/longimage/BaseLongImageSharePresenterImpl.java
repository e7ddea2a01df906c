/*
 * Builds one tall image from a project's pages and hands its saved path to the view. share wraps a
 * LongImageBitmapTask in an Observable that runs on the io scheduler and is observed on the main
 * thread. SharePathConsumer forwards the emitted path to view.onResult. LongBitmapBean carries
 * each decoded page between the task's measuring pass and its drawing pass.
 */
package app.image.longimage;

import android.graphics.Bitmap;

import app.callback.StringCallback;

import java.util.List;

import lombok.Data;

import pdf.scanner.pdf.reader.image.scan.bean.ProjectBean;

import rx.schedulers.Schedulers;

public class BaseLongImageSharePresenterImpl<T extends StringCallback> {

    /**
     * Gets the saved file path through onResult; SharePathConsumer reads it from here.
     */
    public T view;

    public BaseLongImageSharePresenterImpl(T view) {
        this.view = view;
    }

    public void share(List<ProjectBean.ImageBean> images, boolean withWatermark) {
        // Stitching runs on Schedulers.io(); SharePathConsumer receives the path. A failed save,
        // already printed by the task, is dropped here.
        rx.Observable.create(new LongImageBitmapTask(images, withWatermark)).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new SharePathConsumer(this), rx.functions.Actions.empty());
    }

    @Data
    public static class LongBitmapBean {
        public Bitmap bitmap;
        public float bitmapHeight;
        /**
         * Top edge of this page on the stitched canvas: the summed heights of the pages kept
         * before it.
         */
        public float bitmapYOffset;
    }

}
