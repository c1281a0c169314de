package dordenex.qrlager

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Lays the list out and gives its item views, as the screen shows them. */
fun zeilen(activity: Activity): List<View> {
    shadowOf(Looper.getMainLooper()).idle()
    val liste = activity.findViewById<RecyclerView>(R.id.MAIN_Liste)
    liste.measure(
        View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY)
    )
    liste.layout(0, 0, 1080, 4000)
    return (0 until liste.childCount).map { liste.getChildAt(it) }
}

fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

fun titel(activity: Activity) = text(activity.window.decorView, R.id.MAIN_ListTitel)

/** The dialog shown last, once the main looper has run what was posted. */
fun dialog(): AlertDialog {
    shadowOf(Looper.getMainLooper()).idle()
    return ShadowDialog.getLatestDialog() as AlertDialog
}

fun meldung(dialog: AlertDialog) = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()

fun klicke(dialog: AlertDialog, knopf: Int) {
    dialog.getButton(knopf).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}
