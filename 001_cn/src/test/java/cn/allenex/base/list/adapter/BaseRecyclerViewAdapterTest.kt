/*
 * Robolectric tests for the generic list adapter, using a minimal String subclass with a no-op
 * click listener and empty binding. One test records change notifications, one inflates a row, and
 * one lays out a real RecyclerView to see which view type fills the first row.
 */
package cn.allenex.base.list.adapter

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BaseRecyclerViewAdapterTest {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    class TextAdapter(data: List<String>, layout: Int) :
        BaseRecyclerViewAdapter<String, Holder>(data, layout, object : IRecycleViewClickListener<String> {}) {
        override fun getViewHolder(rootView: View) = Holder(rootView)
        override fun onBindViewHolder(holder: Holder, position: Int) {}
    }

    private val parent = FrameLayout(RuntimeEnvironment.getApplication())

    /**
     * Registers an observer that logs each notification kind with its start position, so the order
     * of notifications can be compared as a list.
     */
    private fun record(adapter: RecyclerView.Adapter<*>) = mutableListOf<String>().also { events ->
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { events += "changed" }
            override fun onItemRangeInserted(start: Int, count: Int) { events += "inserted $start" }
            override fun onItemRangeRemoved(start: Int, count: Int) { events += "removed $start" }
        })
    }

    @Test
    fun dataChangesNotifyObservers() {
        val adapter = TextAdapter(listOf("a"), android.R.layout.simple_list_item_1)
        val events = record(adapter)
        adapter.setData(listOf("b", "c"))
        adapter.addData(listOf("d"))
        adapter.addData(1, "x")
        adapter.addData(data = "z")
        adapter.removeDataFromPosition(0)
        adapter.removeDataFromPosition(0, needNotifyAll = true)
        // Trace: setting [b, c] gives changed, and adding [d] gives changed. Inserting x at 1
        // gives inserted 1 and the list [b, x, c, d]. Appending z gives inserted 4. Removing 0
        // gives removed 0, and removing 0 with needNotifyAll gives changed, which leaves [c, d,
        // z].
        assertEquals(listOf("changed", "changed", "inserted 1", "inserted 4", "removed 0", "changed"), events)
        assertEquals(listOf("c", "d", "z"), adapter.getData())
        assertEquals("z", adapter.getItemOrNull(2))
        // An index past the end gives null instead of throwing.
        assertNull(adapter.getItemOrNull(3))
    }

    @Test
    fun viewHolderInflatesItemLayout() {
        val holder = TextAdapter(emptyList(), android.R.layout.simple_list_item_1).onCreateViewHolder(parent, 0)
        assertEquals(android.R.id.text1, holder.itemView.id)
        // A layout id of -1 cannot be inflated and must fail with IllegalStateException.
        assertThrows(IllegalStateException::class.java) {
            TextAdapter(emptyList(), -1).onCreateViewHolder(parent, 0)
        }
    }

    @Test
    fun emptyViewIsTheRowWithoutData() {
        val adapter = TextAdapter(emptyList(), android.R.layout.simple_list_item_1)
        val list = RecyclerView(parent.context)
        list.layoutManager = LinearLayoutManager(parent.context)
        list.adapter = adapter
        val spec = View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY)
        // Measuring and laying out at 500 × 500 makes the RecyclerView create and bind its rows.
        // Without that, findViewHolderForAdapterPosition finds nothing.
        val firstRowType = {
            list.measure(spec, spec)
            list.layout(0, 0, 500, 500)
            list.findViewHolderForAdapterPosition(0)?.itemViewType
        }
        assertEquals(0, adapter.getEmptyViewCount())
        // With no data, the empty view fills row 0. Adding an item replaces it and drops the count
        // to 0, and removing the last item brings it back.
        adapter.setEmptyView(android.R.layout.simple_list_item_1, parent)
        assertEquals(BaseRecyclerViewAdapter.EMPTY_VIEW, firstRowType())
        adapter.addData(data = "a")
        assertEquals(0, firstRowType())
        assertEquals(0, adapter.getEmptyViewCount())
        adapter.removeDataFromPosition(0)
        assertEquals(BaseRecyclerViewAdapter.EMPTY_VIEW, firstRowType())
    }
}
