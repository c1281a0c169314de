/*
 * Shows an action dialog for one product with plus, minus and stock buttons, and hands each click
 * to the host through NoticeDialogListener. Product id, storage id and view mode are kept in the
 * fragment arguments, so they survive recreation through the empty constructor. onAttach runs
 * before onCreateDialog and supplies the listener and, if needed, the database helper. The dialog
 * text and title are read through DBHelper.getItemName when the dialog is built.
 */
package dordenex.qrlager

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

class DialogAktion() : DialogFragment() {
    // The system recreates the dialog through the empty constructor after a rotation or a process
    // restore: the values come back from the arguments, the database helper from onAttach.
    constructor(db: DBHelper, aktProdukt: Long, aktLager: Long, aktView: Int) : this() {
        // A helper passed here is kept only for this instance; onAttach creates a fresh one after
        // recreation.
        datenbank = db
        // These keys must match the getters below; a missing key reads back as 0.
        arguments = bundleOf("produkt" to aktProdukt, "lager" to aktLager, "ansicht" to aktView)
    }
    lateinit var datenbank: DBHelper
    /**
     * requireArguments throws if the fragment was created without the secondary constructor and
     * without arguments.
     */
    val produkt: Long get() = requireArguments().getLong("produkt")
    val lager: Long get() = requireArguments().getLong("lager")
    val ansicht: Int get() = requireArguments().getInt("ansicht")


    /**
     * Set in onAttach by casting the host context, so it is only usable once the fragment is
     * attached.
     */
    internal lateinit var  listener: NoticeDialogListener

    interface NoticeDialogListener {
        fun onDialogPlusClick()
        fun onDialogMinusClick()
        /**
         * auswahl carries idZiel: the product id in the storage view, otherwise the storage id.
         */
        fun onDialogBestandClick(dialog: DialogFragment, auswahl: Long)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return activity?.let { activity ->
            val builder = AlertDialog.Builder(activity)
            val dialogLayout = View.inflate(activity, R.layout.fragment_aktion, null)
            val idZiel: Long
            builder.setView(dialogLayout)

            // In the storage view the target is the product, and the question names the whole
            // stock.
            if (ansicht == AKT_VIEW_LAGER) {
                idZiel = produkt
                dialogLayout.findViewById<TextView>(R.id.AKTION_Text).setText(
                    getString(
                        R.string.aktion_frage, getString(R.string.bestand_all)
                    )
                )
            } else {
                idZiel = lager
                // Only storage ids of at least 1 get a name lookup; 0 leaves the question's
                // placeholder empty.
                if (lager >= 1) {
                    dialogLayout.findViewById<TextView>(R.id.AKTION_Text).setText(
                        getString(
                            R.string.aktion_frage, getString(
                                R.string.bestand_lager, datenbank.getItemName(true, lager)
                            )
                        )
                    )
                } else {
                    dialogLayout.findViewById<TextView>(R.id.AKTION_Text).setText(
                        getString(R.string.aktion_frage, "")
                    )
                }
            }
            dialogLayout.findViewById<Button>(R.id.AKTION_Button_plus).setOnClickListener {
                // The dialog is dismissed before the callback runs.
                dismiss()
                listener.onDialogPlusClick()
            }
            dialogLayout.findViewById<Button>(R.id.AKTION_Button_minus).setOnClickListener {
                dismiss()
                listener.onDialogMinusClick()
            }

            // The stock button is only wired when a storage id of at least 1 is set, in both view
            // modes; INVISIBLE keeps its layout space.
            if(lager >= 1) {
                dialogLayout.findViewById<Button>(R.id.AKTION_Button_Bestand).setOnClickListener {
                    dismiss()
                    listener.onDialogBestandClick(this@DialogAktion, idZiel)
                }
            } else {
                dialogLayout.findViewById<Button>(R.id.AKTION_Button_Bestand).visibility =
                    View.INVISIBLE

            }
            // getItemName returns an empty string for an unknown id, giving an empty title.
            dialogLayout.findViewById<TextView>(R.id.AKTION_Titel).setText(
                datenbank.getItemName(false, produkt)
            )

            // Create the AlertDialog object and return it
            builder.create()
        } ?: throw IllegalStateException("Activity cannot be null")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Keeps a helper handed in by the constructor and builds one from the application context
        // only when none was set.
        if (!::datenbank.isInitialized) datenbank = DBHelper(context.applicationContext)
        try {
            // Instantiate the NoticeDialogListener so we can send events to the host
            listener = context as NoticeDialogListener
        } catch (e: ClassCastException) {
            // The context doesn't implement the interface, throw exception
            throw ClassCastException((context.toString() +
                    " must implement NoticeDialogListener"))
        }
    }
}
