package cn.allenex.base.list.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

/**
 * @Describe RecyclerView Adapter base
 * @param Item 每一个Item的数据model
 */


abstract class BaseRecyclerViewAdapter<Item, RecyclerViewVH : RecyclerView.ViewHolder>() :
    RecyclerView.Adapter<RecyclerViewVH>() {

    /**
     * 单击、长按监听器
     */
    protected var clickListener: IRecycleViewClickListener<Item>? = null

    /**
     * 源数据
     */
    protected val originData: MutableList<Item> by lazy {
        ArrayList()
    }

    /**
     * 子类可以不重写getViewHolderLayoutResId，可提供itemLayoutResId来取代
     */
    private var itemLayoutResId = -1
    private var mIsUseEmpty = true
    private var mEmptyLayout: FrameLayout? = null


    /**
     * Copies the given list's elements, so later changes to the caller's list are not reflected.
     */
    constructor(data: List<Item>) : this() {
        originData.addAll(data)
    }

    constructor(
        data: List<Item> = emptyList(),
        listener: IRecycleViewClickListener<Item>?
    ) : this(data) {
        clickListener = listener
    }

    constructor(
        data: List<Item> = emptyList(),
        itemLayoutResId: Int = -1,
        listener: IRecycleViewClickListener<Item>
    ) : this(data, listener) {
        this.itemLayoutResId = itemLayoutResId
    }


    @Deprecated("")
    open fun getRecyclerViewVH(rootView: View?): RecyclerViewVH {
        throw NotImplementedError("need Implementation getRecyclerViewVH method ")
    }

    open fun getViewHolder(rootView: View): RecyclerViewVH {
        throw IllegalStateException("need Implementation getViewHolder method ")
    }

    open fun getViewHolderLayoutResId(viewType: Int): Int {
        return itemLayoutResId
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewVH {
        val layoutResId = getViewHolderLayoutResId(viewType)
        // Inflated without attaching so the RecyclerView adds the view itself; the empty view's
        // row holds the empty layout.
        val rootView = if (viewType == EMPTY_VIEW) {
            mEmptyLayout
        } else if (layoutResId > 0) {
            LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
        } else {
            null
        }
        // The deprecated hook is tried first; when it is not implemented (its default throws
        // NotImplementedError), getViewHolder is used, which needs an inflated view, so a layout
        // id of zero or less fails there. Other errors of the hook are not caught.
        return try {
            getRecyclerViewVH(rootView)
        } catch (e: NotImplementedError) {
            getViewHolder(rootView ?: throw IllegalStateException("item view is null"))
        }
    }


    override fun getItemCount(): Int {
        return originData.size + getEmptyViewCount()
    }

    override fun getItemViewType(position: Int): Int {
        return if (getEmptyViewCount() == 1) EMPTY_VIEW else super.getItemViewType(position)
    }

    /**
     * The empty view's row is not handed to the subclass to bind.
     */
    override fun onBindViewHolder(holder: RecyclerViewVH, position: Int, payloads: MutableList<Any>) {
        if (holder.itemViewType != EMPTY_VIEW) {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    fun getItem(position: Int): Item {
        return originData[position]
    }

    fun getItemOrNull(position: Int): Item? {
        return originData.getOrNull(position)
    }

    @SuppressLint("NotifyDataSetChanged")
    open fun setData(newData: List<Item>) {
        originData.clear()
        originData.addAll(newData)
        notifyDataSetChanged()
    }

    open fun setNewData(newData: List<Item>) {
        setData(newData)
    }

    @SuppressLint("NotifyDataSetChanged")
    open fun addData(newData: List<Item>) {
        originData.addAll(newData)
        notifyDataSetChanged()
    }

    /**
     * Index defaults to the end; an index outside the data's 0..size throws from the list. The
     * first item takes the place of the empty view's row.
     */
    fun addData(index: Int = originData.size, data: Item) {
        val replacesEmptyView = getEmptyViewCount() == 1
        originData.add(index, data)
        if (replacesEmptyView) {
            notifyItemChanged(0)
        } else {
            notifyItemInserted(index)
        }
    }

    /**
     * Returns the backing list itself; edits through it skip adapter notifications.
     */
    fun getData(): MutableList<Item> {
        return originData
    }


    /**
     * Full refresh is optional for when positions after the removed item must rebind. The empty
     * view's row takes the place of the last item.
     */
    fun removeDataFromPosition(dataIndex: Int, needNotifyAll: Boolean = false) {
        originData.removeAt(dataIndex)
        if (needNotifyAll) {
            notifyDataSetChanged()
        } else if (getEmptyViewCount() == 1) {
            notifyItemChanged(0)
        } else {
            notifyItemRemoved(dataIndex)
        }
    }

    fun setEmptyView(layoutResId: Int, viewGroup: ViewGroup) {
        val view =
            LayoutInflater.from(viewGroup.context).inflate(layoutResId, viewGroup, false)
        setEmptyView(view)
    }

    /**
     * The FrameLayout wrapper is created once and reused; later calls only swap its child.
     */
    private fun setEmptyView(emptyView: View) {
        var insert = false;

        if (mEmptyLayout == null) {
            mEmptyLayout = FrameLayout(emptyView.context)
            val layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            // Keeps the empty view's own size when it has layout params, otherwise fills the
            // parent.
            val lp = emptyView.layoutParams
            if (lp != null) {
                layoutParams.width = lp.width
                layoutParams.height = lp.height
            }
            mEmptyLayout?.layoutParams = layoutParams
            insert = true
        }
        mEmptyLayout?.removeAllViews()
        mEmptyLayout?.addView(emptyView)
        mIsUseEmpty = true
        // Only the first attachment notifies, and only while there is no data, since only then
        // does the empty view count as a row.
        if (insert && getEmptyViewCount() == 1) {
            notifyItemInserted(0)
        }
    }

    /**
     * 1 only when an empty view is set and enabled and the data list is empty, else 0.
     * getItemCount adds this count, as the empty view's row.
     */
    fun getEmptyViewCount():Int{
        if (mEmptyLayout == null || mEmptyLayout!!.childCount == 0) {
            return 0
        }
        if (!mIsUseEmpty) {
            return 0
        }
        if (originData.size != 0) {
            return 0
        }
        return 1
    }

    companion object {
        const val EMPTY_VIEW = 0x00000555
    }
}
