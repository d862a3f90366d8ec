/*
 * Robolectric tests for notification channels, for posting and cancelling, and for the
 * permission-checked posting path. A small data class supplies channel settings derived from the
 * channel id. Results are read back through the shadowed NotificationManager. The last test lowers
 * the platform version to check the path taken before the notification permission existed.
 */
package cn.allenex.base.notification

import android.Manifest
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.os.Build
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class NotificationUtilsTest {

    /**
     * Name, importance and description default from channelId, so news gives Name news and About
     * news.
     */
    data class Type(
        override val channelId: String,
        override val channelTypeName: String = "Name $channelId",
        override val channelImportance: Int = NotificationManager.IMPORTANCE_HIGH,
        override val channelDescription: String = "About $channelId"
    ) : INotificationChannelType

    private val context = RuntimeEnvironment.getApplication()
    private val manager = context.getSystemService(NotificationManager::class.java)
    private val icon = android.R.drawable.ic_dialog_info

    @Test
    fun channelIsCreatedOnceFromType() {
        assertEquals("news", NotificationUtils.createNotificationChannel(context, Type("news")))
        val channel = manager.getNotificationChannel("news")
        assertEquals("Name news", channel.name)
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.importance)
        assertEquals("About news", channel.description)
        // After the channel is deleted, a second create still returns the id but does not recreate
        // the channel.
        manager.deleteNotificationChannel("news")
        assertEquals("news", NotificationUtils.createNotificationChannel(context, Type("news")))
        assertNull(manager.getNotificationChannel("news"))
    }

    @Test
    fun notificationsArePostedWithIdsAndCancelled() {
        val first = NotificationUtils.showNotification(context, Type("post"), "T", "C", smallIcon = icon)!!
        val posted = shadowOf(manager).getNotification(first)
        assertEquals("T", posted.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("C", posted.extras.getString(Notification.EXTRA_TEXT))
        assertEquals("post", posted.channelId)
        // Without designatedId, each new id follows on from the previous one, here first + 1.
        // designatedId 99 is used as given.
        assertEquals(first + 1, NotificationUtils.showNotification(context, Type("post"), "T", "C", smallIcon = icon))
        assertEquals(99, NotificationUtils.showNotification(context, Type("post"), "T", "C", smallIcon = icon, designatedId = 99))
        // Cancelling 99 removes only that notification.
        NotificationUtils.cancelNotification(context, 99)
        assertNull(shadowOf(manager).getNotification(99))
        assertNotNull(shadowOf(manager).getNotification(first))
    }

    @Test
    fun permissionCheckRequestsOrPosts() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var requested = false
        var postedId: Int? = null
        val show = {
            NotificationUtils.showNotificationWithCheckPermission(activity, Type("check"), { requested = true },
                "T", "C", smallIcon = icon, designatedId = 7) { postedId = it }
        }
        // Without POST_NOTIFICATIONS granted, the request callback runs and nothing is posted or
        // reported.
        show()
        assertEquals(true, requested)
        assertEquals(0, shadowOf(manager).size())
        assertNull(postedId)

        requested = false
        // Once the permission is granted, the notification posts under id 7 and that id reaches
        // the success callback, with no request.
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        show()
        assertEquals(false, requested)
        assertEquals(7, postedId)
        assertNotNull(shadowOf(manager).getNotification(7))

        postedId = null
        shadowOf(context).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val sdk = Build.VERSION.SDK_INT
        // S_V2 is API 32, before POST_NOTIFICATIONS became a runtime permission, so even a denied
        // permission must post without a request. SDK_INT is restored in finally so later tests
        // see the real value.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.S_V2)
        try { show() } finally { ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk) }
        assertEquals(false, requested)
        assertEquals(7, postedId)
    }
}
