/*
 * Binds a list of ListItem entries to cells inflated from R.layout.list_item, showing each entry's
 * name and either its formatted count or a fixed text for nothing in stock. Clicks and long clicks
 * on a cell go to the hosting Context, which must implement onItemClickListener. The cast runs
 * when a holder is created, so the listener is set before any bind uses it.
 */
package dordenex.qrlager

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

/**
 * Custom recycler view adapter mapping the list items to the custom view `R.layout.list_item`
 *
 */
class ItemRecyclerAdapter(private val items: MutableList<ListItem>, private val context: Context) : RecyclerView.Adapter<ItemRecyclerAdapter.ItemViewHolder>() {
    internal lateinit var listenerClick: onItemClickListener

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.ITEM_Name)
        val menge: TextView = view.findViewById(R.id.ITEM_Menge)
    }

    interface onItemClickListener {
        fun onItemClick(auswahl: ListItem)
        fun onItemLongClick(auswahl: ListItem): Boolean
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val adapterLayout = LayoutInflater.from(context)
            .inflate(R.layout.list_item, parent, false)

        try {
            // The cast repeats for every new holder. A failing cast is rethrown with a message
            // naming the context.
            listenerClick = context as onItemClickListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement NoticeDialogListener")
        }
        return ItemViewHolder(adapterLayout)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.name.text = items[position].name
        // A count of zero or below shows the R.string.nichts text instead of a number.
        if (items[position].menge > 0) {
            holder.menge.text = context.getString(R.string.bestand_x, items[position].menge)
        } else {
            holder.menge.text = context.getString(R.string.nichts)
        }
        // The long-click result is the listener's return value, so a listener returning false lets
        // the view's context menu open.
        holder.itemView.setOnLongClickListener { listenerClick.onItemLongClick(items[position]) }
        holder.itemView.setOnClickListener { listenerClick.onItemClick(items[position]) }

    }

    override fun getItemCount(): Int {
        return items.size
    }
}
