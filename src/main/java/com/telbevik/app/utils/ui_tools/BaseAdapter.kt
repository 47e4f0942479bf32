/*
 * Keeps a nullable item list for a RecyclerView and sends the matching insert, remove or change
 * notice after each edit. A null at the end of the list serves as a placeholder row, which addNull
 * adds and removeNull drops.
 */
package com.telbevik.app.utils.ui_tools

import androidx.recyclerview.widget.RecyclerView

abstract class BaseAdapter<T> : RecyclerView.Adapter<BaseHolder>() {

    var listener: AdapterListener? = null

    var dataList = ArrayList<T?>()
    fun addAll(list: List<T?>) {
        val size = dataList.size
        dataList.addAll(list)
        notifyItemRangeInserted(size, list.size)
    }

    /**
     * Throws on a null entry, such as the trailing placeholder.
     */
    fun requireItem(position: Int) = dataList[position]!!

    override fun getItemCount(): Int = dataList.size

    fun clear() {
        val size = itemCount
        dataList.clear()
        if (size > 0) notifyItemRangeRemoved(0, size)
    }

    fun replaceAll(list: List<T>) {
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    fun remove(position: Int) {
        dataList.removeAt(position)
        notifyItemRemoved(position)
        // Rebinds the rows that shifted up so their positions stay current; removing position 1 of
        // 5 refreshes positions 1 to 3.
        notifyItemRangeChanged(position, itemCount - position)
    }

    fun addNull() {
        // Adds at most one placeholder and skips the add when the last entry is already null.
        if (dataList.size == 0 || dataList.last() != null) {
            dataList.add(null)
            notifyItemInserted(itemCount - 1)
        }
    }

    fun removeNull() {
        when (itemCount) {
            0 -> { }
            else -> {
                val lastPos = itemCount - 1
                if (dataList[lastPos] == null) {
                    dataList.removeAt(lastPos)
                    notifyItemRemoved(lastPos)
                }
            }
        }
    }

}
