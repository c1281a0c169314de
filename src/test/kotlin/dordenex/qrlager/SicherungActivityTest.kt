/*
 * Drives the backup screen as MainActivity's menu opens it, using temporary folders served through
 * OrdnerDokumentProvider, whose document ids are absolute file paths. A test either stores a
 * folder's tree Uri under KEY_PFAD in the "MainActivity" preferences, or picks one through the
 * folder picker result. It then opens the screen with oeffne. Assertions cover the listed entries,
 * the files in the folder, the database file's bytes, the stored selection and the toasts. Read
 * errors are produced by registering an abbrechend stream with the shadow content resolver for one
 * Uri.
 */
package dordenex.qrlager

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.DocumentsContract
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.SequenceInputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class SicherungActivityTest {

    /**
     * Creates fresh folders for each test and deletes them afterwards.
     */
    @get:Rule
    val temp = TemporaryFolder()

    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var main: ActivityController<MainActivity>

    @Before
    fun setUp() {
        // Registered before the activity starts, so every tree and document Uri under this
        // authority resolves to local files.
        Robolectric.setupContentProvider(OrdnerDokumentProvider::class.java, OrdnerDokumentProvider.AUTHORITY)
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    /**
     * The document id is the folder's absolute path, which is what the provider maps back to a
     * File.
     */
    private fun baum(ordner: File) = DocumentsContract.buildTreeDocumentUri(OrdnerDokumentProvider.AUTHORITY, ordner.absolutePath)

    /**
     * Each file holds its own name as content. Each later name gets a modification time 60,000 ms
     * after the one before, so a later name is a newer backup.
     */
    private fun ordnerMitSicherungen(vararg namen: String): File {
        val ordner = temp.newFolder()
        namen.forEachIndexed { i, name ->
            File(ordner, name).apply { writeText(name); setLastModified(1_700_000_000_000L + i * 60_000L) }
        }
        return ordner
    }

    /**
     * commit() writes synchronously, so the screen finds the folder as soon as it opens.
     */
    private fun gewaehlt(ordner: File) = app.getSharedPreferences("MainActivity", Context.MODE_PRIVATE)
        .edit().putString(KEY_PFAD, baum(ordner).toString()).commit()

    // The backup screen as MainActivity's menu opens it.
    private fun oeffne(): ActivityController<SicherungActivity> {
        shadowOf(main.get()).clickMenuItem(R.id.action_sicherung)
        val intent = shadowOf(main.get()).nextStartedActivity
        // Pauses main as it would be while another screen covers it. One test resumes it later.
        main.pause()
        return Robolectric.buildActivity(SicherungActivity::class.java, intent).setup()
    }

    // Hands the activity the folder picker's result, as the picker returns it.
    private fun waehle(sicherung: ActivityController<SicherungActivity>, ordner: File) {
        val gestartet = shadowOf(sicherung.get()).nextStartedActivityForResult
        // Ensures the screen really launched the folder picker before a result is handed to it.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, gestartet.intent.action)
        sicherung.pause()
        shadowOf(sicherung.get()).receiveResult(gestartet.intent, Activity.RESULT_OK, Intent().setData(baum(ordner)))
        sicherung.resume()
    }

    // A stream that breaks off after its first bytes, as on a broken medium.
    private fun abbrechend() = SequenceInputStream(
        "Anfang".byteInputStream(), object : InputStream() { override fun read(): Int = throw IOException("Lesefehler") }
    )

    private fun eintraege(activity: Activity) = zeilen(activity).map { text(it, R.id.SIC_Name) }

    /**
     * The expected label for a file, built from its modification time.
     */
    private fun eintrag(datei: File) = app.getString(
        R.string.sicherung_item_name,
        SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault()).format(Date(datei.lastModified()))
    )

    @Test
    fun ohneOrdnerSchliesstAbbrechenDenSchirm() {
        val sicherung = oeffne()

        // Without a stored folder the screen asks for one first. Declining closes it.
        klicke(dialog(), DialogInterface.BUTTON_NEGATIVE)

        assertTrue(sicherung.get().isFinishing)
    }

    @Test
    fun gewaehlterOrdnerWirdBehaltenUndListetSicherungenNeuesteZuerst() {
        // notiz.txt must not be listed. qrlager_neu.db is 120,000 ms newer than qrlager_alt.db, so
        // it comes first.
        val ordner = ordnerMitSicherungen("qrlager_alt.db", "notiz.txt", "qrlager_neu.db")
        val sicherung = oeffne()

        // Accepting opens the picker, and the picked tree is stored under KEY_PFAD.
        klicke(dialog(), DialogInterface.BUTTON_POSITIVE)
        waehle(sicherung, ordner)

        assertEquals(
            baum(ordner).toString(),
            app.getSharedPreferences("MainActivity", Context.MODE_PRIVATE).getString(KEY_PFAD, null)
        )
        assertEquals(app.getString(R.string.titel_sicherung, ordner.name), titel(sicherung.get()))
        assertEquals(
            listOf(eintrag(File(ordner, "qrlager_neu.db")), eintrag(File(ordner, "qrlager_alt.db"))),
            eintraege(sicherung.get())
        )
    }

    @Test
    fun fabSchreibtKopienDerDatenbank() {
        val db = DBHelper(app)
        db.addBestand(db.getItemId(true, "Keller"), db.getItemId(false, "Schrauben"))
        val ordner = temp.newFolder()
        gewaehlt(ordner)
        val sicherung = oeffne()

        // Two backups on the same day share a name, so the provider gives the second one " (1)"
        // before ".db".
        sicherung.get().findViewById<android.view.View>(R.id.SIC_fab).performClick()
        sicherung.get().findViewById<android.view.View>(R.id.SIC_fab).performClick()

        assertEquals(app.getString(R.string.message_sicherung_erfolg), ShadowToast.getTextOfLatestToast())
        val name = app.getString(R.string.sicherung_dateiname, SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date()))
        val kopien = ordner.listFiles()!!.toList()
        assertEquals(setOf(name, name.replace(".db", " (1).db")), kopien.map { it.name }.toSet())
        val original = app.getDatabasePath(app.getString(R.string.dbName)).readBytes()
        // Each copy has exactly the database file's bytes.
        kopien.forEach { assertArrayEquals(original, it.readBytes()) }
        assertEquals(2, eintraege(sicherung.get()).size)

        // A failed copy is reported as such and leaves no backup behind.
        shadowOf(sicherung.get().contentResolver).registerInputStream(Uri.fromFile(app.getDatabasePath(app.getString(R.string.dbName))), abbrechend())
        sicherung.get().findViewById<android.view.View>(R.id.SIC_fab).performClick()
        assertEquals(app.getString(R.string.message_sicherung_misserfolg), ShadowToast.getTextOfLatestToast())
        // No third file remains after the failed copy.
        assertEquals(2, ordner.list()!!.size)
    }

    @Test
    fun wiederherstellenErsetztDieDatenbankUndSetztDieAuswahlZurueck() {
        val db = DBHelper(app)
        val keller = db.getItemId(true, "Keller")
        val schrauben = db.getItemId(false, "Schrauben")
        db.addBestand(keller, schrauben)
        val ordner = ordnerMitSicherungen("qrlager_alt.db")
        gewaehlt(ordner)
        val sicherung = oeffne()
        // This backup holds one unit. The two units added afterwards and akt_view 3 make a restore
        // visible.
        sicherung.get().findViewById<android.view.View>(R.id.SIC_fab).performClick()
        db.addBestand(keller, schrauben)
        db.addBestand(keller, db.getItemId(false, "Nägel"))
        app.getSharedPreferences("MainActivity", Context.MODE_PRIVATE).edit().putInt("akt_view", 3).commit()

        // A backup that has gone since the list was shown, or fails to read, changes nothing.
        val alt = File(ordner, "qrlager_alt.db")
        val datenbank = app.getDatabasePath(app.getString(R.string.dbName))
        val vorher = datenbank.readBytes()
        // Resets the toasts so the check sees only this attempt's message. The database bytes must
        // stay as they were.
        fun scheitert() {
            ShadowToast.reset()
            // Row 1 is qrlager_alt.db.
            zeilen(sicherung.get())[1].performClick()
            klicke(dialog(), DialogInterface.BUTTON_POSITIVE)
            assertArrayEquals(vorher, datenbank.readBytes())
            assertEquals(app.getString(R.string.message_wiederherstellung_misserfolg), ShadowToast.getTextOfLatestToast())
        }
        // The file is still listed but no longer exists.
        alt.delete()
        scheitert()
        // A second way to fail: the file is there again but breaks off while being read.
        shadowOf(sicherung.get().contentResolver).registerInputStream(
            DocumentsContract.buildDocumentUriUsingTree(baum(ordner), alt.absolutePath), abbrechend()
        )
        scheitert()
        // Neither failure closes the screen.
        assertFalse(sicherung.get().isFinishing)

        // Row 0 is the backup the FAB wrote above.
        zeilen(sicherung.get())[0].performClick()
        val frage = dialog()
        assertEquals(app.getString(R.string.message_restore), meldung(frage))
        klicke(frage, DialogInterface.BUTTON_POSITIVE)

        assertEquals(app.getString(R.string.message_wiederherstellung_erfolg), ShadowToast.getTextOfLatestToast())
        assertTrue(sicherung.get().isFinishing)
        val prefs = app.getSharedPreferences("MainActivity", Context.MODE_PRIVATE)
        // After a restore the stored selection reads akt_lager 1, akt_produkt 0 and akt_view 0,
        // replacing the 3 written earlier.
        assertEquals("1 0 0", "${prefs.getLong("akt_lager", -1)} ${prefs.getLong("akt_produkt", -1)} ${prefs.getInt("akt_view", -1)}")
        // Resumed, main reads the restored database: only Schrauben with its one unit, and the two
        // later units are gone.
        main.resume()
        assertEquals("Keller", titel(main.get()))
        assertEquals(listOf("Schrauben"), zeilen(main.get()).map { text(it, R.id.ITEM_Name) })
        assertEquals(1L, DBHelper(app).getBestand(0, 0))
    }

    @Test
    fun langerDruckLoeschtEineSicherung() {
        val ordner = ordnerMitSicherungen("qrlager_alt.db", "qrlager_neu.db")
        gewaehlt(ordner)
        val sicherung = oeffne()

        // Row 0 is the newer qrlager_neu.db, so only qrlager_alt.db remains.
        zeilen(sicherung.get())[0].performLongClick()
        assertTrue(sicherung.get().onContextItemSelected(RoboMenuItem(R.id.action_delete)))
        klicke(dialog(), DialogInterface.BUTTON_POSITIVE)

        assertEquals(listOf("qrlager_alt.db"), ordner.list()!!.toList())
        assertEquals(listOf(eintrag(File(ordner, "qrlager_alt.db"))), eintraege(sicherung.get()))
    }

    @Test
    fun suchenWechseltDenOrdnerUndEinVerschwundenerOrdnerFragtNeu() {
        gewaehlt(ordnerMitSicherungen("qrlager_a.db", "qrlager_b.db"))
        val anderer = ordnerMitSicherungen("qrlager_c.db", "qrlager_d.db")
        val sicherung = oeffne()

        // The find item opens the picker again. The new folder's newer qrlager_d.db is listed
        // before qrlager_c.db.
        shadowOf(sicherung.get()).clickMenuItem(R.id.action_find)
        waehle(sicherung, anderer)

        assertEquals(app.getString(R.string.titel_sicherung, anderer.name), titel(sicherung.get()))
        assertEquals(listOf(File(anderer, "qrlager_d.db"), File(anderer, "qrlager_c.db")).map { eintrag(it) }, eintraege(sicherung.get()))

        // A folder that has vanished is noticed on resume, and the screen asks for a folder again.
        anderer.deleteRecursively()
        sicherung.pause().resume()
        assertEquals(app.getString(R.string.message_no_verzeichnis, null), meldung(dialog()))
        assertFalse("null" in meldung(dialog()))
    }
}
