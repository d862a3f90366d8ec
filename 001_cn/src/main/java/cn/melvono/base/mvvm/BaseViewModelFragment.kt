/*
 * Gives fragments a lazily built view model of the type the subclass names, scoped to the hosting
 * activity so its fragments share one instance.
 */
package cn.melvono.base.mvvm

import android.view.View
import androidx.lifecycle.ViewModelProvider
import cn.allenex.base.BaseFragment

abstract class BaseViewModelFragment<T : BaseMvvmViewModel> : BaseFragment(), View.OnClickListener {

    /**ViewModel*/
    abstract fun getViewModelClass(): Class<T>

    /**
     * Throws if first read while detached; a failed init is retried on the next read.
     */
    protected val viewModel: T by lazy {
        activity?.run {
            ViewModelProvider(this).get(getViewModelClass())
        } ?: throw Exception("Invalid Activity")
    }


    override fun onClick(v: View?) {
    }
}
