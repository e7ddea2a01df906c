/*
 * Shows colour swatches as square cells of a fixed pixel size. Each bind forces the root layout to
 * itemSize by itemSize and fills the swatch with the bean's colour string. A white ring is drawn
 * only on beans flagged to show the foreground.
 */
package pdf.scanner.pdf.reader.image.scan.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.bean.SelectColorBean;

public class SelectColorAdapter extends BaseQuickAdapter<SelectColorBean, BaseViewHolder> {

    /**
     * This side length is applied to both width and height of each cell; a new value only affects
     * cells bound afterwards.
     */
    public int itemSize;

    public SelectColorAdapter(List<SelectColorBean> data, int itemSize) {
        super(R.layout.item_select_color, data);
        this.itemSize = itemSize;
    }

    @Override
    public void convert(BaseViewHolder helper, SelectColorBean item) {
        ImageView ivSelectColor = helper.getView(R.id.iv_item_select_color);
        RelativeLayout rlRoot = helper.getView(R.id.rl_select_color);
        ImageView ivForeground = helper.getView(R.id.iv_item_select_color_foreground);
        RelativeLayout.LayoutParams rootLayoutParams = (RelativeLayout.LayoutParams) rlRoot.getLayoutParams();
        rootLayoutParams.height = itemSize;
        rootLayoutParams.width = itemSize;
        rlRoot.setLayoutParams(rootLayoutParams);

        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so colour
        // values must be in #RRGGBB or #AARRGGBB form.
        ivSelectColor.setBackgroundColor(Color.parseColor(item.getColor()));
        if (item.isShowForeground()) {
            ivForeground.setBackgroundResource(R.drawable.shape_select_color_white);
        } else {
            // Resource 0 clears the ring so a recycled cell does not keep it.
            ivForeground.setBackgroundResource(0);
        }
    }
}
