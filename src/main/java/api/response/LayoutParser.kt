/*
 * Builds CurrencyEntry records from a JSON array inside launchDefault. It also builds a map from
 * each currency id to the part of its text that substringFromChar takes at a space. The map is
 * stored in CurrencySymbols before the list goes to onSuccess.
 */
package api.response

import app.util2.CurrencySymbols
import app.util2.launchDefault
import app.util2.StringUtilsKt.substringFromChar
import callbacks.ResultCallbacks
import org.json.JSONArray

class LayoutParser(private val layoutParser : JSONArray) {

    fun loadCurrencies(currencyCallback: ResultCallbacks.ListCallback){
        launchDefault {
            val currencies = ArrayList<CurrencyEntry>()
            val symbolCache = mutableMapOf<String, String>() // currency id to symbol

            val length = layoutParser.length()
            for (i in 0 until length) {
                // Array slots that are not JSON objects are skipped. A repeated id adds another
                // list entry, but the map keeps only the last symbol for it.
                layoutParser.optJSONObject(i)?.let {
                    val currencyId = it.optString("id")
                    val currencyMap = substringFromChar(it.optString("text"), ' ')
                    currencies.add(CurrencyEntry(currencyId, currencyMap, it.optString("text")))
                    symbolCache[currencyId] = currencyMap
                }
            }

            // Save the symbol cache.
            CurrencySymbols.INSTANCE.setSymbolCache(symbolCache)
            currencyCallback.onSuccess(currencies)
        }
    }
}
