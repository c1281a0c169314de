package dordenex.qrlager

import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun startLegtDatenbankAnUndZeigtKeinLager() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        assertEquals(
            activity.getString(R.string.titel_no_lager),
            activity.findViewById<TextView>(R.id.MAIN_ListTitel).text.toString()
        )
        val cursor = DBHelper(activity).readableDatabase.rawQuery(
            "SELECT name FROM sqlite_master WHERE type = 'table' AND name IN ('lager', 'produkt', 'bestand')", null
        )
        assertEquals(3, cursor.count)
        cursor.close()
    }
}
