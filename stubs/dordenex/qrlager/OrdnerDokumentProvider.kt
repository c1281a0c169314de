package dordenex.qrlager

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.provider.DocumentsContract.Document
import java.io.File
import java.io.FileNotFoundException

/**
 * Stand-in for the system's documents provider that serves the folder a user picks with
 * OpenDocumentTree; Robolectric has none. It serves the documents contract over local files: a
 * document id is a file's absolute path, a tree Uri names a folder. The runs that need it register
 * it with Robolectric under AUTHORITY; the app's manifest does not name it. It extends
 * ContentProvider rather than DocumentsProvider, because Robolectric's content resolver hands
 * DocumentFile's queries to the pre-O query form that DocumentsProvider refuses.
 */
class OrdnerDokumentProvider : ContentProvider() {

    companion object {
        const val AUTHORITY = "com.android.externalstorage.documents"
    }

    override fun onCreate() = true

    private fun datei(uri: Uri) = File(DocumentsContract.getDocumentId(uri))

    // A document Uri gives that file, a Uri ending in "children" gives the folder's files.
    override fun query(
        uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?
    ): Cursor {
        val spalten = projection ?: arrayOf(Document.COLUMN_DOCUMENT_ID)
        val dateien = if (uri.lastPathSegment == "children") datei(uri).listFiles().orEmpty().toList()
        else listOf(datei(uri)).filter { it.exists() }
        val cursor = MatrixCursor(spalten)
        for (datei in dateien) cursor.addRow(spalten.map { spalte ->
            when (spalte) {
                Document.COLUMN_DOCUMENT_ID -> datei.absolutePath
                Document.COLUMN_DISPLAY_NAME -> datei.name
                Document.COLUMN_MIME_TYPE -> if (datei.isDirectory) Document.MIME_TYPE_DIR else "application/octet-stream"
                Document.COLUMN_LAST_MODIFIED -> datei.lastModified()
                else -> null
            }
        })
        return cursor
    }

    // DocumentsContract.createDocument and deleteDocument arrive here. A new document whose name is
    // taken gets " (n)" before its extension, as the system's providers do.
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        val uri = extras?.getParcelable(DocumentsContract.EXTRA_URI, Uri::class.java)
            ?: return super.call(method, arg, extras)
        when (method) {
            DocumentsContract.METHOD_CREATE_DOCUMENT -> {
                val name = File(extras.getString(Document.COLUMN_DISPLAY_NAME)!!)
                var neu = File(datei(uri), name.name)
                var n = 1
                while (neu.exists())
                    neu = File(datei(uri), "${name.nameWithoutExtension} (${n++})" +
                            if (name.extension.isEmpty()) "" else ".${name.extension}")
                if (!neu.createNewFile()) throw FileNotFoundException(neu.path)
                return Bundle().apply {
                    putParcelable(DocumentsContract.EXTRA_URI, DocumentsContract.buildDocumentUriUsingTree(uri, neu.absolutePath))
                }
            }
            DocumentsContract.METHOD_DELETE_DOCUMENT -> {
                if (!datei(uri).delete()) throw FileNotFoundException(uri.toString())
                return Bundle()
            }
        }
        return super.call(method, arg, extras)
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(datei(uri), ParcelFileDescriptor.parseMode(mode))

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
}
