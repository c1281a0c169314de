/*
 * Shows one row per backup file, labelled with its modification time, and passes taps and long
 * presses to the listener. The listener is taken from the context given to the constructor, so
 * that context must implement onItemClickListener.
 */
package dordenex.qrlager

import android.content.Context
import android.icu.text.SimpleDateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.documentfile.provider.DocumentFile
import androidx.recyclerview.widget.RecyclerView

import java.util.Date
import java.util.Locale

/**
 *
 * Der Adapter zeigt die Sicherungsdateien an
 */
class SicherungRecyclerAdapter( private val items: List<DocumentFile>,
                                private val context: Context):
    RecyclerView.Adapter<SicherungRecyclerAdapter.ItemViewHolder>() {

     internal lateinit var listener: onItemClickListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.sicherung_item, parent, false)
        try {
            // Assigned each time a view holder is created. A context that does not implement the
            // interface fails here with a ClassCastException.
            listener = context as onItemClickListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement NoticeDialogListener")
        }
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val datum = Date(items[position].lastModified())
        // Each row shows its file's modification time as day.month.year hours:minutes:seconds.
        val dateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault())
        holder.name.text = context.getString(R.string.sicherung_item_name, dateFormat.format(datum))
        holder.itemView.setOnLongClickListener {
            // The listener's return value is passed straight through, so the listener decides
            // whether the long press is consumed and a context menu can open.
            listener.onItemLongClick(items[position])
        }
        holder.itemView.setOnClickListener {
            listener.onItemClick(items[position])
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class ItemViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.SIC_Name)

    }

    interface onItemClickListener {
        fun onItemClick(auswahl: DocumentFile)
        fun onItemLongClick(auswahl: DocumentFile):Boolean
    }
}
