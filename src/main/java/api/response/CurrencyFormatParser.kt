/*
 * Turns a JSON object whose values are format objects into a list of CurrencyDisplayFormat inside
 * a launchMainScope block and passes the list to the callback. Each entry's id, pattern and two
 * separators are read with optString; any exception while building the list goes to onError
 * instead of onSuccess.
 */
package api.response

import app.util2.launchMainScope
import callbacks.ResultCallbacks
import form.field.CurrencyDisplayFormat
import org.json.JSONObject

class CurrencyFormatParser(private val currencyDisplayFormats : JSONObject) {

    fun loadCurrencyFormats(currencyFormatCallback: ResultCallbacks.ListErrorCallback) {
        launchMainScope {
            try {
                val currencyDisplayFormatsList = ArrayList<CurrencyDisplayFormat>()
                val keys = currencyDisplayFormats.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    // A value that is not a JSON object gives null and is skipped, so the list can
                    // be shorter than the key count, or empty.
                    val formatObject = currencyDisplayFormats.optJSONObject(key)
                    if (formatObject != null) {
                        val pattern = formatObject.optString("pattern")
                        val decimalSeparator = formatObject.optString("decimal_seperator")
                        val id = formatObject.optString("id")
                        val currencySeparator = formatObject.optString("currency_seperator")
                        // The constructor takes id, pattern, currency separator, decimal
                        // separator, in a different order from the reads above.
                        val format = CurrencyDisplayFormat(id, pattern, currencySeparator, decimalSeparator)
                        currencyDisplayFormatsList.add(format)
                    }
                }
                currencyFormatCallback.onSuccess(currencyDisplayFormatsList)
            } catch (e: Exception) {
                // If the exception has no message, toString on null passes the text "null".
                currencyFormatCallback.onError(e.message.toString())
            }
        }
    }
}
