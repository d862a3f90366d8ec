/*
 * Robolectric tests that run MVP and MVVM activities and fragments through their lifecycle. The
 * tests check the order in which presenters and view models receive callbacks. Each Recorder and
 * RecordingViewModel appends a tagged entry to the shared companion log, and each lifecycle test
 * compares that log with an exact expected list. The fragment test instead checks that fragments
 * and dialogs resolve the same view model instance as their host activity.
 */
package cn.melvono.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cn.melvono.base.mvp.BaseMvpActivity
import cn.melvono.base.mvp.IMvpPresent
import cn.melvono.base.mvp.IMvpView
import cn.melvono.base.mvvm.BaseMvvmViewModel
import cn.melvono.base.mvvm.BaseViewModelDialogFragment
import cn.melvono.base.mvvm.BaseViewModelFragment
import cn.melvono.base.mvvm.BaseViewModelWithBindingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MvpMvvmTest {

    companion object {
        /**
         * Static, so it is shared by every test in the class; each log-based test clears it first
         * so entries from earlier tests do not leak in.
         */
        val log = mutableListOf<String>()
    }

    /**
     * Records every presenter callback under its name so that the callback order across several
     * presenters can be compared as strings.
     */
    class Recorder<V : IMvpView<V>>(private val name: String) : IMvpPresent<V> {
        override fun onMvpPresentCreate(view: V?, savedInstanceState: Bundle?) {
            // Logs the view's simple class name, for example "SupportView" or "SingleMvpActivity";
            // a null view would log "null".
            log += "$name create ${view?.javaClass?.simpleName}"
        }
        override fun onMvpPresentStart() { log += "$name start" }
        override fun onMvpPresentStop() { log += "$name stop" }
        override fun onMvpPresentDestroy() {
            log += "$name destroy"
            // The expected logs put each detach right after its destroy, and this override records
            // destroy before delegating to super.
            super.onMvpPresentDestroy()
        }
        override fun detachView() { log += "$name detach" }
    }

    class SupportView : IMvpView<SupportView> {
        override val mvpPresent = Recorder<SupportView>("support")
        override fun getInstance() = this
    }

    abstract class ThemedMvpActivity : BaseMvpActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            // The AppCompat theme has to be set before super.onCreate so the AppCompat activity is
            // created with a compatible theme under Robolectric.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
            super.onCreate(savedInstanceState)
        }
        /**
         * Returns the activity itself, so presenters receive it as their view and log its concrete
         * class name.
         */
        override fun getInstance() = this
    }

    class SingleMvpActivity : ThemedMvpActivity() {
        /**
         * Expected to start, stop and destroy after the support view's presenter.
         */
        override val mvpPresent = Recorder<BaseMvpActivity>("main")
        override fun getSupportMvpViews() = listOf(SupportView())
    }

    class ListMvpActivity : ThemedMvpActivity() {
        /**
         * The name "ignored" never appears in the expected log, which shows that the presenter
         * list replaces this single presenter.
         */
        override val mvpPresent = Recorder<BaseMvpActivity>("ignored")
        /**
         * List order is the callback order: every event reaches "a" before "b", and each
         * presenter's destroy is paired with its own detach.
         */
        override val mvpPresents: List<IMvpPresent<BaseMvpActivity>> = listOf(Recorder("a"), Recorder("b"))
    }

    class RecordingViewModel(val origin: String) : BaseMvvmViewModel() {
        override fun onActivityCreate(savedInstanceState: Bundle?) { log += "vm create" }
        override fun onActivityStart() { log += "vm start" }
        override fun onActivityResume() { log += "vm resume" }
        override fun onActivityStop() { log += "vm stop" }
        override fun onActivityDestroy() { log += "vm destroy" }
    }

    class MvvmActivity : BaseViewModelWithBindingActivity<RecordingViewModel>() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
            super.onCreate(savedInstanceState)
        }
        override fun getViewModelClass() = RecordingViewModel::class.java
        /**
         * RecordingViewModel has no no-arg constructor, so it must be built here; the "factory"
         * origin lets the test confirm that this factory was used.
         */
        override fun getViewModelFactory() = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>) = RecordingViewModel("factory") as T
        }
        fun vm() = viewModel
    }

    class VmFragment : BaseViewModelFragment<RecordingViewModel>() {
        override fun getViewModelClass() = RecordingViewModel::class.java
        override fun getLayoutResId() = android.R.layout.simple_list_item_1
        fun vm() = viewModel
    }

    class VmDialogFragment : BaseViewModelDialogFragment<RecordingViewModel>() {
        override fun getViewModelClass() = RecordingViewModel::class.java
        fun vm() = viewModel
    }

    @Test
    fun presenterFollowsActivityAfterSupportViews() {
        log.clear()
        // setup() takes the activity through create, start and resume, and the chained calls then
        // pause, stop and destroy it.
        Robolectric.buildActivity(SingleMvpActivity::class.java).setup().pause().stop().destroy()
        assertEquals(listOf(
            "support create SupportView", "main create SingleMvpActivity",
            "support start", "main start", "support stop", "main stop",
            "support destroy", "support detach", "main destroy", "main detach"), log)
    }

    @Test
    fun presenterListWinsOverSinglePresenter() {
        log.clear()
        Robolectric.buildActivity(ListMvpActivity::class.java).setup().pause().stop().destroy()
        assertEquals(listOf(
            "a create ListMvpActivity", "b create ListMvpActivity", "a start", "b start",
            "a stop", "b stop", "a destroy", "a detach", "b destroy", "b detach"), log)
    }

    @Test
    fun viewModelGetsLifecycleAndToastsWhileResumed() {
        log.clear()
        val controller = Robolectric.buildActivity(MvvmActivity::class.java).setup()
        assertEquals("factory", controller.get().vm().origin)
        controller.get().vm().toast("hi")
        // Drains pending main-looper work before the latest toast text is read.
        ShadowLooper.idleMainLooper()
        assertEquals("hi", ShadowToast.getTextOfLatestToast())
        controller.pause().stop().destroy()
        // There is no pause entry because RecordingViewModel overrides no pause callback.
        assertEquals(listOf("vm create", "vm start", "vm resume", "vm stop", "vm destroy"), log)
    }

    @Test
    fun fragmentsShareActivityViewModel() {
        val activity = Robolectric.buildActivity(MvvmActivity::class.java).setup().get()
        val fragment = VmFragment()
        val dialog = VmDialogFragment()
        // Reading viewModel before the fragment is attached to an activity is expected to throw.
        assertThrows(Exception::class.java) { fragment.vm() }
        assertThrows(Exception::class.java) { dialog.vm() }
        // commitNow attaches both fragments synchronously; the dialog is added by tag without a
        // container.
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment).add(dialog, "dialog").commitNow()
        // assertSame requires the identical instance, which means the view model is scoped to the
        // host activity.
        assertSame(activity.vm(), fragment.vm())
        assertSame(activity.vm(), dialog.vm())
    }
}
