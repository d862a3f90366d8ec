/*
 * Base dialog fragment whose ViewModel is scoped to the host activity, so it shares the instance
 * the activity holds for that class.
 */
package cn.melvono.base.mvvm

import androidx.lifecycle.ViewModelProvider
import cn.allenex.base.BaseDialogFragment

abstract class BaseViewModelDialogFragment<T : BaseMvvmViewModel> : BaseDialogFragment() {

    abstract fun getViewModelClass(): Class<T>

    protected val viewModel: T by lazy {
        // If first accessed while detached, activity is null and this throws.
        activity?.let {
            ViewModelProvider(it)[getViewModelClass()]
        } ?: throw Exception("Invalid Activity")
    }


}
