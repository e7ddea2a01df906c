/*
 * Mutable holder for a list of ProjectBean.ImageBean. The setter stores the given list reference
 * without copying it, so the sender and any receiver share one list instance.
 */
package pdf.scanner.pdf.reader.image.scan.bean.event;

import java.util.ArrayList;

import pdf.scanner.pdf.reader.image.scan.bean.ProjectBean;

public class EventImageList {
    private ArrayList<ProjectBean.ImageBean> imageBeanList;

    public ArrayList<ProjectBean.ImageBean> getImageBeanList() {
        return imageBeanList;
    }

    public void setImageBeanList(ArrayList<ProjectBean.ImageBean> imageBeanList) {
        this.imageBeanList = imageBeanList;
    }
}
