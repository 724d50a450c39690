package api.response

/**
 * A currency of the portal: its id, its symbol and the text the server shows for it.
 */
data class CurrencyEntry(val id: String, val symbol: String, val text: String)
