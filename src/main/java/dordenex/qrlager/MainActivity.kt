/*
 * Runs the app's single screen, a list plus a QR scanner started from the floating button. The
 * list shows one of four things: the products in one location, the locations holding one product,
 * all locations, or all products. The current location id, product id and view mode live in three
 * fields that are saved to activity preferences on pause and reloaded in onResume, which then
 * redraws the list through updateView. Scan results, list clicks, context-menu actions and
 * DialogAktion callbacks change these fields and chain into picker dialogs that add, remove or
 * move stock through DBHelper. Several scan paths only write preferences and rely on onResume
 * running after the scanner returns to show the change.
 */
package dordenex.qrlager

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.ContextMenu
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.NumberPicker
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatSpinner
import androidx.fragment.app.DialogFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dordenex.qrlager.databinding.ActivityMainBinding
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Scanned text must start with this prefix, compared ignoring case, and is split on QR_TRENNER.
 * For example "QRL#lager#Keller" splits into ["QRL", "lager", "Keller"], giving type "lager" at
 * QR_POS_TYP and name "Keller" at QR_POS_NAME.
 */
const val QR_PREFIX = "QRL"

const val QR_MAX_LAENGE = 128

const val QR_POS_TYP = 1

const val QR_POS_NAME = 2

const val QR_POS_BEMERKUNG = 3

const val QR_TRENNER = "#"

/**
 * Type field values that decide whether a scan selects a location or a product; they are matched
 * ignoring case.
 */
const val QR_TYP_LAGER = "lager"
const val QR_TYP_PRODUKT = "produkt"
/**
 * Preference keys under which the current location, view mode and product survive pauses and
 * restarts.
 */
const val KEY_AKT_LAGER = "akt_lager"
const val KEY_AKT_VIEW = "akt_view"
const val KEY_AKT_PRODUKT = "akt_produkt"

/**
 * View modes held in aktView and persisted under KEY_AKT_VIEW.
 */
const val AKT_VIEW_LAGER = 0
const val AKT_VIEW_PRODUKT = 1
const val AKT_VIEW_LAGER_LISTE = 2
const val AKT_VIEW_PRODUKT_LISTE = 3

/**
 * Action codes passed to lagerAuswahlDialog. They choose the dialog text and what follows once a
 * location is picked.
 */
const val AKTION_EINLAGERN  = 1
const val AKTION_AUSLAGERN  = 2
const val AKTION_UMLAGERN   = 3

/**
 * Implements the adapter's click listener, because ItemRecyclerAdapter casts its context to it.
 * DialogAktion's plus, minus and stock callbacks also arrive here.
 */
class MainActivity : AppCompatActivity(), DialogAktion.NoticeDialogListener, ItemRecyclerAdapter.onItemClickListener {

    private lateinit var binding: ActivityMainBinding
    private var appBarConfiguration: AppBarConfiguration? = null
    private lateinit var db: DBHelper

    // aktuelles Produkt, der aktuelle Lagerort
    private var aktProdukt: Long = 0L
    /**
     * Zero means no single location or product is selected. With no location, onDialogPlusClick
     * and onDialogMinusClick ask for one first, and both overall lists reset these fields to zero.
     */
    private var aktLager: Long = 0L

    // TextView mit dem Titel der Liste (ist immer sichtbar)
    private lateinit var listTitel: TextView

    // RecyclerView mit den gelisteten Inhalten
    private lateinit var  listView: RecyclerView

    // Was soll in der Liste angezeigt werden?
    // 0 Produktliste im aktuellen Lager
    // 1 Lagerliste in der das aktuelle Produkt vorhanden ist
    // 2 Alle Lagerorte
    // 3 Alle Produkte
    private var aktView = AKT_VIEW_LAGER

    // Vorgänge zur persistenten Ablage der Benutzerwerte
    private lateinit var mPreferenzen: SharedPreferences

    //Und weil wir eben gerade mal am erzeugen sind. Wir brauchen auch gleich noch ein Result Objekt.
    val resultLauncher = registerForActivityResult(ScanContract()) { result ->
        if(result.contents == null) {
            // Null contents mean the scanner closed without reading a code.
            Toast.makeText(this, getString(R.string.scan_cancelled), Toast.LENGTH_SHORT).show()
        }else{
            val scan = result.contents.toString()
            if(scan.startsWith(QR_PREFIX, true)){
                val scanfeld = scan.split(QR_TRENNER)
                if (scanfeld[QR_POS_TYP].equals(QR_TYP_LAGER, true)){
                    // A location code selects the location by name, which getItemId turns into an
                    // id. The result arrives before onResume reloads from preferences, so the id
                    // is stored there at once.
                    aktLager = db.getItemId(true, scanfeld[QR_POS_NAME])
                    var editor = mPreferenzen.edit()
                    editor.putLong(KEY_AKT_LAGER, aktLager).apply()
                    editor.apply()
                    // In product view the scanned location goes straight into the action dialog
                    // for the current product. In the overall lists, the stored mode is reset so
                    // onResume opens the scanned location. In location view the new stored id
                    // alone changes what is shown.
                    if(aktView == AKT_VIEW_PRODUKT) {
                        DialogAktion(
                            db,
                            aktProdukt,
                            aktLager,
                            aktView
                        ).show(
                            supportFragmentManager,
                            "AktionDialog"
                        )
                    } else if(aktView == AKT_VIEW_LAGER_LISTE || aktView == AKT_VIEW_PRODUKT_LISTE) {
                        //wenn wir irgendwo anders sind zurück auf die Standardeinstellungen
                        var editor = mPreferenzen.edit()
                        editor.putInt(KEY_AKT_VIEW, AKT_VIEW_LAGER).apply()
                        editor.apply()
                    }
                } else if (scanfeld[QR_POS_TYP].equals(QR_TYP_PRODUKT, true)) {
                    // With no locations at all, a product scan is dropped. The positive button
                    // sets rescan and calls onResume, which then relaunches the scanner instead of
                    // reloading preferences.
                    if(db.countEintraege(true) <= 0){
                        val alertDialog = AlertDialog.Builder(this)
                        alertDialog.setTitle(R.string.app_name)
                        alertDialog.setMessage(R.string.titel_no_lager)
                        alertDialog.setCancelable(false)
                        alertDialog.setPositiveButton(R.string.scan_lager){
                            _, _ -> rescan = true
                            onResume()
                        }
                        alertDialog.setNegativeButton(R.string.cancel_aktion){
                            _, _ -> rescan = false
                        }
                        alertDialog.create().show()
                        // Leaves before aktProdukt is touched, so the stored product stays as it
                        // was.
                        return@registerForActivityResult
                    }
                    // The previous product lets the product-view branch tell a repeated scan of
                    // the shown product from a switch to another one.
                    val lastProdukt = aktProdukt
                    aktProdukt = db.getItemId(false, scanfeld[QR_POS_NAME])
                    var editor = mPreferenzen.edit()
                    editor.putLong(KEY_AKT_PRODUKT, aktProdukt).apply()
                    editor.apply()
                    when(aktView){
                        AKT_VIEW_LAGER -> {
                            // A product already stocked in this location opens the action dialog.
                            // A product not yet there goes straight to the count picker, which
                            // adds units here.
                            if(db.getBestand(aktLager,aktProdukt) > 0){
                                DialogAktion(
                                    db,
                                    aktProdukt,
                                    aktLager,
                                    aktView
                                ).show(
                                    supportFragmentManager,
                                    "AktionDialog"
                                )
                            }else{
                                nummernAuswahlDialog()
                            }
                        }
                        AKT_VIEW_PRODUKT -> {
                            // Product view covers all locations, so the location is cleared both
                            // in the field and in preferences.
                            aktLager = 0L
                            editor = mPreferenzen.edit()
                            editor.putLong(KEY_AKT_LAGER, aktLager).apply()
                            editor.apply()
                            // Only a second scan of the product already on screen opens a dialog:
                            // the action dialog if it has stock anywhere, otherwise the location
                            // picker for adding it. A different product is just stored and shown
                            // when onResume redraws.
                            if(aktProdukt == lastProdukt) {
                                if(db.getBestand(aktLager,aktProdukt) > 0){
                                    DialogAktion(
                                        db,
                                        aktProdukt,
                                        aktLager,
                                        aktView
                                    ).show(
                                        supportFragmentManager,
                                        "AktionDialog"
                                    )
                                }else{
                                    lagerAuswahlDialog(AKTION_EINLAGERN,aktProdukt)
                                }
                            }
                        }
                        // From an overall list, a product scan stores product view with no
                        // location, which onResume then loads and draws.
                        AKT_VIEW_LAGER_LISTE, AKT_VIEW_PRODUKT_LISTE -> {
                            var editor = mPreferenzen.edit()
                            editor.putInt(KEY_AKT_VIEW, AKT_VIEW_PRODUKT)
                            editor.putLong(KEY_AKT_LAGER, 0L).apply()
                            editor.apply()
                        }
                    }
                }else{
                    // Reached when the prefix matches but the type field is neither known type.
                    Toast.makeText(this, getString(R.string.scan_no_qrl_code), Toast.LENGTH_SHORT).show()
                }
            }else {
                Toast.makeText(this, getString(R.string.scan_no_qrl_code), Toast.LENGTH_SHORT).show()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)

        binding.fab.setOnClickListener {
            // Qr-scankodenlesen
            val cameraOptions = ScanOptions()
            // The scanner is limited to QR codes, beeps and keeps its orientation locked; the text
            // arrives in resultLauncher.
            cameraOptions.setPrompt(getString(R.string.scan_qrcode))
            cameraOptions.setBeepEnabled(true)
            cameraOptions.setOrientationLocked(true)
            cameraOptions.setDesiredBarcodeFormats(ScanOptions.QR_CODE)
            resultLauncher.launch(cameraOptions)
        }


        // Struktur der Datenbank erzeugen (wenn noch nicht vorhanden)
        db = DBHelper(applicationContext)


        //Zugriff auf vorgegeben Views
        listTitel = findViewById(R.id.MAIN_ListTitel)
        listView = findViewById(R.id.MAIN_Liste)

        // Long presses on list cells open R.menu.menu_item through this registration, after
        // onItemLongClick has stored the pressed id.
        registerForContextMenu(listView)
    }

    /**
     * Set by the no-location alert so the next onResume starts a scan instead of redrawing.
     */
    private var rescan: Boolean = false

    override fun onResume() {
        super.onResume()
        // The rescan branch skips reloading and redrawing. Those happen on the onResume that
        // follows the scanner's return.
        if(rescan == true){
            rescan = false
            // Qr-scankodenlesen
            val cameraOptions = ScanOptions()
            cameraOptions.setPrompt(getString(R.string.scan_qrcode))
            cameraOptions.setBeepEnabled(true)
            cameraOptions.setOrientationLocked(true)
            cameraOptions.setDesiredBarcodeFormats(ScanOptions.QR_CODE)
            resultLauncher.launch(cameraOptions)
        } else {
            // Preferences are first assigned here, and onPause and the scan callback use them
            // afterwards. Without a stored location, the first location from the database is used.
            mPreferenzen = getPreferences(MODE_PRIVATE)
            aktLager = mPreferenzen.getLong(KEY_AKT_LAGER, db.getFirstItemId(true))
            aktProdukt = mPreferenzen.getLong(KEY_AKT_PRODUKT, 0L)
            aktView = mPreferenzen.getInt(KEY_AKT_VIEW, AKT_VIEW_LAGER)

            //Display neu zeichnen
            updateView()
        }
    }

    override fun onCreateContextMenu(menu: ContextMenu?, v: View?, menuInfo: ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(menu, v, menuInfo)
        menuInflater.inflate(R.menu.menu_item, menu)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }


    override fun onContextItemSelected(item: MenuItem): Boolean {
        // True when the rows are locations (product view and the all-locations list), so the menu
        // acts on aktLager; otherwise it acts on aktProdukt. onItemLongClick set both just before
        // the menu opened.
        val auswahl: Boolean = (aktView == AKT_VIEW_PRODUKT || aktView == AKT_VIEW_LAGER_LISTE)
        val aktItem = if (auswahl) aktLager else aktProdukt

        when(item.itemId){
            R.id.action_transfer -> {
                // Moving from a location row passes product 0, and moving from a product row
                // passes the current product. The chosen location becomes the target and the old
                // aktLager the source.
                lagerAuswahlDialog(AKTION_UMLAGERN, if(auswahl) 0L else aktProdukt)
            }
            R.id.action_delete -> {
                val alertDialog = AlertDialog.Builder(this)
                alertDialog.setIcon(R.drawable.ic_launcher)
                    .setMessage(
                        getString(
                        R.string.produkt_loeschen_frage,
                        db.getItemName(auswahl, aktItem)
                        )
                    )
                alertDialog.setPositiveButton(R.string.ja) {
                    dialog, wich ->
                    db.deletItem(auswahl, aktItem)
                    dialog.dismiss()
                    // After deletion the selection falls back to the first remaining entry of the
                    // same kind, so updateView gets an existing id.
                    if(auswahl){
                        aktLager = db.getFirstItemId(true)
                    }else{
                        aktProdukt = db.getFirstItemId(false)
                    }
                    updateView()
                }
                alertDialog.setNegativeButton(R.string.nein) {
                    dialog, wich -> dialog.dismiss()
                }
                alertDialog.create().show()
                return true
            }
        }
        // Any other item returns false, including action_transfer after its dialog opens.
        return false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            R.id.action_about -> {
                val aboutDialog = AlertDialog.Builder(this)
                val dialogView = layoutInflater.inflate(R.layout.fragment_about, null)
                aboutDialog.setView(dialogView)
                aboutDialog.setPositiveButton(
                    getString(R.string.ok_action)
                ) { dialog, wich -> dialog.dismiss() }
                aboutDialog.create().show()
                return true
            }
            R.id.action_sicherung -> {
                startActivity(
                    Intent(
                        this,
                        SicherungActivity::class.java
                    )
                )
                return true
            }
            R.id.action_lager -> {
                // Both overall lists clear the selected location and product; onItemClick sets
                // them again when a row is chosen.
                aktView = AKT_VIEW_LAGER_LISTE
                aktLager = 0L
                aktProdukt = 0L
                updateView()
                return true
            }
            R.id.action_produkte -> {
                aktView = AKT_VIEW_PRODUKT_LISTE
                aktLager = 0L
                aktProdukt = 0L
                updateView()
                return true
            }
        }
        return false
    }

    /*
     * Anwendung pausiert sichern wir die aktuellen Daten in die Preferenzen
     */
    override fun onPause() {
        super.onPause()
        var editor = mPreferenzen.edit()
        editor.putInt(KEY_AKT_VIEW, aktView)
        editor.putLong(KEY_AKT_PRODUKT, aktProdukt)
        editor.putLong(KEY_AKT_LAGER, aktLager).apply()
        editor.apply()
    }

    /*
     * Anwendung zerstört sichern wir die aktuellen Daten in die Preferenzen, Vorsichtsmaßnahme
     */
    override fun onDestroy() {
        super.onDestroy()
        var editor = mPreferenzen.edit()
        editor.putInt(KEY_AKT_VIEW, aktView)
        editor.putLong(KEY_AKT_PRODUKT, aktProdukt)
        editor.putLong(KEY_AKT_LAGER, aktLager).apply()
        editor.apply()
    }


    /*
     * neu Zeichnen der aktuellen Liste
     * (vom Anwender ausgewählte Ansicht)
     */

    private fun updateView(){

        val list = ArrayList<ListItem>()
        // Without any location nothing can be listed. Only the title changes, and the method
        // returns before the adapter is replaced, so the previous rows stay on screen.
        if(db.countEintraege(true) <= 0){
            listTitel.setText(R.string.titel_no_lager)
            return
        }else {
            // 0 Produktliste im aktuellen Lager
            // 1 Lagerliste in der das aktuelle Produkt vorhanden ist
            // 2 Alle Lagerorte
            // 3 Alle Produkte

            when (aktView) {
                //Liste der Produkte in einem Lager
                AKT_VIEW_LAGER -> {
                    // Location view lists only products with a positive count in aktLager.
                    listTitel.setText(db.getItemName(true, aktLager))
                    db.getItemList(false).forEach {
                        val menge = db.getBestand(aktLager, it.id)
                        if (menge > 0) list.add(ListItem(it.id, it.name, menge))
                    }
                }
                //Liste der Lager, in denen ein Produkt vorhanden ist
                AKT_VIEW_PRODUKT -> {
                    // Product view lists only locations where aktProdukt has a positive count.
                    listTitel.setText(db.getItemName(false, aktProdukt))
                    db.getItemList(true).forEach {
                        val menge = db.getBestand(it.id, aktProdukt)
                        if (menge > 0) list.add(ListItem(it.id, it.name, menge))
                    }
                }
                //Liste aller Lager und Bestand
                AKT_VIEW_LAGER_LISTE -> {
                    listTitel.setText(R.string.action_lagerliste)
                    db.getItemList(true).forEach {
                        // Id 0 on the product side gives the location's total over all products.
                        // List 3 below does the same for a product over all locations.
                        val menge = db.getBestand(it.id, 0)
                        // Unlike the two detail views, the overall lists keep entries whose total
                        // is zero.
                        list.add(ListItem(it.id, it.name, menge))
                    }
                }
                //Liste aller Produkte und Bestand
                AKT_VIEW_PRODUKT_LISTE -> {
                    listTitel.setText(R.string.action_produktliste)
                    db.getItemList(false).forEach {
                        val menge = db.getBestand(0, it.id)
                        list.add(ListItem(it.id, it.name, menge))
                    }
                }
            }
            // Sorting uses String's natural order, so it is case-sensitive: "b" sorts after "Z".
            if (list.size > 1) list.sortBy { it.name }
        }
        // A fresh two-column grid and adapter are set on every redraw, with this activity as the
        // click listener.
        listView.layoutManager = GridLayoutManager(this, 2)
        listView.adapter = ItemRecyclerAdapter(list, this)
    }

    /*
     * Hinzufügen angefragt
     */
    override fun onDialogPlusClick(){
        // With a location selected, units are added there directly. Otherwise a location is picked
        // first and the count picker follows.
        if(aktLager > 0) {
            nummernAuswahlDialog()
        } else {
            lagerAuswahlDialog(AKTION_EINLAGERN, aktProdukt)
        }
    }

    /*
     * Alert-Dialog um Lager-Nummer abzufragen
     * aktion: Art des Dialogs
     *   1 Produkt (aktProdukt) einem Lager zufügen
     *   2 Produkt aus einem Lager entnehmen
     *   3 Produkt in ein anderes Lager verschieben
     */

    fun lagerAuswahlDialog(aktion: Int, produkt: Long){
        val builder = AlertDialog.Builder(this)
        val dialogLayout = layoutInflater.inflate(R.layout.fragment_lagerpicker, null)
        val aktProduktText = db.getItemName(false, produkt)
        builder.setIcon(R.mipmap.ic_launcher_round)
        when(aktion) {
            AKTION_EINLAGERN -> builder.setTitle(aktProduktText).setMessage(getString(R.string.produkt_plus_lager_frage, aktProduktText))
            AKTION_AUSLAGERN -> builder.setTitle(aktProduktText).setMessage(getString(R.string.produkt_minus_lager_frage, aktProduktText))
            else -> builder.setTitle(getString(R.string.titel_lagerauswahl)).setMessage(getString(R.string.produkt_umlagern_frage))
        }
        builder.setView(dialogLayout)
        val picker = dialogLayout.findViewById<AppCompatSpinner>(R.id.LAGER_Spinner)
        // Locations are offered by name in sorted order. The chosen name is mapped back to an id
        // with getItemId, so the spinner index refers to this sorted list.
        val lagerList = db.getItemNameList(true)
        if (lagerList.size > 1) lagerList.sortBy { it }
        picker.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, lagerList)
        picker.setSelection(0)
        builder.setPositiveButton(
            getString(R.string.ok_action)
        ) { dialog, wich ->
            val alteLager = aktLager
            // alteLager keeps the location shown before, which a move uses as its source; the
            // chosen one becomes aktLager and the target.
            aktLager = db.getItemId(true, lagerList[picker.selectedItemPosition])
            var editor = mPreferenzen.edit()
            editor.putLong(KEY_AKT_LAGER, aktLager)
            // commit writes synchronously, so the stored location is current before the follow-up
            // dialog or move runs.
            editor.commit()
            // Adding continues in the count picker and removing in the entry picker, both using
            // the new aktLager. A move happens at once and redraws.
            when(aktion) {
                AKTION_EINLAGERN -> nummernAuswahlDialog()
                AKTION_AUSLAGERN -> entnehmenAuswahlDialog()
                AKTION_UMLAGERN -> {
                    db.moveProdukt(alteLager, aktLager, produkt)
                    updateView()
                }
            }
            dialog.dismiss()
        }
        builder.setNegativeButton(
            getString(R.string.cancel_aktion)
        ) { dialog, wich ->
            dialog.dismiss()
        }

        val dialog = builder.create()
        dialog.show()
    }

    /*
     * Alert-Dialog um Zahl der hinzuzufügenden
     * Produkte abzufragen.
     */

    fun nummernAuswahlDialog(){

        val builder = AlertDialog.Builder(this)
        val dialogLayout = layoutInflater.inflate(R.layout.fragment_numberpicker, null)
        val aktProduktText = db.getItemName(false, aktProdukt)

        builder.setTitle(aktProduktText)
            .setMessage(getString(R.string.produkt_plus_frage, aktProduktText))
            .setIcon(R.mipmap.ic_launcher_round)
            .setView(dialogLayout)

        val picker = dialogLayout.findViewById<NumberPicker>(R.id.NUMMER_picker)
        // One dialog adds 1 to 25 units; the wheel does not wrap from 25 back to 1.
        picker.minValue = 1
        picker.maxValue = 25
        picker.wrapSelectorWheel = false
        picker.value = 1

        builder.setPositiveButton(
            getString(R.string.ok_action)
        ) { dialog, wich ->
        // fügen die Anzahl der Produkte zum Lager hinzu
            for(i in 1..picker.value) {
                // addBestand runs once per unit, so a picked value of 3 gives three calls for the
                // same location and product.
                db.addBestand(aktLager, aktProdukt)
            }
            updateView()
        }
        builder.setNegativeButton(
            getString(R.string.cancel_aktion)
        ) { dialog, wich -> }

        val dialog = builder.create()
        dialog.show()
    }

    /*
     * Entfernen angefragt (oder vom code erzwungen)
     */

    override fun onDialogMinusClick(){

        // With a location selected, entries are removed there directly. Otherwise a location is
        // picked first and the entry picker follows.
        if(aktLager > 0) {
            entnehmenAuswahlDialog()
        }else{
            lagerAuswahlDialog(AKTION_AUSLAGERN, aktProdukt)
        }
    }

    /*
     * Alert-Dialog um Produkt aus Lager zu nehmen
     * (oder wird es benutzt)
     */

    fun entnehmenAuswahlDialog(){
        // getBestandListe yields entries with an id and a date. Their number decides between a
        // choice dialog, a direct removal and a notice.
        val entnahmeListe = db.getBestandListe(aktLager, aktProdukt)
        val aktProduktText = db.getItemName(false, aktProdukt)
        if(entnahmeListe.size > 1){
            val listItems = arrayOfNulls<CharSequence>(entnahmeListe.size)
            val checkedItems: BooleanArray = BooleanArray(entnahmeListe.size)
            // Each entry's datum is read as milliseconds since the epoch and shown as
            // day.month.year.
            val format = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
            for (i in 0..(entnahmeListe.size - 1)) {
                listItems[i] = format.format(Date(entnahmeListe[i].datum))
                checkedItems[i] = false
            }

            // The first entry starts checked, so OK without changes removes one entry.
            checkedItems[0] = true

            val alertDialog = AlertDialog.Builder(this)
            // The dialog closes only through its buttons. checkedItems is updated as boxes change
            // and read when OK is pressed.
            alertDialog.setTitle(getString(R.string.produkt_minus_frage, aktProduktText))
                .setIcon(R.mipmap.ic_launcher_round)
                .setCancelable(false)
                .setMultiChoiceItems(listItems, checkedItems) { dialog, position, checked ->
                    checkedItems[position] = checked
                }
                .setPositiveButton(R.string.ok_action) { dialog, wich ->
                    for (i in 0..checkedItems.size - 1) {
                        if (checkedItems[i]) {
                            // Each checked entry is removed by its own id.
                            db.subBestand(entnahmeListe[i].id)
                        }
                    }
                    updateView()
                }
                .setNegativeButton(R.string.cancel_aktion) { dialog, wich -> }

            val dialog = alertDialog.create()
            dialog.show()
        }else{
            // A single entry is removed without asking. With none, a long toast names the location
            // and product.
            if(entnahmeListe.size == 1) {
                db.subBestand(entnahmeListe[0].id)
                updateView()
            }else {
                val aktLagerText= db.getItemName(true, aktLager)
                Toast.makeText(
                    this,
                    getString(R.string.produkt_nicht_im_bestand,  aktLagerText, aktProduktText),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    override fun onDialogBestandClick(dialog: DialogFragment, auswahl: Long) {
        // Swaps between the two detail views. From location view the chosen id becomes the product
        // shown; from any other view it becomes the location, and the view returns to location
        // view.
        if(aktView == AKT_VIEW_LAGER){
            aktView = AKT_VIEW_PRODUKT
            aktProdukt = auswahl
        }else{
            aktView = AKT_VIEW_LAGER
            aktLager = auswahl
        }
        dialog.dismiss()
        updateView()
    }

    /*
     * Listener für Klick und langen Klick auf die Items der Liste
     */
    override fun onItemClick(auswahl: ListItem) {

        // In the detail views a click selects the row's item and opens the action dialog for that
        // location and product pair. In the overall lists it opens the detail view of the clicked
        // entry.
        when(aktView){
            AKT_VIEW_LAGER -> {
                aktProdukt = auswahl.id
                DialogAktion(db, aktProdukt, aktLager, aktView).show(
                    supportFragmentManager,
                    "AktionDialog"
                )
            }
            AKT_VIEW_PRODUKT -> {
                aktLager = auswahl.id
                DialogAktion(db, aktProdukt, aktLager, aktView).show(
                    supportFragmentManager,
                    "AktionDialog"
                )
            }
            AKT_VIEW_LAGER_LISTE -> {
                aktLager = auswahl.id
                aktProdukt = 0
                aktView = AKT_VIEW_LAGER
                updateView()
            }
            AKT_VIEW_PRODUKT_LISTE -> {
                aktLager = 0
                aktProdukt = auswahl.id
                aktView = AKT_VIEW_PRODUKT
                updateView()
            }
        }
    }
    override fun onItemLongClick(auswahl: ListItem): Boolean {
        // Stays true, consuming the press without a menu, only if aktView holds none of the four
        // modes.
        var ret: Boolean = true
        when(aktView) {
            // Rows in location view and the product list are products; the other two views show
            // locations. Returning false leaves the press unconsumed, so the context menu opens
            // with the id already stored.
            AKT_VIEW_LAGER, AKT_VIEW_PRODUKT_LISTE -> {
                aktProdukt = auswahl.id
                ret = false
            }
            AKT_VIEW_PRODUKT, AKT_VIEW_LAGER_LISTE -> {
                aktLager = auswahl.id
                ret = false
            }
        }
        return ret
    }
}
