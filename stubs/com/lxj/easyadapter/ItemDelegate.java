// Replaces com.lxj.easyadapter.ItemDelegate of the EasyAdapter library (not served here): inflates
// and binds one view type of a MultiItemTypeAdapter (same members as app.easyadapter.ItemDelegate).
package com.lxj.easyadapter;

public interface ItemDelegate<T> {
    int getLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
