package dordenex.qrlager

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Not a test: the README's start command (mvn test -Dtest=AppStart; surefire leaves it out
 * otherwise). Starts the launcher activity that the manifest names under Robolectric and prints
 * the texts that its screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val klasse = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(klasse, intent).setup().get()
        println("Gestartet: ${klasse.name}")
        zeige(activity.window.decorView)
    }

    private fun zeige(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) println("  ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) zeige(view.getChildAt(i))
    }
}
