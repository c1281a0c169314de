/*
 * Drives MainActivity under Robolectric through scans, menu items, row taps and dialogs, then
 * checks the title, the list rows and the database. The helpers write stock straight through
 * DBHelper. They pass scan results back the way the scanner returns them, and they read rows and
 * dialogs through the shared test helpers. After each user step the main looper is idled, so
 * posted dialogs, fragments and list updates exist before any assertion runs. The test names use
 * two list modes. Liste0 shows the products of the current lager, and Liste1 shows the lagers that
 * hold the current product. The menu's overviews list all lagers or all products.
 */
package dordenex.qrlager

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ArrayAdapter
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatSpinner
import androidx.fragment.app.DialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * A getter, so each use fetches the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Built on first use. The activity's changes show up through it, so tests can assert on stored
     * stock as well as on the screen.
     */
    private val db by lazy { DBHelper(app) }
    /**
     * Set in setUp. One test replaces it to start the activity again.
     */
    private lateinit var main: ActivityController<MainActivity>
    /**
     * A getter, so it follows main after recreate() or after main is replaced.
     */
    private val activity get() = main.get()

    @Before
    fun setUp() {
        // setup() takes the activity through create, start and resume, so its menu and list are
        // ready.
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    /**
     * Names that do not exist yet are created as entries before any stock is added.
     */
    private fun lagere(lager: String, produkt: String, menge: Int) {
        val lagerId = db.getItemId(true, lager)
        val produktId = db.getItemId(false, produkt)
        repeat(menge) { db.addBestand(lagerId, produktId) }
    }

    private fun neuGezeigt() {
        // Pausing and resuming makes the activity show its list again, so it reflects stock that
        // lagere wrote behind its back.
        main.pause().resume()
    }

    // Presses the FAB and hands the activity the scanner's result Intent (null: cancelled) as the
    // scan activity returns it; the activity is paused while the scanner runs.
    private fun scanne(code: String?) {
        activity.findViewById<View>(R.id.fab).performClick()
        // The FAB must have started the scanner for a result. Its intent is what receiveResult
        // matches the answer to.
        val gestartet = shadowOf(activity).nextStartedActivityForResult
        main.pause()
        shadowOf(activity).receiveResult(
            gestartet.intent,
            if (code == null) Activity.RESULT_CANCELED else Activity.RESULT_OK,
            code?.let { Intent().putExtra("SCAN_RESULT", it) }
        )
        main.resume()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * One string per visible row, in screen order, for example "Nägel Bestand: 1".
     */
    private fun liste() = zeilen(activity).map { "${text(it, R.id.ITEM_Name)} ${text(it, R.id.ITEM_Menge)}" }

    /**
     * Throws if no row carries that name.
     */
    private fun zeile(name: String) = zeilen(activity).first { text(it, R.id.ITEM_Name) == name }

    private fun menu(id: Int) {
        // Runs the activity's options-menu handling for that id.
        shadowOf(activity).clickMenuItem(id)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun aktion(): AlertDialog {
        // Idles first so that a pending fragment transaction showing the dialog has been
        // committed.
        shadowOf(Looper.getMainLooper()).idle()
        // The action dialog is a DialogFragment found by its tag. The cast fails if it is not
        // showing.
        val fragment = activity.supportFragmentManager.findFragmentByTag("AktionDialog") as DialogFragment
        return fragment.requireDialog() as AlertDialog
    }

    private fun drueckeInAktion(knopf: Int) {
        aktion().findViewById<View>(knopf)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Sets the amount in the number picker and confirms it, as a user would.
     */
    private fun waehleMenge(menge: Int) {
        val dialog = dialog()
        dialog.findViewById<NumberPicker>(R.id.NUMMER_picker)!!.value = menge
        klicke(dialog, DialogInterface.BUTTON_POSITIVE)
    }

    private fun waehleLager(name: String) {
        val dialog = dialog()
        val spinner = dialog.findViewById<AppCompatSpinner>(R.id.LAGER_Spinner)!!
        @Suppress("UNCHECKED_CAST")
        spinner.setSelection((spinner.adapter as ArrayAdapter<String>).getPosition(name))
        klicke(dialog, DialogInterface.BUTTON_POSITIVE)
    }

    /**
     * An empty name becomes 0, so bestand("", "Schrauben") sums Schrauben over all lagers.
     * getItemId creates any name that is unknown.
     */
    private fun bestand(lager: String, produkt: String) =
        db.getBestand(if (lager.isEmpty()) 0 else db.getItemId(true, lager), if (produkt.isEmpty()) 0 else db.getItemId(false, produkt))

    @Test
    fun startLegtDatenbankAnUndZeigtKeinLager() {
        // Without a current lager the title shows the no-lager text.
        assertEquals(app.getString(R.string.titel_no_lager), titel(activity))
        // sqlite_master lists the database's tables. A count of 3 means all three were created at
        // start.
        val cursor = db.readableDatabase.rawQuery(
            "SELECT name FROM sqlite_master WHERE type = 'table' AND name IN ('lager', 'produkt', 'bestand')", null
        )
        assertEquals(3, cursor.count)
        cursor.close()
    }

    @Test
    fun lagerScanMachtLagerAktuellUndZeigtSeineProdukte() {
        lagere("Keller", "Schrauben", 2)
        lagere("Keller", "Nägel", 1)
        lagere("Garage", "Dübel", 1)

        scanne("QRL#lager#Keller")
        assertEquals("Keller", titel(activity))
        assertEquals(listOf("Nägel Bestand: 1", "Schrauben Bestand: 2"), liste())

        // An unknown lager is created by the scan, which makes a third entry, and it has no
        // products.
        scanne("QRL#lager#Dachboden")
        assertEquals("Dachboden", titel(activity))
        assertEquals(3L, db.countEintraege(true))
        assertEquals(emptyList<String>(), liste())
    }

    @Test
    fun lagerScanOeffnetInListe1DieAktionUndFuehrtAusDenUebersichtenZuListe0() {
        lagere("Keller", "Schrauben", 2)
        lagere("Garage", "Dübel", 1)
        // The product overview followed by a tap on Schrauben shows Liste1 for Schrauben. A lager
        // scan there asks about Schrauben in Keller instead of switching lists.
        neuGezeigt()
        menu(R.id.action_produkte)
        zeile("Schrauben").performClick()

        scanne("QRL#lager#Keller")
        assertEquals("Schrauben", text(aktion().window!!.decorView, R.id.AKTION_Titel))
        assertEquals(
            app.getString(R.string.aktion_frage, app.getString(R.string.bestand_lager, "Keller")),
            text(aktion().window!!.decorView, R.id.AKTION_Text)
        )

        aktion().dismiss()
        // From the lager overview, a lager scan switches to that lager's Liste0.
        menu(R.id.action_lager)
        scanne("QRL#lager#Garage")
        assertEquals("Garage", titel(activity))
        assertEquals(listOf("Dübel Bestand: 1"), liste())
    }

    @Test
    fun produktScanOhneLagerBietetEinenLagerScanAn() {
        scanne("QRL#produkt#Schrauben")

        val frage = dialog()
        assertEquals(app.getString(R.string.titel_no_lager), meldung(frage))
        // Confirming the question starts the scanner again, and the scanned product has not been
        // created.
        klicke(frage, DialogInterface.BUTTON_POSITIVE)

        assertEquals("com.google.zxing.client.android.SCAN", shadowOf(activity).nextStartedActivityForResult.intent.action)
        assertEquals(0L, db.countEintraege(false))
    }

    @Test
    fun produktScanInListe0LagertNeuesEinOderOeffnetDieAktion() {
        lagere("Keller", "Schrauben", 2)
        neuGezeigt()

        // An unknown product in Liste0 first asks for an amount, here 3. A known product opens the
        // action dialog instead.
        scanne("QRL#produkt#Nägel")
        waehleMenge(3)
        assertEquals(listOf("Nägel Bestand: 3", "Schrauben Bestand: 2"), liste())

        scanne("QRL#produkt#Schrauben")
        assertEquals("Schrauben", text(aktion().window!!.decorView, R.id.AKTION_Titel))
    }

    @Test
    fun produktScanAusDerUebersichtZeigtListe1UndEinZweiterScanHandelt() {
        lagere("Keller", "Schrauben", 2)
        lagere("Garage", "Nägel", 1)
        neuGezeigt()
        menu(R.id.action_produkte)

        // The first scan from the overview only switches to Liste1. Scanning the same product
        // again opens its action dialog.
        scanne("QRL#produkt#Schrauben")
        assertEquals("Schrauben", titel(activity))
        assertEquals(listOf("Keller Bestand: 2"), liste())
        scanne("QRL#produkt#Schrauben")
        assertEquals("Schrauben", text(aktion().window!!.decorView, R.id.AKTION_Titel))
        aktion().dismiss()

        menu(R.id.action_produkte)
        // Leim has no stock, so its Liste1 is empty, and the second scan asks whether to add it to
        // a lager.
        scanne("QRL#produkt#Leim")
        assertEquals(listOf("Leim", "[]"), listOf(titel(activity), liste().toString()))
        scanne("QRL#produkt#Leim")
        assertEquals(app.getString(R.string.produkt_plus_lager_frage, "Leim"), meldung(dialog()))
    }

    @Test
    fun abgebrochenerOderFremderScanMeldetSichNur() {
        lagere("Keller", "Schrauben", 1)
        neuGezeigt()

        scanne(null)
        assertEquals(app.getString(R.string.scan_cancelled), ShadowToast.getTextOfLatestToast())
        scanne("https://example.org/lager")
        assertEquals(app.getString(R.string.scan_no_qrl_code), ShadowToast.getTextOfLatestToast())
        // Clears the previous toast, which had the same text, so the next assertion can only pass
        // on a new toast.
        ShadowToast.reset()
        scanne("QRL#kiste#Regal")
        assertEquals(app.getString(R.string.scan_no_qrl_code), ShadowToast.getTextOfLatestToast())

        // None of these scans created an entry or changed the stock.
        assertEquals(listOf(1L, 1L), listOf(db.countEintraege(true), db.countEintraege(false)))
        assertEquals(listOf("Schrauben Bestand: 1"), liste())
    }

    @Test
    fun plusLagertEinUndFragtOhneLagerZuerstNachDemLager() {
        lagere("Keller", "Schrauben", 1)
        lagere("Garage", "Nägel", 1)
        scanne("QRL#lager#Keller")

        zeile("Schrauben").performClick()
        // In Liste0, plus asks only for the amount: 1+2=3.
        drueckeInAktion(R.id.AKTION_Button_plus)
        waehleMenge(2)
        assertEquals(listOf("Schrauben Bestand: 3"), liste())

        // From the product overview there is no current lager. In the action dialog the Bestand
        // button is hidden, and plus asks for a lager before the amount, so Garage gets 0+4.
        menu(R.id.action_produkte)
        scanne("QRL#produkt#Schrauben")
        scanne("QRL#produkt#Schrauben")
        assertEquals(View.INVISIBLE, aktion().findViewById<View>(R.id.AKTION_Button_Bestand)!!.visibility)
        drueckeInAktion(R.id.AKTION_Button_plus)
        waehleLager("Garage")
        waehleMenge(4)
        assertEquals(4L, bestand("Garage", "Schrauben"))
    }

    @Test
    fun minusNimmtGewaehlteEinheitenEineSofortUndMeldetFehlendenBestand() {
        lagere("Keller", "Schrauben", 3)
        lagere("Keller", "Nägel", 1)
        lagere("Garage", "Dübel", 1)
        scanne("QRL#lager#Keller")

        zeile("Schrauben").performClick()
        drueckeInAktion(R.id.AKTION_Button_minus)
        // With 3 units, minus offers 3 choices with the first one already checked.
        val auswahl = dialog()
        val liste = auswahl.listView
        assertEquals(3, liste.adapter.count)
        assertEquals(listOf(true, false, false), (0..2).map { liste.isItemChecked(it) })
        // Checks the third choice as well, so confirming removes 2 units: 3-2=1.
        liste.performItemClick(liste.adapter.getView(2, null, liste), 2, 2)
        klicke(auswahl, DialogInterface.BUTTON_POSITIVE)
        assertEquals(listOf("Nägel Bestand: 1", "Schrauben Bestand: 1"), liste())

        zeile("Nägel").performClick()
        // A single unit is removed at once with no dialog, so the Nägel row disappears.
        drueckeInAktion(R.id.AKTION_Button_minus)
        assertEquals(listOf("Schrauben Bestand: 1"), liste())

        menu(R.id.action_produkte)
        scanne("QRL#produkt#Schrauben")
        scanne("QRL#produkt#Schrauben")
        // Garage holds no Schrauben, so a toast reports this and the Schrauben total stays at 1.
        drueckeInAktion(R.id.AKTION_Button_minus)
        waehleLager("Garage")
        assertEquals(
            app.getString(R.string.produkt_nicht_im_bestand, "Garage", "Schrauben"),
            ShadowToast.getTextOfLatestToast()
        )
        assertEquals(1L, bestand("", "Schrauben"))
    }

    @Test
    fun bestandWechseltZwischenListe0UndListe1() {
        lagere("Keller", "Schrauben", 2)
        lagere("Garage", "Schrauben", 1)
        lagere("Garage", "Dübel", 1)
        scanne("QRL#lager#Keller")

        zeile("Schrauben").performClick()
        // The action dialog survives the activity being recreated and still acts on Schrauben.
        main.recreate()
        // From Liste0, Bestand switches to Liste1 of the product. From a Liste1 row, it switches
        // to Liste0 of that lager.
        drueckeInAktion(R.id.AKTION_Button_Bestand)
        assertEquals("Schrauben", titel(activity))
        assertEquals(listOf("Garage Bestand: 1", "Keller Bestand: 2"), liste())

        zeile("Garage").performClick()
        drueckeInAktion(R.id.AKTION_Button_Bestand)
        assertEquals("Garage", titel(activity))
        assertEquals(listOf("Dübel Bestand: 1", "Schrauben Bestand: 1"), liste())
    }

    @Test
    fun uebersichtenZeigenSummenUndFuehrenZuDenListen() {
        lagere("Keller", "Schrauben", 2)
        lagere("Keller", "Nägel", 1)
        db.getItemId(true, "Garage")
        neuGezeigt()

        menu(R.id.action_lager)
        assertEquals(app.getString(R.string.action_lagerliste), titel(activity))
        // A lager without stock shows "nichts", and Keller sums 2+1=3.
        assertEquals(listOf("Garage nichts", "Keller Bestand: 3"), liste())
        zeile("Keller").performClick()
        assertEquals("Keller", titel(activity))
        assertEquals(listOf("Nägel Bestand: 1", "Schrauben Bestand: 2"), liste())

        menu(R.id.action_produkte)
        assertEquals(app.getString(R.string.action_produktliste), titel(activity))
        assertEquals(listOf("Nägel Bestand: 1", "Schrauben Bestand: 2"), liste())
        zeile("Schrauben").performClick()
        assertEquals("Schrauben", titel(activity))
        assertEquals(listOf("Keller Bestand: 2"), liste())
    }

    @Test
    fun umlagernVerschiebtEinProduktOderEinGanzesLager() {
        lagere("Keller", "Schrauben", 2)
        lagere("Keller", "Nägel", 1)
        db.getItemId(true, "Garage")
        scanne("QRL#lager#Keller")

        // The long click opens the row's context menu. The chosen item is then passed in directly.
        zeile("Schrauben").performLongClick()
        activity.onContextItemSelected(RoboMenuItem(R.id.action_transfer))
        waehleLager("Garage")
        // In Liste0, transfer moves one product to the chosen lager.
        assertEquals(listOf(0L, 2L), listOf(bestand("Keller", "Schrauben"), bestand("Garage", "Schrauben")))

        menu(R.id.action_lager)
        // In the lager overview, transfer moves everything in Keller: Garage gets 2+1=3.
        zeile("Keller").performLongClick()
        activity.onContextItemSelected(RoboMenuItem(R.id.action_transfer))
        waehleLager("Garage")
        assertEquals(listOf(0L, 3L), listOf(bestand("Keller", ""), bestand("Garage", "")))
    }

    @Test
    fun loeschenFragtUndEntferntDasProduktMitSeinemBestand() {
        lagere("Keller", "Schrauben", 2)
        lagere("Keller", "Nägel", 1)
        val naegel = db.getItemId(false, "Nägel")
        neuGezeigt()
        menu(R.id.action_produkte)

        zeile("Nägel").performLongClick()
        // true means the activity handled the item.
        assertTrue(activity.onContextItemSelected(RoboMenuItem(R.id.action_delete)))
        val frage = dialog()
        assertEquals(app.getString(R.string.produkt_loeschen_frage, "Nägel"), meldung(frage))
        klicke(frage, DialogInterface.BUTTON_POSITIVE)

        // Nägel is gone together with its unit, and Schrauben stays.
        assertEquals(listOf(1L, 0L), listOf(db.countEintraege(false), db.getBestand(0, naegel)))
        assertEquals(listOf("Schrauben Bestand: 2"), liste())
    }

    @Test
    fun ueberZeigtDenAboutDialog() {
        menu(R.id.action_about)

        assertEquals(app.getString(R.string.app_name), text(dialog().window!!.decorView, R.id.abaoutAppname))
    }

    @Test
    fun ansichtLagerUndProduktUeberstehenPauseUndNeustart() {
        lagere("Keller", "Schrauben", 2)
        lagere("Garage", "Schrauben", 1)
        neuGezeigt()
        menu(R.id.action_produkte)
        zeile("Schrauben").performClick()
        // The long click on Garage is what the akt_lager check at the end expects to find stored.
        zeile("Garage").performLongClick()
        // Ends the activity completely, so the new one can only restore its view from stored
        // state.
        main.pause().stop().destroy()

        main = Robolectric.buildActivity(MainActivity::class.java).setup()

        assertEquals("Schrauben", titel(activity))
        assertEquals(listOf("Garage Bestand: 1", "Keller Bestand: 2"), liste())
        val prefs = activity.getPreferences(Activity.MODE_PRIVATE)
        // getItemId returns Garage's existing id here, because the name is already known.
        assertEquals(db.getItemId(true, "Garage"), prefs.getLong("akt_lager", 0))
    }

    @Test
    fun sicherungOeffnetDenSicherungsschirm() {
        menu(R.id.action_sicherung)

        // The backup screen is started as a plain activity, not for a result.
        assertEquals(SicherungActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
