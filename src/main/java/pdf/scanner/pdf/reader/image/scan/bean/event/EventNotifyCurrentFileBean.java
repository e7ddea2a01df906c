package pdf.scanner.pdf.reader.image.scan.bean.event;

import java.util.List;

import lombok.Data;

import pdf.scanner.pdf.reader.image.scan.bean.FileBean;
import pdf.scanner.pdf.reader.image.scan.bean.ProjectBean;

/**
 * Hands the document being edited and its filtered pages back to the project screen.
 */
@Data
public class EventNotifyCurrentFileBean {
    private List<ProjectBean.ImageBean> mFilterImageList;
    private FileBean mCurrentFileBean;
}
