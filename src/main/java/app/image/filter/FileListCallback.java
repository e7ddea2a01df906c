/*
 * Turns scan results into FileBean entries appended to a caller-supplied list, then posts one
 * EventGetAllFile on the default EventBus after the whole batch is added.
 */
package app.image.filter;

import java.util.List;

import app.filesel.model.FileInfo;
import app.scan.model.ScanController;
import org.greenrobot.eventbus.EventBus;
import pdf.scanner.pdf.reader.image.scan.bean.FileBean;
import pdf.scanner.pdf.reader.image.scan.bean.event.EventGetAllFile;

public class FileListCallback implements ScanController.Callback {
    public final List files;

    /**
     * The list is held by reference, so new entries land in the caller's own list.
     */
    public FileListCallback(List files) {
        this.files = files;
    }

    @Override
    public void onResults(List<FileInfo> infos) {
        for (FileInfo info : infos) {
            FileBean file = new FileBean();
            file.setViewType(2);
            file.setName(info.fileName);
            file.setFilePath(info.filePath);
            file.setCreateTime(info.modifyDate);
            file.setFileLength(info.fileLengthFormat);
            files.add(file);
        }
        EventBus.getDefault().post(new EventGetAllFile());
    }

    /**
     * An error adds no entries and posts no event.
     */
    @Override
    public void onError(String string) {
    }
}
