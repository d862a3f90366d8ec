/*
 * Example of the library: an MVVM activity that lists the medium types by their string resources
 * and toasts the name of the row that is clicked.
 */
package cn.allenex.example

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.allenex.base.file.medium.MediumType
import cn.allenex.base.list.adapter.BaseRecyclerViewAdapter
import cn.allenex.base.list.adapter.IRecycleViewClickListener
import cn.melvono.base.mvvm.BaseMvvmViewModel
import cn.melvono.base.mvvm.BaseViewModelActivity

/**
 * Adds nothing of its own; the activity uses only the base class's toast.
 */
class MediumTypeViewModel : BaseMvvmViewModel()

/**
 * Rows come from MediumType.getValidType(), copied into a list once at construction, and each row
 * inflates a system layout whose text1 view the holder binds.
 */
class MediumTypeAdapter(listener: IRecycleViewClickListener<MediumType>) :
    BaseRecyclerViewAdapter<MediumType, MediumTypeAdapter.Holder>(
        MediumType.getValidType().toList(), android.R.layout.simple_list_item_1, listener
    ) {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(android.R.id.text1)
    }

    override fun getViewHolder(rootView: View) = Holder(rootView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        holder.name.setText(item.mediumNameStrResId)
        holder.itemView.setOnClickListener {
            // Reads bindingAdapterPosition at click time rather than at bind time, while the item
            // itself is captured at bind time.
            clickListener?.itemClick(this, it, holder.bindingAdapterPosition, item)
        }
    }
}

class MediumTypeActivity : BaseViewModelActivity<MediumTypeViewModel>(),
    IRecycleViewClickListener<MediumType> {

    /**
     * Assigned in onCreate and read by the example runner; accessing it earlier throws.
     */
    lateinit var list: RecyclerView

    override fun getViewModelClass() = MediumTypeViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        super.onCreate(savedInstanceState)
        // The list is built in code and set as the whole content view, so no layout file is
        // needed.
        list = RecyclerView(this)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = MediumTypeAdapter(this)
        setContentView(list)
    }

    override fun itemClick(
        adapter: BaseRecyclerViewAdapter<MediumType, *>, view: View?, position: Int, target: MediumType
    ) {
        // Resolves the clicked type's string resource to text and shows it through the view
        // model's toast.
        viewModel.toast(getString(target.mediumNameStrResId))
    }
}
