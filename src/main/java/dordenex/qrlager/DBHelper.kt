package dordenex.qrlager

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import java.util.ArrayList
import java.util.Date

/**
 * Name and version come from string resources; a non-numeric dbVersion throws
 * NumberFormatException when the helper is built.
 */
class DBHelper(context: Context) : SQLiteOpenHelper(
    context,
    context.resources.getString(R.string.dbName),
    null,
    Integer.parseInt(context.resources.getString(R.string.dbVersion))
) {
    val ctx: Context = context
    val DB_TAB_LAGER = "lager"
    val DB_TAB_PRODUKT = "produkt"
    val DB_TAB_BESTAND = "bestand"
    val DB_ITEM_LAGER = "lager"
    val DB_ITEM_PRODUKT = "produkt"
    val DB_ITEM_ID = "id"
    val DB_ITEM_NAME = "name"
    val DB_ITEM_BEMERKUNG = "bemerkung"
    val DB_ITEM_DATUM = "datum"

    override fun onCreate(db: SQLiteDatabase) {
        // Each array entry is run as its own statement, in array order, so every entry must hold
        // exactly one SQL statement.
        for (query in ctx.resources.getStringArray(R.array.dbCreate))
            db.execSQL(query.trimIndent())
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    /** Speichert eine neue Produkt oder LagerID
     *
     * @param isLager true=Lagerbuchung (ansonsten Produktbuchung)
     * @param item String mit Produkt oder Lager-Name
     * @param zustand String mit Zustand
     * @return Long : ID der neuen Datenbankzeile
     */
    private fun addItem(isLager: Boolean, item: String, zustand: String): Long {
        val values = ContentValues()
        values.put(DB_ITEM_NAME, item)
        values.put(DB_ITEM_BEMERKUNG, zustand)

        // use closes the database after the insert; the result is the new row id, or -1 if the
        // insert fails.
        writableDatabase.use { db ->
            return db.insert(
                if (isLager) DB_TAB_LAGER else DB_TAB_PRODUKT,
                null,
                values
            )
        }
    }

    /**
     * Fügt eine Bestands Position in der DB hinzu
     *
     * @param lager Lager-ID
     * @param produkt Produkt-ID
     */
    fun addBestand(lager: Long, produkt: Long) {
        val values = ContentValues()
        values.put(DB_ITEM_LAGER, lager)
        values.put(DB_ITEM_PRODUKT, produkt)
        // Booking time in epoch milliseconds, taken when the row is written.
        values.put(DB_ITEM_DATUM, Date().time)

        writableDatabase.use { db ->
            db.insert(DB_TAB_BESTAND, null, values)
        }
    }

    /**
     * Entfernt eine Bestandsposition aus dem Bestand
     *
     * @param item ID des Bestand-Eintrages (idBestand)
     */
    fun subBestand(item: Long) {
        // Deletes by row id only; an unknown id deletes nothing.
        writableDatabase.use { db ->
            db.delete(
                DB_TAB_BESTAND,
                DB_ITEM_ID + "=?",
                arrayOf(item.toString())
            )
        }
    }

    /**
     * Holt auf der Basis von Lager- und Produkt-ID die Anzahl der Bestandspositionen
     *
     * @param lager ID des gewünschten Lagers (0 = alle Lager)
     * @param produkt ID des gewünschten Produkts (0 = alle Produkte)
     * @return gewünschte Anzahl an Positionen
     */
    fun getBestand(lager: Long, produkt: Long): Long =
        when {
            (lager == 0L && produkt == 0L) -> {
                // 0 acts as a wildcard here: lager=0 and produkt=0 counts every stock row.
                DatabaseUtils.longForQuery(
                    readableDatabase, "SELECT COUNT(*) FROM $DB_TAB_BESTAND", null
                )
            }
            (produkt == 0L) -> {
                // Example: lager=3, produkt=0 counts all rows stored in lager 3, whatever the
                // product.
                DatabaseUtils.longForQuery(
                    readableDatabase,
                    "SELECT COUNT(*) FROM $DB_TAB_BESTAND  WHERE $DB_ITEM_LAGER = ?",
                    arrayOf(lager.toString())
                )
            }
            (lager == 0L) -> {
                DatabaseUtils.longForQuery(
                    readableDatabase,
                    "SELECT COUNT(*) FROM $DB_TAB_BESTAND  WHERE $DB_ITEM_PRODUKT = ?",
                    arrayOf(produkt.toString())
                )
            }
            else -> {
                DatabaseUtils.longForQuery(
                    readableDatabase,
                    "SELECT COUNT(*) FROM $DB_TAB_BESTAND  WHERE $DB_ITEM_LAGER = ? AND $DB_ITEM_PRODUKT = ?",
                    arrayOf(lager.toString(), produkt.toString())
                )
            }
        }

    /**
     * Holt auf der Basis von Lager- und Produkt-ID eine Liste der aktuellen Bestandspositionen
     *
     * @param lager ID des gewünschten Lagers
     * @param produkt ID des gewünschten Produkts
     * @return ArrayList<BestandItem> mit ID und Datum der Bestand-Zeilen
     */
    fun getBestandListe(lager: Long, produkt: Long): ArrayList<BestandItem> {
        val liste = ArrayList<BestandItem>()
        // No wildcard here: 0 matches only rows whose ids really are 0. Arguments follow the
        // placeholder order, produkt first, then lager.
        val cursor = readableDatabase.rawQuery(
            "SELECT $DB_ITEM_ID, $DB_ITEM_DATUM FROM $DB_TAB_BESTAND" +
                    " WHERE $DB_ITEM_PRODUKT = ? AND $DB_ITEM_LAGER = ?",
            arrayOf(produkt.toString(), lager.toString())
        )

        if (cursor.count > 0) {
            // The cursor starts before the first row, so moveToNext visits each row exactly once.
            while (cursor.moveToNext())
                liste.add(
                    BestandItem(
                        cursor.getLong(cursor.getColumnIndex(DB_ITEM_ID)),
                        cursor.getLong(cursor.getColumnIndex(DB_ITEM_DATUM))
                    )
                )
        }
        cursor.close()
        return liste
    }


    /**
     * Liest aus der DB die ID der ersten Zeile in der Lager oder Produkt DB
     * @return Long mit ID oder 0
     */
    fun getFirstItemId(isLager: Boolean): Long {
        var id = 0L
        // There is no ORDER BY, so SQLite decides which row counts as first.
        val cursor: Cursor = readableDatabase.rawQuery(
            if (isLager) "SELECT $DB_ITEM_ID FROM $DB_TAB_LAGER LIMIT 1"
            else "SELECT $DB_ITEM_ID FROM $DB_TAB_PRODUKT LIMIT 1", null
        )
        // An empty table returns 0, which getBestand treats as "all".
        if (cursor.moveToFirst()) id = cursor.getLong(cursor.getColumnIndex(DB_ITEM_ID))
        cursor.close()
        return id
    }


    /**Holt auf DB eine ID für ein Produkt oder Lager
     * Wenn nötig wird ein neuer DB Eintrag erstellt
     *
     * @param isLager bool: true -> Lager-ID, false -> Produkt-ID
     * @param item String -> Name des Produkt oder Lagers
     * @return Long ID des Eintrages
     */
    fun getItemId(isLager: Boolean, item: String): Long {
        val id: Long
        val cursor: Cursor = readableDatabase.rawQuery(
            if (isLager) "SELECT $DB_ITEM_ID FROM $DB_TAB_LAGER WHERE $DB_ITEM_NAME = ?"
            else "SELECT $DB_ITEM_ID FROM $DB_TAB_PRODUKT WHERE $DB_ITEM_NAME = ?", arrayOf(item)
        )

        // An unknown name creates a new row with an empty bemerkung and returns its id, or -1 if
        // the insert fails.
        if (cursor.count == 0) {
            id = addItem(isLager, item, "")
        } else {
            // If several rows share the name, the first match is used.
            cursor.moveToFirst()
            id = cursor.getLong(cursor.getColumnIndex(DB_ITEM_ID))
        }
        cursor.close()
        return id
    }

    /**
     * Liest aus der DB (Lager oder Produkt) die Bezeichnung des Items
     *
     * @param isLager Bool: Name von Lager-Datenbank ausgeben? False -> Produkt
     * @param itemID Long: ID der des Items
     * @return Name des Lagers oder Produkts, leer wenn nicht vorhanden
     */
    fun getItemName(isLager: Boolean, itemID: Long): String {
        var name = ""
        val cursor: Cursor = readableDatabase.rawQuery(
            if (isLager) "SELECT $DB_ITEM_NAME FROM $DB_TAB_LAGER WHERE $DB_ITEM_ID = ?"
            else "SELECT $DB_ITEM_NAME FROM $DB_TAB_PRODUKT WHERE $DB_ITEM_ID = ?",
            arrayOf(itemID.toString())
        )
        // An unknown id leaves the name empty.
        if (cursor.count > 0) {
            cursor.moveToFirst()
            name = cursor.getString(cursor.getColumnIndex(DB_ITEM_NAME))
        }
        cursor.close()
        return name
    }

    /**
     * Liefert eine Liste von Lager oder Produktname aus der Datenbank
     *
     * @param isLager Bool: zur Auswahl von Lager(true) or Produkt(false) Datenbank
     * @return ArrayList<String>: Liste mit allen Lager- bzw. Produktnamen aus DB
     */
    fun getItemNameList(isLager: Boolean): ArrayList<String> {
        val liste = ArrayList<String>()

        val cursor: Cursor = readableDatabase.rawQuery(
            if (isLager) "SELECT $DB_ITEM_NAME FROM $DB_TAB_LAGER"
            else "SELECT $DB_ITEM_NAME FROM $DB_TAB_PRODUKT", null
        )

        if (cursor.count > 0) {
            while (cursor.moveToNext())
                liste.add(cursor.getString(cursor.getColumnIndex(DB_ITEM_NAME)))
        }
        cursor.close()
        return liste
    }

    data class DBItem(val id: Long, val name: String, val bemerkung: String)

    /**
     * Liest aus der DB (Produkt oder Lager) ID, Name und Bemerkung aller Einträge in eine Liste
     */
    fun getItemList(isLager: Boolean): ArrayList<DBItem> {
        val liste = ArrayList<DBItem>()

        /**
         * SELECT * still works because columns are looked up by name; the table must have id, name
         * and bemerkung columns.
         */
        val cursor: Cursor = readableDatabase.rawQuery(
            "SELECT * FROM ${if (isLager) DB_TAB_LAGER else DB_TAB_PRODUKT} ", null
        )

        if (cursor.count > 0) {
            while (cursor.moveToNext()) {
                liste.add(
                    DBItem(
                        cursor.getLong(cursor.getColumnIndex(DB_ITEM_ID)),
                        cursor.getString(cursor.getColumnIndex(DB_ITEM_NAME)),
                        cursor.getString(cursor.getColumnIndex(DB_ITEM_BEMERKUNG))
                    )
                )
            }
        }
        cursor.close()
        return liste
    }

    /**
     * Liefert die Anzahl der Einträge einer Datenbanktabelle
     *
     * @param isLager Bool: zur Auswahl von Lager(true) or Produkt(false) Datenbank
     * @return Long : Anzahl der Einträge
     */
    fun countEintraege(isLager: Boolean): Long =
        DatabaseUtils.queryNumEntries(readableDatabase, if (isLager) DB_TAB_LAGER else DB_TAB_PRODUKT)

    /**
     * Löscht einen Lager- oder Produkt-Eintrag samt zugehöriger Bestandspositionen
     *
     * @param isLager Bool: Lager-Eintrag löschen? False -> Produkt
     * @param item Long : ID des DB-Eintrages
     */
    fun deletItem(isLager: Boolean, item: Long) {
        writableDatabase.use { db ->
            if (isLager) {
                // Stock rows are deleted before the lager row so that no stock row is left
                // pointing at a removed id.
                db.delete(DB_TAB_BESTAND, DB_ITEM_LAGER + "=?", arrayOf(item.toString()))
                db.delete(DB_TAB_LAGER, DB_ITEM_ID + "=?", arrayOf(item.toString()))
            } else {
                // The same order applies to products: stock rows first, then the product row.
                db.delete(DB_TAB_BESTAND, DB_ITEM_PRODUKT + "=?", arrayOf(item.toString()))
                db.delete(DB_TAB_PRODUKT, DB_ITEM_ID + "=?", arrayOf(item.toString()))
            }
        }
    }

    /**
     * Veränder in einem Bestandsitem die Zugehörigkeit eines Items von Lager zu Lager
     *
     * @param quelle Long : aktuelle Lager ID
     * @param ziel Long : Ziel Lager ID
     * @param produkt Long : ID des zu verschiebenden Items,
     * produkt=0 bedeutet alle
     */
    fun moveProdukt(quelle: Long, ziel: Long, produkt: Long) {
        writableDatabase.use { db ->
            val cv = ContentValues()
            cv.put(DB_ITEM_LAGER, ziel)
            // produkt > 0 moves only that product. Otherwise every row in quelle moves. Example:
            // quelle=2, ziel=5, produkt=0 relabels all lager-2 rows as lager 5. datum stays
            // unchanged.
            if (produkt > 0)
                db.update(
                    DB_TAB_BESTAND, cv, "$DB_ITEM_PRODUKT = ? AND $DB_ITEM_LAGER = ?",
                    arrayOf(produkt.toString(), quelle.toString())
                )
            else
                db.update(
                    DB_TAB_BESTAND, cv, "$DB_ITEM_LAGER = ?",
                    arrayOf(quelle.toString())
                )
        }
    }
}
