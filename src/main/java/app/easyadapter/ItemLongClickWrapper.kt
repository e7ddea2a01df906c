/*
 * Handles a long press on a row: when the adapter has an item click listener, it checks that
 * listener's type. Both paths return false, so Android treats the press as not consumed.
 */
package app.easyadapter

import android.view.View
import com.lxj.easyadapter.MultiItemTypeAdapter
import com.lxj.easyadapter.ViewHolder
import java.util.Objects

class ItemLongClickWrapper(private val adapter: MultiItemTypeAdapter<*>, private val holder: ViewHolder) : View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {
        val typedAdapter = adapter as MultiItemTypeAdapter<Any>
        val clickListener = typedAdapter.onItemClickListener
        if (clickListener != null) {
            holder.adapterPosition
            typedAdapter.getHeadersCount()
            // fails unless the listener is a MultiItemTypeAdapter.b
            Objects.requireNonNull(clickListener as MultiItemTypeAdapter.OnItemClickListener)

            return false
        }
        return false
    }

}
