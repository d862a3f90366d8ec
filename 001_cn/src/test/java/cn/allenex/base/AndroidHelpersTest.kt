/*
 * Robolectric tests for small Android helpers: toast utilities in three places, medium-type
 * lookup, dp conversion, the default X.509 trust manager and the debuggable check. Each test
 * drives a helper with the runtime application context and reads the result back through
 * Robolectric, such as the latest toast or the system display density. The toast assertions depend
 * on call order, since each one reads only the most recent toast.
 */
package cn.allenex.base

import android.content.pm.ApplicationInfo
import android.content.res.Resources
import android.os.Looper
import android.widget.Toast
import cn.allenex.base.file.medium.MediumType
import cn.allenex.base.net.DefaultX509TrustManager
import cn.allenex.base.util.dp
import cn.melvono.base.view.ToastUtil
import cn.melvono.util.SystemUtils
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AndroidHelpersTest {

    private val context = RuntimeEnvironment.getApplication()

    // A certificate that signs itself and that no platform store trusts
    private val selfSigned = """
        -----BEGIN CERTIFICATE-----
        MIIBNzCB3aADAgECAghSPfWmIuReqDAKBggqhkjOPQQDAjAPMQ0wCwYDVQQDEwRz
        ZWxmMCAXDTI2MTIxODEyMjM1NloYDzIxMjYxMTI0MTIyMzU2WjAPMQ0wCwYDVQQD
        EwRzZWxmMFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEEYWFl/D/AfXDH71tsM7O
        ehR/fd4OApk0MR8MsuRdzUp48nT5QE6m/THqzuM0VY8dgfloNNw8GZ2C7ocKlkD7
        IaMhMB8wHQYDVR0OBBYEFKG6hDbXL1o0iSNg7WlylVnhm+BWMAoGCCqGSM49BAMC
        A0kAMEYCIQC9eBSUNYZUOSbL9pmWaEyFZigvUhDrdIWG7kilhEn5VwIhAP3MFDcO
        cR95oewwVDu97l2fA27c8bjoz24PGfzB7kc8
        -----END CERTIFICATE-----
    """.trimIndent()

    /**
     * Checks both the text and the duration of the newest toast. Duration defaults to
     * LENGTH_SHORT, so only the toastLong check has to pass one.
     */
    private fun assertLatestToast(text: String, duration: Int = Toast.LENGTH_SHORT) {
        assertEquals(text, ShadowToast.getTextOfLatestToast())
        assertEquals(duration, ShadowToast.getLatestToast().duration)
    }

    @Test
    fun toastsShowTextFromAnyThread() {
        cn.allenex.base.view.ToastUtils.showToast(context, "view")
        assertLatestToast("view")
        ToastUtils.showToast(context, "base")
        assertLatestToast("base")
        ToastUtil.toastShort(context, "short")
        assertLatestToast("short")
        ToastUtil.toastLong(context, "long")
        assertLatestToast("long", Toast.LENGTH_LONG)
        // The string resource id is resolved against the context, here to the text Audio.
        ToastUtil.toastShort(context, R.string.medium_type_audio)
        assertLatestToast("Audio")

        // A null context must show nothing. A toast from a worker thread must wait for the main
        // looper, so the count stays the same until idle runs the posted toast.
        val shown = ShadowToast.shownToastCount()
        ToastUtil.toastShort(null, "none")
        ToastUtil.toastShort(null, R.string.medium_type_audio)
        Thread { ToastUtil.toastShort(context, "background") }.apply { start(); join() }
        assertEquals(shown, ShadowToast.shownToastCount())
        shadowOf(Looper.getMainLooper()).idle()
        assertLatestToast("background")
    }

    @Test
    fun mediumTypesResolveByKeyAndName() {
        assertEquals("Video", context.getString(MediumType.getTypeByKey("video").mediumNameStrResId))
        assertEquals(MediumType.EVALUATION, MediumType.getTypeByKey("evaluation"))
        // Null and unrecognised keys both fall back to UNKNOWN rather than failing.
        assertEquals(MediumType.UNKNOWN, MediumType.getTypeByKey(null))
        assertEquals(MediumType.UNKNOWN, MediumType.getTypeByKey("x"))
        assertEquals("Unknown", context.getString(MediumType.UNKNOWN.mediumNameStrResId))
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    fun dpScalesWithDensity() {
        assertEquals(3f, Resources.getSystem().displayMetrics.density)
        assertEquals(6f, 2f.dp())
    }

    @Test
    fun trustManagerRejectsUntrustedChain() {
        // The PEM text is parsed into a certificate so that a chain of one untrusted certificate
        // can be offered.
        val certificate = CertificateFactory.getInstance("X.509")
            .generateCertificate(selfSigned.byteInputStream()) as X509Certificate
        val manager = DefaultX509TrustManager()
        // The manager must throw rather than accept the chain, yet still report a non-empty list
        // of accepted issuers.
        assertThrows(CertificateException::class.java) {
            manager.checkServerTrusted(arrayOf(certificate), "ECDHE_ECDSA")
        }
        assertTrue(manager.acceptedIssuers!!.isNotEmpty())
    }

    @Test
    fun debugFollowsApplicationFlag() {
        // The debuggable bit is set and then cleared on the live application info, and isDebug
        // must follow each change.
        context.applicationInfo.flags = context.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        assertTrue(SystemUtils.isDebug(context))
        context.applicationInfo.flags = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE.inv()
        assertFalse(SystemUtils.isDebug(context))
    }
}
