/*
 * Receives a list of image beans, closes the loading dialog and decides where the beans go. A
 * single pick made outside multiple mode and outside the home picker opens the crop screen, either
 * for a result when adding a page or in place of the album screen. Every other case returns the
 * list to the caller and closes the album.
 */
package app.listeners;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import pdf.scanner.pdf.reader.image.scan.activity.AlbumActivity;
import pdf.scanner.pdf.reader.image.scan.activity.PhotoCropActivity;
import pdf.scanner.pdf.reader.image.scan.bean.ProjectBean;

public final class AlbumSelectionCallback implements rx.functions.Action1 {
    public final AlbumActivity activity;

    public AlbumSelectionCallback(AlbumActivity albumActivity) {
        this.activity = albumActivity;
    }

    @Override
    public final void call(Object obj) {
        AlbumActivity albumActivity = this.activity;
        List<ProjectBean.ImageBean> list = (List) obj;
        albumActivity.loadingDialog2.dismiss();
        if (albumActivity.selectedFiles.size() == 1 && !albumActivity.isMultiple && !albumActivity.isHomeChoosePicture) {
            if (albumActivity.isAddPage) {
                Intent intent = new Intent(albumActivity, PhotoCropActivity.class);
                Bundle bundle = new Bundle();
                // putParcelableArrayList only accepts an ArrayList, so the incoming list must be
                // one or this cast fails.
                bundle.putParcelableArrayList("data", (ArrayList) list);
                intent.putExtra("isAddPage", albumActivity.isAddPage);
                intent.putExtras(bundle);
                // Request code 13364 lets the album activity match the crop result; the album
                // stays open to receive it.
                albumActivity.startActivityForResult(intent, 13364);
            } else {
                Intent intent2 = new Intent(albumActivity, PhotoCropActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putParcelableArrayList("data", (ArrayList) list);
                intent2.putExtras(bundle2);
                albumActivity.startActivity(intent2);
                albumActivity.finish();
            }
        } else {
            String.valueOf(list.size());
            int i = app.config.Config.a;
            Intent intent4 = new Intent();
            Bundle bundle4 = new Bundle();
            bundle4.putParcelableArrayList("data", (ArrayList) list);

            intent4.putExtras(bundle4);
            // The beans travel under the same "data" key the crop path uses, here with result code
            // 8195.
            albumActivity.setResult(8195, intent4);
            albumActivity.finish();
        }
    }
}
