/*
 * Holds the preference key for the backup folder and the backup MIME type.
 */
@file:JvmName("SicherungActivityKt")

package dordenex.qrlager

const val KEY_PFAD = "sic_pfad"

const val DATEI_TYP_DB =  "application/x-sqlite3"
