/*
 * Shows each image bean's in-memory edited filter bitmap in the photo-filter item layout, using
 * the list passed to the constructor as the adapter's data.
 */
package pdf.scanner.pdf.reader.image.scan.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.bean.ProjectBean;

public class PhotoFilterPagerTwoAdapter extends BaseQuickAdapter<ProjectBean.ImageBean, BaseViewHolder> {

    public PhotoFilterPagerTwoAdapter(List<ProjectBean.ImageBean> imageBeans) {
        super(R.layout.item_photo_filter,imageBeans);
    }

    @Override
    public void convert(BaseViewHolder helper, ProjectBean.ImageBean item) {
        // The bitmap is taken straight from the bean and no file is read here, so it must already
        // be prepared; a null bitmap leaves the image empty.
        helper.setImageBitmap(R.id.iv_photo_filter_image,item.getEditFilterBitmap());
    }
}
