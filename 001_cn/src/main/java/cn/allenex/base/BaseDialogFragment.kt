/*
 * Base for dialog fragments that logs the lifecycle callbacks it overrides under one fixed tag,
 * then hands each one to DialogFragment unchanged. onCreateView calls the beforeCreateView hook
 * first. It then either inflates the layout the subclass supplies or falls back to DialogFragment
 * when the id is negative. The class is also a click listener with an empty handler, so a subclass
 * can pass itself to views and override onClick.
 */
package cn.allenex.base

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import cn.allenex.base.log.LogUtils

abstract class BaseDialogFragment : DialogFragment(), View.OnClickListener {

    companion object {
        private const val TAG = "BaseDialogFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        LogUtils.d(TAG, "onCreateView")
        // Runs before any inflation, so a subclass can prepare state that its layout or the
        // fallback view depends on.
        beforeCreateView()
        // A negative layout id falls back to the default dialog view
        return getDialogLayoutResId().run {
            if (this < 0) {
                super.onCreateView(inflater, container, savedInstanceState)
            } else {
                // attachToRoot is false because the fragment machinery attaches the returned view
                // itself, and attaching it here too would add it twice.
                inflater.inflate(this, container, false)
            }
        }

    }

    /**
     * The default of -1 takes the fallback branch in onCreateView, so a subclass that does not
     * override this gets DialogFragment's own view.
     */
    open fun getDialogLayoutResId(): Int {
        return -1
    }


    /**
     * This hook is empty by default and is called once per onCreateView.
     */
    open fun beforeCreateView() {}


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        LogUtils.d(TAG, "onViewCreated")
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Empty on purpose so that clicks do nothing until a subclass overrides this, for example
     * after setting this fragment as a view's click listener.
     */
    override fun onClick(v: View?) {

    }

    override fun onAttachFragment(childFragment: Fragment) {
        LogUtils.d(TAG, "onAttachFragment")
        super.onAttachFragment(childFragment)
    }

    override fun onAttach(context: Context) {
        LogUtils.d(TAG, "onAttach")
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        LogUtils.d(TAG, "onCreate")
        super.onCreate(savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        LogUtils.d(TAG, "onActivityCreated")
        super.onActivityCreated(savedInstanceState)
    }

    override fun onLowMemory() {
        LogUtils.d(TAG, "onLowMemory")
        super.onLowMemory()
    }

    override fun onStart() {
        LogUtils.d(TAG, "onStart")
        super.onStart()
    }

    override fun onStop() {
        LogUtils.d(TAG, "onStop")
        super.onStop()
    }

    override fun onPause() {
        LogUtils.d(TAG, "onPause")
        super.onPause()
    }

    override fun onDetach() {
        LogUtils.d(TAG, "onDetach")
        super.onDetach()
    }

    override fun onDestroyView() {
        LogUtils.d(TAG, "onDestroyView")
        super.onDestroyView()
    }

    /**
     * This only adds a log line, and the Dialog itself is still built by DialogFragment.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        LogUtils.d(TAG, "onCreateDialog")
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onDestroy() {
        LogUtils.d(TAG, "onDestroy")
        super.onDestroy()
    }

    override fun onDismiss(dialog: DialogInterface) {
        LogUtils.d(TAG, "onDismiss")
        super.onDismiss(dialog)
    }

    override fun onCancel(dialog: DialogInterface) {
        LogUtils.d(TAG, "onCancel")
        super.onCancel(dialog)
    }
}
