/*
 * Base activity that obtains its ViewModel lazily and forwards each lifecycle callback to it after
 * the super call. While the activity is resumed, it shows the ViewModel's toast messages.
 * Subclasses name the ViewModel class and may supply a factory.
 */
package cn.melvono.base.mvvm

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import cn.melvono.base.view.ToastUtil
import cn.allenex.base.BaseActivity

abstract class BaseViewModelActivity<T : BaseMvvmViewModel> : BaseActivity() {

    abstract fun getViewModelClass(): Class<T>

    open fun getViewModelFactory(): ViewModelProvider.Factory? {
        return null
    }

    /**
     * The ViewModel is created on first access, which happens in onCreate at the latest.
     * ViewModelProvider keeps the same instance across configuration changes of this activity and
     * uses the factory only when one is given.
     */
    protected val viewModel: T by lazy {
        getViewModelFactory()?.let {
            ViewModelProvider(
                this,
                it
            )[getViewModelClass()]
        } ?: ViewModelProvider(this)[getViewModelClass()]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.onActivityCreate(savedInstanceState)
        // One collector of toast messages for the activity's life; lifecycleScope ends it at
        // destroy. Collection pauses whenever the activity is not resumed, but the subscriber
        // stays registered. Emits made during that time wait instead of being dropped.
        lifecycleScope.launchWhenResumed {
            viewModel.toastMsg.collect {
                ToastUtil.toastShort(applicationContext, it)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        viewModel.onActivityStart()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onActivityResume()
    }

    override fun onRestart() {
        super.onRestart()
        viewModel.onActivityRestart()
    }

    override fun onStop() {
        super.onStop()
        viewModel.onActivityStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.onActivityDestroy()
    }
}
