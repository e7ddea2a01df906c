/*
 * A base spinner adapter whose items list starts empty and whose rows show each item's name in
 * R.id.tv_text. getView reuses rows through a ViewHolder kept in the row's tag, and that holder
 * caches child views by id, so each lookup happens once per row. Items are cast to SpinnerBean
 * when drawn, so any T that is not a SpinnerBean throws ClassCastException.
 */
package app.listener;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.bean.SpinnerBean;

public abstract class SpinnerAdapter<T> extends BaseAdapter {

    public Context context;

    public int layoutRes;

    public List<T> items;

    public int selectedIndex;

    /**
     * 构造
     *
     * @param context   上下文
     * @param layoutRes 根View 布局文件
     */
    public SpinnerAdapter(Context context, int layoutRes) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.items = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes when it moves in the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row reuses the ViewHolder stored in its tag. A new row is inflated without a
        // parent and tagged.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            // Inflated with a null parent, then tagged with a new holder so the next reuse of this
            // row skips inflation.
            convertView = LayoutInflater.from(context).inflate(layoutRes, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }


        String name = ((SpinnerBean) items.get(position)).getName();
        TextView tv = holder.getView(R.id.tv_text);
        tv.setText(name);
        return convertView;
    }

    public class ViewHolder {
        public View itemView;
        public SparseArray<View> views;

        public ViewHolder(View itemView) {
            views = new SparseArray<>();
            this.itemView = itemView;
        }

        @SuppressWarnings("unchecked")
        private <V extends View> V getView(int idRes) {
            // An id that is not found is cached as null and searched for again on every call,
            // because null counts as not cached.
            View view = views.get(idRes);
            if (view == null) {
                view = itemView.findViewById(idRes);
                views.put(idRes, view);
            }
            return (V) view;
        }


    }
}
