/*
 * Lists the backup files in a folder the user picked through the document-tree picker, copies the
 * app's database into that folder as a new backup, and overwrites the database with a chosen
 * backup. The folder URI is kept in the "MainActivity" preferences under KEY_PFAD. The picker
 * callback writes it, and onResume reads it and rebuilds the list. The list is also rebuilt after
 * a backup or a deletion. A tap on a row starts a restore. A long press stores the row in
 * auswahlSicherung, so the context menu's delete action knows which file to remove.
 */
package dordenex.qrlager

import android.content.Intent
import android.icu.text.SimpleDateFormat
import android.net.Uri
import android.os.Bundle
import android.provider.DocumentsContract
import android.content.SharedPreferences
import android.view.ContextMenu
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import androidx.core.net.toUri
import androidx.documentfile.provider.DocumentFile
import androidx.navigation.ui.AppBarConfiguration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import dordenex.qrlager.databinding.ActivitySicherungBinding

import java.io.FileNotFoundException
import java.io.IOException
import java.util.Date
import java.util.Locale

class SicherungActivity : AppCompatActivity(), SicherungRecyclerAdapter.onItemClickListener {

    private lateinit var binding: ActivitySicherungBinding
    private var appBarConfiguration: AppBarConfiguration? = null
    /**
     * Assigned in onResume. The picker callback and the restore step write through it, and both
     * can only run after the activity has resumed.
     */
    private lateinit var mPreferenzen: SharedPreferences
    private lateinit var listTitel: TextView
    private lateinit var listView: RecyclerView
    /**
     * Set in onResume only when the stored tree exists and is a directory. It stays unset
     * otherwise, which is why clickOnFab checks isInitialized.
     */
    private lateinit var sicherungenPfad: DocumentFile
    /**
     * Set only by onItemLongClick just before the context menu opens. Delete therefore works only
     * for the row that was long-pressed.
     */
    private lateinit var auswahlSicherung: DocumentFile

     //Document Wahl Dialog
    private val direktoryLauncher =
        registerForActivityResult(ActivityResultContracts.OpenDocumentTree()) { contentUri ->
            if (contentUri != null) {
                // Taking a persistable read and write grant lets the stored URI be used again in
                // later sessions for listing and createDocument, not only until the process ends.
                contentResolver.takePersistableUriPermission(
                    contentUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                )
                // onResume reads this key, so the chosen folder is listed once the activity
                // resumes after the picker closes.
                mPreferenzen.edit {
                    putString(KEY_PFAD, contentUri.toString())
                    apply()
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySicherungBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.SICToolbar)

        // The floating button makes a new backup of the current database.
        binding.SICFab.setOnClickListener { clickOnFab() }

        listTitel = findViewById(R.id.MAIN_ListTitel)
        listView = findViewById(R.id.MAIN_Liste)
        // Registering the RecyclerView lets a long press on a row open menu_item_sicherung, but
        // only when onItemLongClick leaves that press unconsumed.
        registerForContextMenu(listView)

    }

    override fun onResume() {
        super.onResume()
        //hole das aktuelle Sicherungsverzeichnis
        val dateiAuswahl = ArrayList<DocumentFile>()

        mPreferenzen = getSharedPreferences("MainActivity", MODE_PRIVATE)
        // A missing key yields the literal string "null", and the check below treats that as "no
        // folder chosen yet".
        val mPfad = mPreferenzen.getString(KEY_PFAD, "null")!!.toUri()

        if (mPfad.toString() != "null") {
            // The stored tree may have been deleted since it was picked, so it is checked before
            // use.
            val sicPfad = DocumentFile.fromTreeUri(applicationContext, mPfad)!!
            //Prüfen ob das Verzeichnis noch existiert
            if (!sicPfad.exists() || !sicPfad.isDirectory) {
                // Cancel here keeps the activity open. The return below skips the listing, so
                // whatever adapter was set before stays.
                val alertDialog = AlertDialog.Builder(this)
                alertDialog.setTitle(R.string.app_name)
                alertDialog.setMessage(getString(R.string.message_no_verzeichnis,sicPfad.name))
                alertDialog.setCancelable(false)
                alertDialog.setPositiveButton(
                    R.string.scan_verzeichnis
                ) { _, _ ->
                    direktoryLauncher.launch(null)
                }
                alertDialog.setNegativeButton(
                    R.string.cancel_aktion
                ) { _, _ ->
                }
                val alert = alertDialog.create()
                alert.show()
                return
            }
            // Only an existing directory reaches this point, which clickOnFab relies on later.
            sicherungenPfad = sicPfad
            listTitel.text = getString(R.string.titel_sicherung, sicherungenPfad.name)
            //Datei-Liste des Verzeichnis durchsuchen
            for (unterDatei in sicherungenPfad.listFiles()) {
                // The test is contains, not endsWith, so a name such as x.db-journal is listed
                // too. The !! treats every child name as non-null.
                if (unterDatei.name!!.contains(".db")) {
                    dateiAuswahl.add(unterDatei)
                    //Liste nach Änderungsdatum absteigend sortieren
                    if (dateiAuswahl.size>1) {
                        // Keeps the list newest first after each add. For example, modification
                        // times 5, 9 and 7 end up in the order 9, 7, 5.
                        dateiAuswahl.sortByDescending { k -> k.lastModified() }
                    }
                }
            }
            //Liste anzeige
            listView.layoutManager = GridLayoutManager(this, 1)
            //Adapter anlegen und Liste übergeben
            val adapter = SicherungRecyclerAdapter(dateiAuswahl, this)
            //... und dem Reciclerview zuweisen
            listView.adapter = adapter
        } else {
            //Kein Sicherungsverzeichnis bekannt
            val alertDialog = AlertDialog.Builder(this)
            alertDialog.setTitle(R.string.app_name)
            alertDialog.setMessage(getString(R.string.message_no_verzeichnis,mPfad.lastPathSegment))
            alertDialog.setCancelable(false)
            alertDialog.setPositiveButton(
                R.string.scan_verzeichnis
            ) { _, _ ->
                direktoryLauncher.launch(null)
            }
            // With no folder stored there is nothing to show, so Cancel closes the screen instead
            // of leaving an empty list.
            alertDialog.setNegativeButton(
                R.string.cancel_aktion
            ) { _, _ ->
                finish()
            }
            val alert = alertDialog.create()
            alert.show()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_sicherung, menu)
        return true
    }

    override fun onCreateContextMenu(
        menu: ContextMenu,
        v: View?,
        menuInfo: ContextMenu.ContextMenuInfo?
    ) {
        super.onCreateContextMenu(menu, v, menuInfo)
        // This menu opens only for rows whose long press returned false, so auswahlSicherung was
        // set just before.
        menuInflater.inflate(R.menu.menu_item_sicherung,menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            R.id.action_find ->
                {
                    // Lets the user pick another folder. The list changes when the activity
                    // resumes and onResume reads the new key.
                    direktoryLauncher.launch(null)
                    true
                }
           else -> false
        }
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            R.id.action_delete ->
            {
                // The file may have gone since the long press. Then false is returned and no
                // dialog appears.
                if (auswahlSicherung.exists()) {
                    val alertDialog = AlertDialog.Builder(this)
                    // The question shows the backup's modification time as day.month.year
                    // hours:minutes:seconds.
                    val dateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault())

                    alertDialog.setIcon(R.drawable.ic_launcher)
                    alertDialog.setMessage(
                        getString(
                            R.string.sicherung_delete_frage,
                            dateFormat.format(auswahlSicherung.lastModified())
                        )
                    )

                    alertDialog.setPositiveButton(R.string.ja) { dialog, _ ->
                        auswahlSicherung.delete()

                        dialog.dismiss()
                        // onResume is called directly to re-read the folder and build a new
                        // adapter, so the deleted row disappears.
                        onResume()
                    }
                    alertDialog.setNegativeButton(R.string.nein) { dialog, _ ->
                        dialog.dismiss()
                    }

                    val alert = alertDialog.create()
                    alert.show()
                    true
                } else { false }
            }
            else -> { false }
        }
    }

    /**
     * Checks that the backup folder is known and still a directory. If not, it offers the picker.
     * Otherwise it copies the database file into a newly created document and refreshes the list.
     */
    private fun clickOnFab() {
        var nothingToDo = false
        // sicherungenPfad is lateinit and stays unset when onResume found no usable folder, so
        // isInitialized is checked before any access.
        if (::sicherungenPfad.isInitialized) {
            if (!sicherungenPfad.exists() || !sicherungenPfad.isDirectory){
                //Prüfen ob das Verzeichnis noch existiert und ein Verzeichnis ist
                nothingToDo = true
            }
        } else {
            nothingToDo = true
        }
        if (nothingToDo) {
            val alertDialog = AlertDialog.Builder(this)
            alertDialog.setTitle(R.string.app_name)
            alertDialog.setMessage(R.string.message_no_verzeichnis)
            alertDialog.setCancelable(false)
            alertDialog.setPositiveButton(
                R.string.scan_verzeichnis
            ) { _, _ ->
                direktoryLauncher.launch(null)
            }
            alertDialog.setNegativeButton(
                R.string.cancel_aktion
            ) { _, _ ->
            }
            val alert = alertDialog.create()
            alert.show()
        } else {
            //Quelle: aktuelle Datenbank
            val dbDateiName = getString(R.string.dbName)
            val dateiPfad = getDatabasePath(dbDateiName)
            // The source is the live database file, opened through a file URI so contentResolver
            // can read it the same way it writes the document URI.
            val dateiUri = Uri.fromFile(dateiPfad)

            // The stamp is day-precise, so backups made on the same day ask for the same file
            // name.
            val dateiSdf = SimpleDateFormat("yyyy-MM-dd",Locale.getDefault())

            //Datei im Sicherungspfad erstellen
            val sicherungsDatei = getString(R.string.sicherung_dateiname,dateiSdf.format(
                Date()))
            // A null result means no document was created, which ends in the failure toast at the
            // bottom.
            val neueDatei = DocumentsContract.createDocument(contentResolver,sicherungenPfad.uri, DATEI_TYP_DB, sicherungsDatei)

            if (neueDatei != null) {
                val inStream = contentResolver.openInputStream(dateiUri)
                val outStream =  contentResolver.openOutputStream(neueDatei)

                if (inStream != null && outStream != null) {
                    try {
                        val buffer = ByteArray(1024)
                        // The copy runs in 1024-byte chunks. A 2500-byte database is written as
                        // 1024, 1024 and 452 bytes; then read returns -1 and the loop ends.
                        var bytes = inStream.read(buffer)
                        while (bytes > 0) {
                            outStream.write(buffer, 0, bytes)
                            bytes = inStream.read(buffer)
                        }
                        outStream.flush()
                        outStream.close()
                        inStream.close()
                    } catch (e: IOException) {
                        // The incomplete copy is removed, so that it is not listed as a backup.
                        DocumentFile.fromSingleUri(this, neueDatei)?.delete()
                        Toast.makeText(
                            this,
                            R.string.message_sicherung_misserfolg,
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    } finally {
                        // Releases both streams on the error path too; a second close does nothing.
                        outStream.close()
                        inStream.close()
                    }
                } else {
                    // One stream may have opened while the other did not. Each is closed if
                    // present, and the empty new document is deleted so it is not listed as a
                    // backup.
                    inStream?.close()
                    outStream?.close()
                    DocumentFile.fromSingleUri(this, neueDatei)?.delete()
                    Toast.makeText(
                        this,
                        R.string.message_sicherung_misserfolg,
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                // Reached only when the copy finished without an exception.
                Toast.makeText(
                    this,
                    R.string.message_sicherung_erfolg,
                    Toast.LENGTH_SHORT
                ).show()
                // Refreshes the list so the new backup appears at the top.
                onResume()
            } else {
                Toast.makeText(
                    this,
                    R.string.message_sicherung_misserfolg,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

     //Wiederherstellungs-Dialog
    override fun onItemClick(auswahl: DocumentFile) {
        val alertDialog = AlertDialog.Builder(this)
        alertDialog.setTitle(R.string.app_name)
        alertDialog.setMessage(R.string.message_restore)
        // Non-cancelable, so back or an outside touch cannot dismiss the dialog; only Restore or
        // Cancel closes it.
        alertDialog.setCancelable(false)
        alertDialog.setPositiveButton(
            R.string.restore
        ) { _, _ ->

            //Schritt 0: hole die Uri der aktuellen Datenbank
            val dbDateiName = getString(R.string.dbName)
            // The safety copy sits in the databases folder under the database name with _sic
            // appended.
            val bakDateiName = "${dbDateiName}_sic"
            //Schritt 1: wir onen den InputStream für Datenbankwiederherstellung
            // A backup that has gone since the list was read cannot be opened; that is a failure.
            val inStream = try { contentResolver.openInputStream(auswahl.uri) } catch (e: FileNotFoundException) { null }
            val dbPfad = getDatabasePath(dbDateiName)
            //Schritt 3: eine sichere Kopie der aktuellen DB anlegen, bevor der
            // OutputStream sie zum Überschreiben öffnet. Die Datei selbst bleibt, damit schon
            // offene Verbindungen den neuen Inhalt sehen.
            val dbBak = getDatabasePath(bakDateiName)
            // Overwrites any older _sic copy with the current database. The catch and else
            // branches below rely on it to put the old bytes back.
            dbPfad.copyTo(dbBak, true)
            //Schritt 2: wir onen den OutputStream für die aktuelle Datanbank
            val outStream = contentResolver.openOutputStream(Uri.fromFile(dbPfad))
            if(inStream != null && outStream != null) {
                //Schritt 4: Datei kopieren
                try {
                    // This is the same chunked copy as in clickOnFab, from the chosen backup into
                    // the database file.
                    val buffer = ByteArray(1024)
                    var bytes = inStream.read(buffer)
                        while (bytes > 0) {
                            outStream.write(buffer, 0, bytes)
                            bytes = inStream.read(buffer)
                        }
                        outStream.flush()
                        outStream.close()
                        inStream.close()
                    } catch (e: IOException) {
                        //Fehler, sichere Datei wieder herstellen (an Ort und Stelle, wie oben)
                        dbPfad.writeBytes(dbBak.readBytes())
                        Toast.makeText(
                            this,
                            R.string.message_wiederherstellung_misserfolg,
                            Toast.LENGTH_SHORT
                        ).show()
                        // Leaves only the click lambda. The preference reset and finish are
                        // skipped, so the screen stays open.
                        return@setPositiveButton
                    } finally {
                        // Releases both streams on the error path too; a second close does nothing.
                        outStream.close()
                        inStream.close()
                    }
            } else {
                //Datei kann nicht kopiert werden, sichere Datei wieder herstellen
                inStream?.close()
                outStream?.close()
                // Runs when either stream failed to open, so the database holds the safety copy's
                // content again.
                dbPfad.writeBytes(dbBak.readBytes())
                Toast.makeText(
                    this,
                    R.string.message_wiederherstellung_misserfolg,
                    Toast.LENGTH_SHORT
                ).show()
                return@setPositiveButton
            }
            //Schritt 5, Aktuelle Stellung im SharedPrefs qualifizieren
            val prefEdit =  mPreferenzen.edit()
            // Resets the remembered position to lager 1, produkt 0 and the lager view before
            // leaving. The next screen then starts from fixed values, not from a position saved
            // for the replaced data.
            prefEdit.putLong(KEY_AKT_LAGER,1L)
            prefEdit.putLong(KEY_AKT_PRODUKT,0)
            prefEdit.putInt(KEY_AKT_VIEW,AKT_VIEW_LAGER)
            prefEdit.apply()

            // Schritt6: wir sind fertig, Erfolgsmeldung, da bislang keine Null-Rückgabe erfolgt sein dürfte

            prefEdit.apply()
            Toast.makeText(
                this,
                R.string.message_wiederherstellung_erfolg,
                Toast.LENGTH_SHORT
            ).show()
            //MainActivity neu starten
            finish()
        }
        alertDialog.setNegativeButton(
            R.string.cancel_aktion
        ) { _, _ ->
        }
        val alert = alertDialog.create()
        alert.show()
    }

    override fun onItemLongClick(auswahl: DocumentFile): Boolean {
        // Returning false leaves the long press unconsumed, so the context menu registered on the
        // list opens with auswahlSicherung already set. For a vanished file, true consumes the
        // press and no menu appears.
        return if (auswahl.exists()) {
            auswahlSicherung = auswahl
            false
        } else { true }
    }

}
