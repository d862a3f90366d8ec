/*
 * Starts the example activity under Robolectric, clicks its second row and prints what the screen
 * shows: mvn -B -q -Pexample test (the README's command)
 */
package cn.allenex.example

import android.os.Looper
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MediumTypeExampleRun {

    @Test
    fun run() {
        val list = Robolectric.buildActivity(MediumTypeActivity::class.java).setup().get().list
        shadowOf(Looper.getMainLooper()).idle()
        println("Rows on screen:")
        for (index in 0 until list.childCount) {
            println("  " + (list.getChildAt(index) as TextView).text)
        }
        list.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        println("Toast after clicking row 2: " + ShadowToast.getTextOfLatestToast())
    }
}
