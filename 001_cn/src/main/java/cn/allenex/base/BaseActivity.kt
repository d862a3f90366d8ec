/*
 * Sets the layout and runs setup hooks in a fixed order in onCreate, and logs each lifecycle step
 * with the concrete class name. Subclasses override only the hooks they need.
 */
package cn.allenex.base

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import cn.allenex.base.log.LogUtils

abstract class BaseActivity : AppCompatActivity(), View.OnClickListener {
    companion object {
        private const val TAG = "BaseActivity"
    }

    /**
     * -1 means no layout: the activity then skips all four hooks below and must set its own
     * content.
     */
    open fun getActivityLayoutResId(): Int {
        return -1
    }

    open fun beforeSetContentView() {
    }

    open fun afterSetContentView() {
    }

    open fun initActivityView() {
    }

    open fun initActivityData() {
    }

    /**
     * A main-looper handler for subclasses to post UI work onto; it is created only on first use.
     */
    protected val mainHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtils.i(TAG,"$this onCreate")
        // Hooks run in this order: beforeSetContentView runs before the view exists,
        // afterSetContentView and initActivityView once it is inflated, and initActivityData last,
        // so data can be bound to the views.
        getActivityLayoutResId().run {
            if (this != -1) {
                beforeSetContentView()
                setContentView(this)
                afterSetContentView()

                initActivityView()

                initActivityData()
            }
        }
    }

    /**
     * Empty so subclasses can register this activity as a click listener and handle only the
     * clicks they care about.
     */
    override fun onClick(v: View?) {
    }

    /**
     * This is the only override that logs before calling super; the others log afterwards.
     */
    override fun onResume() {
        LogUtils.i(TAG,javaClass.simpleName + " onResume ")
        super.onResume()
    }

    override fun onRestart() {
        super.onRestart()
        LogUtils.i(TAG,javaClass.simpleName + " onRestart ")
    }

    override fun onStop() {
        super.onStop()
        LogUtils.i(TAG,javaClass.simpleName + " onStop ")
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        LogUtils.i(TAG,javaClass.simpleName + " onNewIntent ")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        LogUtils.i(TAG,javaClass.simpleName + " onSaveInstanceState ")
    }

    override fun onPause() {
        super.onPause()
        LogUtils.i(TAG,javaClass.simpleName + " onPause ")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LogUtils.i(TAG,javaClass.simpleName + " onConfigurationChanged " + newConfig.toString())
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.i(TAG,javaClass.simpleName + " onDestroy ")
    }

}
