/*
 * Base for content fragments that inflates a layout the subclass must provide and then runs two
 * setup hooks in a fixed order. Lifecycle flows through onCreateView, which inflates
 * getLayoutResId(). onViewCreated then passes the inflated root to initView and calls initData
 * after it. Each overridden callback calls super first and then logs the concrete subclass name,
 * so logs from different fragments can be told apart under the shared tag.
 */
package cn.allenex.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import cn.allenex.base.log.LogUtils

abstract class BaseFragment : Fragment() {

    companion object {
        private const val TAG = "BaseFragment"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogUtils.i(TAG, "${this::class.java.simpleName} onViewCreated")
        // initView runs before initData, so data loading can assume the views found from rootView
        // are already bound.
        initView(view)
        initData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        LogUtils.i(TAG, "${this::class.java.simpleName} onCreateView")
        // Unlike the dialog base, there is no fallback here, so getLayoutResId must return a real
        // layout id or inflation fails.
        return inflater.inflate(getLayoutResId(), container, false)
    }

    /**
     * This is the only member a subclass is forced to implement.
     */
    abstract fun getLayoutResId(): Int

    /**
     * rootView is the view returned from onCreateView, and the hook is empty by default.
     */
    open fun initView(rootView: View) {

    }

    open fun initData() {


    }

    override fun onStart() {
        super.onStart()
        LogUtils.i(TAG, "${this::class.java.simpleName} onStart")
    }


    override fun onResume() {
        super.onResume()
        LogUtils.i(TAG, "${this::class.java.simpleName} onResume")
    }

    override fun onLowMemory() {
        super.onLowMemory()
        LogUtils.i(TAG, "${this::class.java.simpleName} onLowMemory")
    }

    /**
     * hidden is true when the fragment is hidden through a transaction and false when it is shown
     * again, and the value is written into the log line.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        LogUtils.i(TAG, "${this::class.java.simpleName} onHiddenChanged $hidden")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        LogUtils.i(TAG, "${this::class.java.simpleName} onAttach")
    }

    override fun onPause() {
        super.onPause()
        LogUtils.i(TAG, "${this::class.java.simpleName} onPause")
    }

    override fun onStop() {
        super.onStop()
        LogUtils.i(TAG, "${this::class.java.simpleName} onStop")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LogUtils.i(TAG, "${this::class.java.simpleName} onDestroyView")


    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.i(TAG, "${this::class.java.simpleName} onDestroy")
    }

    override fun onDetach() {
        super.onDetach()
        LogUtils.i(TAG, "${this::class.java.simpleName} onDetach")
    }

    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)

        LogUtils.i(TAG, "${this::class.java.simpleName} onAttachFragment")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtils.i(TAG, "${this::class.java.simpleName} onCreate")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        LogUtils.i(TAG, "${this::class.java.simpleName} onActivityCreated")
    }

}
