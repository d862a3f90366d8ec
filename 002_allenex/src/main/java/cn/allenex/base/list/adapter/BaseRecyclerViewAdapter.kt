/*
 * Generic RecyclerView adapter base that keeps its items in its own mutable list, while subclasses
 * create and bind the view holders. The constructors copy the list they are given, so later
 * changes to the caller's list are not seen. setData replaces the items and addData appends to
 * them, and both refresh the whole list.
 */
package cn.allenex.base.list.adapter

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecyclerViewAdapter<Item, RecyclerViewVH : RecyclerView.ViewHolder> :
    RecyclerView.Adapter<RecyclerViewVH> {
    protected val data: MutableList<Item> by lazy {
        mutableListOf<Item>()
    }
    protected var clickListener: IRecycleViewClickListener<Item>? = null

    constructor()
    constructor(data: List<Item>) {
        this.data.addAll(data)
    }

    /**
     * Because data defaults to empty, a listener can be passed on its own.
     */
    constructor(data: List<Item> = emptyList(), listener: IRecycleViewClickListener<Item>) : this(data) {
        clickListener = listener
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Throws for a position outside 0 until getItemCount().
     */
    fun getItem(position: Int): Item {
        return data[position]
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(newData: List<Item>) {
        this.data.clear()
        this.data.addAll(newData)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addData(newData: List<Item>) {
        this.data.addAll(newData)
        notifyDataSetChanged()
    }
}
