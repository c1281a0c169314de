/*
 * Immutable stock row pairing its database id with its timestamp.
 */
package dordenex.qrlager

data class BestandItem(val id: Long, val datum: Long)
