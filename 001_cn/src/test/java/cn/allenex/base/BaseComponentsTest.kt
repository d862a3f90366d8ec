/*
 * Robolectric tests for the base Activity, Application, Fragment, DialogFragment and Service
 * classes. Small subclasses record which hooks run and in what order. Each test builds a component
 * through Robolectric's lifecycle controllers. It then checks the recorded calls, the log lines
 * under the base classes' tags, or the views and binders the base classes produce. The recording
 * lists live on each instance, so every new component starts empty.
 */
package cn.allenex.base

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class BaseComponentsTest {

    open class HookActivity : BaseActivity() {
        val calls = mutableListOf<String>()

        override fun onCreate(savedInstanceState: Bundle?) {
            // The AppCompat theme is applied before super.onCreate, so it is already set when the
            // base class's creation steps run.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
            super.onCreate(savedInstanceState)
        }

        override fun getActivityLayoutResId() = android.R.layout.simple_list_item_1
        /**
         * Each hook records whether the layout's text1 view exists yet, which shows whether it ran
         * before or after setContentView.
         */
        override fun beforeSetContentView() { calls += "before " + hasText() }
        override fun afterSetContentView() { calls += "after " + hasText() }
        override fun initActivityView() { calls += "view" }
        override fun initActivityData() { calls += "data" }
        private fun hasText() = findViewById<TextView>(android.R.id.text1) != null
    }

    class NoLayoutActivity : HookActivity() {
        /**
         * A layout id of -1 is expected to skip content setup and every hook, as the empty call
         * list below checks.
         */
        override fun getActivityLayoutResId() = -1
    }

    class TestApplication : BaseApplication()

    class RecordingFragment : BaseFragment() {
        val calls = mutableListOf<String>()
        override fun getLayoutResId() = android.R.layout.simple_list_item_1
        /**
         * Records whether the root passed in is the inflated layout itself, whose root view
         * carries the text1 id.
         */
        override fun initView(rootView: View) { calls += "view ${rootView.id == android.R.id.text1}" }
        override fun initData() { calls += "data" }
    }

    open class PlatformDialog : BaseDialogFragment()

    class LayoutDialog : PlatformDialog() {
        val calls = mutableListOf<String>()
        override fun beforeCreateView() { calls += "before" }
        /**
         * Recording here shows that the layout id is requested after beforeCreateView.
         */
        override fun getDialogLayoutResId(): Int {
            calls += "layout"
            return android.R.layout.simple_list_item_1
        }
    }

    open class PlainService : BaseService() {
        /**
         * Exposes mainHandler so a test can queue work that should be dropped on destroy.
         */
        fun post(runnable: Runnable) = mainHandler.post(runnable)
    }

    class BinderService : PlainService() {
        override fun needBinder() = true
    }

    @Test
    fun activitySetsLayoutAndRunsHooksInOrder() {
        val activity = Robolectric.buildActivity(HookActivity::class.java).setup().get()
        // Expected order: the before hook sees no text1 and the after hook does. View setup then
        // runs before data setup.
        assertEquals(listOf("before false", "after true", "view", "data"), activity.calls)
        // The base activity is expected to log the simple class name and onResume at INFO level.
        assertTrue(ShadowLog.getLogsForTag("BaseActivity")
            .any { it.type == Log.INFO && it.msg == "HookActivity onResume " })

        val noLayout = Robolectric.buildActivity(NoLayoutActivity::class.java).setup().get()
        assertEquals(emptyList<String>(), noLayout.calls)
    }

    @Test
    @Config(application = TestApplication::class)
    fun applicationSetsInstanceAndLogsActivities() {
        // With the test application configured, its instance field must point at the running
        // application.
        assertSame(RuntimeEnvironment.getApplication(), BaseApplication.instance)
        val activity = Robolectric.buildActivity(HookActivity::class.java).setup().get()
        assertTrue(ShadowLog.getLogsForTag("BaseApplication")
            .any { it.type == Log.DEBUG && it.msg == "onActivityCreated $activity" })
    }

    @Test
    fun fragmentInitsViewThenData() {
        val activity = Robolectric.buildActivity(HookActivity::class.java).setup().get()
        val fragment = RecordingFragment()
        // commitNow runs the transaction synchronously, so the fragment's hooks have run by the
        // next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        assertEquals(listOf("view true", "data"), fragment.calls)
    }

    @Test
    fun dialogFragmentUsesLayoutOrPlatformView() {
        val activity = Robolectric.buildActivity(HookActivity::class.java).setup().get()
        val dialog = LayoutDialog()
        dialog.showNow(activity.supportFragmentManager, "layout")
        assertEquals(listOf("before", "layout"), dialog.calls)
        // The layout's TextView becomes the fragment's view and sits inside the dialog's own
        // window.
        assertTrue(dialog.view is TextView)
        assertSame(dialog.view, dialog.requireDialog().findViewById(android.R.id.text1))

        val platform = PlatformDialog()
        platform.showNow(activity.supportFragmentManager, "platform")
        // Without a layout override no view is created, yet the platform dialog still shows.
        assertNull(platform.view)
        assertTrue(platform.requireDialog().isShowing)
    }

    @Test
    fun serviceBindsItselfAndDropsPostsOnDestroy() {
        val controller = Robolectric.buildService(BinderService::class.java).create()
        // With needBinder true, onBind returns a binder that wraps the service itself. The plain
        // service returns null.
        val binder = controller.get().onBind(Intent()) as BaseService.BaseServiceBinder<*>
        assertSame(controller.get(), binder.service)

        val plain = Robolectric.buildService(PlainService::class.java).create()
        assertNull(plain.get().onBind(Intent()))
        var ran = false
        // A runnable posted before destroy must not run when the main looper idles afterwards.
        plain.get().post { ran = true }
        plain.destroy()
        ShadowLooper.idleMainLooper()
        assertFalse(ran)
    }
}
