/*
 * Holds one row's id, display name and count for the list adapter.
 */
package dordenex.qrlager

data class ListItem(
    val id: Long,
    val name: String,
    val menge: Long
    )
