/*
 * Shows a grid of colours read from a string-array resource and applies the tapped one to the
 * watermark editor before closing. onViewBound builds one SelectColorBean per array entry and then
 * posts a ColorGridRunnable to the RecyclerView. onItemClick looks up the bean by its adapter
 * position and pushes that colour to the listener.
 */
package pdf.scanner.pdf.reader.image.scan.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.dialog.ColorGridRunnable;
import app.dialog.anim.AnimatedDialogHolder;
import app.image.filter.AppUtils;

import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.activity.EditWatermarkActivity;
import pdf.scanner.pdf.reader.image.scan.adapter.SelectColorAdapter;
import pdf.scanner.pdf.reader.image.scan.bean.SelectColorBean;

public class SelectColorDialog extends AnimatedDialogHolder implements com.chad.library.adapter.base.listener.OnItemClickListener {
	@BindView(R.id.rv_select_color)
	public RecyclerView rvSelectColor;
	public ColorSelectListener listener;
	public List<SelectColorBean> colors;
	public SelectColorAdapter adapter;

	public SelectColorDialog(Context context) {
		super(context, AppUtils.dp(303.0f), AppUtils.dp(288.0f));
	}

	@Override
	public int getLayoutRes() {
		return R.layout.dialog_select_color;
	}

	@Override
	public void initViews(View rootView) {

	}

	@Override
	public void onViewBound() {
		colors = new ArrayList<>();
		List<String> addColors = new ArrayList<>();
		addColors.addAll(Arrays.asList(context.getResources().getStringArray(R.array.select_color)));
		colors.clear();
		for (int i = 0; i < addColors.size(); i++) {
			SelectColorBean item = new SelectColorBean();
			item.setColor(addColors.get(i));
			// Only the item at index 10 starts with its foreground shown; every other item starts
			// with it off.
			if (i == 10) {
				item.setShowForeground(true);
			} else {
				item.setShowForeground(false);
			}
			colors.add(item);
		}

		// Posting defers the runnable to the RecyclerView's message queue, so it runs after the
		// colour list above is complete.
		rvSelectColor.post(new ColorGridRunnable(this));
		dialog.outsideTouchable = false;
	}

	@Override
	public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
		if (listener != null) {
			// position indexes colors directly, so the adapter must show items in this list's
			// order. The listener must also be an EditWatermarkActivity, because it is cast to
			// that type on each of the next three uses.
			String color = colors.get(position).getColor();
			((EditWatermarkActivity) listener).selectedColorIndex = position;
			((EditWatermarkActivity) listener).setWatermarkColor(color);
			// Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
			// every array entry must be a valid colour string such as #RRGGBB.
			int parseColor=Color.parseColor(color);
			((EditWatermarkActivity) listener).circleView.setCustomColor(parseColor);
		}
		// The dialog closes on every tap, whether or not a listener is set.
		dialog.dismiss();
	}

	public interface ColorSelectListener {
		void setWatermarkColor(String colorStr);
	}
}
