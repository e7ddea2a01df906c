/*
 * Open helper holding a BaseQuickAdapter that must be assigned later.
 */
package app.recycler.adapter

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter

open class HeaderAdapterHelper {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: BaseQuickAdapter<*,*>
    fun isHeaderPosition(position:Int):Boolean{
        throw NullPointerException()
    }

    fun getPosition(holder: RecyclerView.ViewHolder):Int{
        throw NullPointerException()
    }

}
