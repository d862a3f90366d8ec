package cn.allenex.base.list.adapter

import android.view.View

/**
 * @param adapter  传递进来的adapter
 * @param view 点击view
 * @param position 点击事件的position
 * @param target 点击的数据
 * @Describe Recycle View Item Click Listener
 */
interface IRecycleViewClickListener<T> {
    /**
     * Both callbacks default to no-ops, so implementers override only the one they need.
     */
    fun itemClick(adapter: BaseRecyclerViewAdapter<T,*>, view: View?, position: Int, target: T){

    }

    fun itemLongClick(adapter: BaseRecyclerViewAdapter<T,*>, view: View?, position: Int, target: T) {

    }
}
