package app.easyadapter

import android.view.View
import com.lxj.easyadapter.MultiItemTypeAdapter
import com.lxj.easyadapter.ViewHolder

class ItemClickWrapper(private val adapter: MultiItemTypeAdapter<*>, private val holder: ViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The unchecked cast drops the star projection so the members can be called.
        val adp = adapter as MultiItemTypeAdapter<Any>
        val dlt = adp.onItemClickListener
        if (dlt != null) {
            val position = holder.run { adapterPosition } - adp.getHeadersCount()
            // A null view throws here, before the listener runs.
            dlt.onItemClick(v!!, holder, position)
        }
    }


}
