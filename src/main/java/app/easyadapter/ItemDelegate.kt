/*
 * Contract for one row kind: layout, item matching, and binding.
 */
package app.easyadapter

import com.lxj.easyadapter.ViewHolder

interface ItemDelegate<T> {
    fun getLayoutId():Int
    fun isForViewType(item:T, position:Int) : Boolean
    fun convert(holder: ViewHolder,t:T,position:Int)
}
