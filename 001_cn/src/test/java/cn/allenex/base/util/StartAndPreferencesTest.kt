/*
 * Robolectric tests for the start and bind extensions on Activity and Fragment, and for the
 * SharedPreferences helper. The targets are empty Activity and Service classes. Each sent intent
 * is checked for its component class and its key extra, read back through the shadowed activity
 * and application. Fragment calls go through the host activity, so a fragment that is not attached
 * is expected to do nothing or return null.
 */
package cn.allenex.base.util

import android.app.Activity
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartAndPreferencesTest {

    class TargetActivity : Activity()

    class TargetService : Service() {
        override fun onBind(intent: Intent?): IBinder? = null
    }

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {}
        override fun onServiceDisconnected(name: ComponentName?) {}
    }

    private val extras = Bundle().apply { putString("key", "value") }

    /**
     * Checks that the intent targets the given class and carries the key from the extras bundle.
     */
    private fun Intent.assertTarget(target: Class<*>) {
        assertEquals(target.name, component?.className)
        assertEquals("value", getStringExtra("key"))
    }

    @Test
    fun contextStartsActivitiesAndServices() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // finishCurrent false keeps the caller open. The call without it finishes the activity, so
        // the default is to finish.
        activity.startActivity(TargetActivity::class.java, extras, finishCurrent = false)
        shadowOf(activity).nextStartedActivity.assertTarget(TargetActivity::class.java)
        assertFalse(activity.isFinishing)
        activity.startActivity(TargetActivity::class.java, extras)
        shadowOf(activity).nextStartedActivity.assertTarget(TargetActivity::class.java)
        assertTrue(activity.isFinishing)

        // Robolectric records a bind among the started services as well.
        val services = shadowOf(activity.application)
        val started = activity.startService(TargetService::class.java, extras)
        started.assertTarget(TargetService::class.java)
        assertEquals(listOf(started), services.allStartedServices)
        services.clearStartedServices()
        // A bind alone is recorded once among started services and adds its connection to the
        // bound list.
        activity.bindService(TargetService::class.java, connection, extras).assertTarget(TargetService::class.java)
        assertEquals(1, services.allStartedServices.size)
        assertEquals(listOf(connection), services.boundServiceConnections)
        // Only started services are cleared here. startAndBindService then counts twice among
        // started services, once for the start and once for the bind. The bound list holds the
        // earlier connection plus this one.
        services.clearStartedServices()
        activity.startAndBindService(TargetService::class.java, connection, extras).assertTarget(TargetService::class.java)
        assertEquals(2, services.allStartedServices.size)
        assertEquals(2, services.boundServiceConnections.size)
    }

    @Test
    fun fragmentStartsThroughItsActivity() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Fragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "f").commitNow()
        fragment.startActivity(TargetActivity::class.java, extras)
        shadowOf(activity).nextStartedActivity.assertTarget(TargetActivity::class.java)
        // startActivity from a fragment also finishes its host activity by default.
        assertTrue(activity.isFinishing)
        // Each fragment call returns the intent it sent, and !! fails the test if one comes back
        // null.
        fragment.startService(TargetService::class.java, extras)!!.assertTarget(TargetService::class.java)
        fragment.bindService(TargetService::class.java, connection, extras)!!.assertTarget(TargetService::class.java)
        fragment.startAndBindService(TargetService::class.java, connection)!!

        val detached = Fragment()
        // Without a host activity, startActivity must not throw and the other calls return null.
        detached.startActivity(TargetActivity::class.java)
        assertNull(detached.startService(TargetService::class.java))
        assertNull(detached.bindService(TargetService::class.java, connection))
        assertNull(detached.startAndBindService(TargetService::class.java, connection))
    }

    @Test
    fun preferencesRoundTripPerFile() {
        val context = RuntimeEnvironment.getApplication()
        // Writes without spName go to one default file and writes with spName other go to another,
        // so the same key holds a and b separately.
        SharedPreferencesUtils.setSpString(context, "name", "a")
        SharedPreferencesUtils.setSpBoolean(context, "on", true)
        SharedPreferencesUtils.setSpString(context, "name", "b", spName = "other")
        assertEquals("a", SharedPreferencesUtils.getSpString(context, "name", null))
        assertEquals("b", SharedPreferencesUtils.getSpString(context, "name", null, spName = "other"))
        assertTrue(SharedPreferencesUtils.getSpBoolean(context, "on", false))
        assertFalse(SharedPreferencesUtils.getSpBoolean(context, "on", false, spName = "other"))
        // A key that was never written returns the supplied default.
        assertEquals("none", SharedPreferencesUtils.getSpString(context, "missing", "none"))
    }
}
