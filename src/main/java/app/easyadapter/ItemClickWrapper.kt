/*
 * Forwards a click on a row to the adapter's item click listener, passing the holder and the row's
 * position counted without the header rows.
 */
package app.easyadapter

import android.view.View
import com.lxj.easyadapter.MultiItemTypeAdapter
import com.lxj.easyadapter.ViewHolder

class ItemClickWrapper(private val adapter: MultiItemTypeAdapter<*>, private val holder: ViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        val typedAdapter = adapter as MultiItemTypeAdapter<Any>
        val clickListener = typedAdapter.onItemClickListener
        if (clickListener != null) {
            // With one header row, adapterPosition 3 gives position 2.
            val position = holder.run { adapterPosition } - typedAdapter.getHeadersCount()
            clickListener.onItemClick(v!!, holder, position)
        }
    }


}
