package api.response

import app.util2.launchDefault
import callbacks.ResultCallbacks
import form.field.CurrencyType
import org.json.JSONArray

/** Reads a layout's currency_types, the currency codes its currency fields offer. */
class CurrencyTypesParser(private val currencyTypes: JSONArray) {

    fun loadCurrencies(currencyCallback: ResultCallbacks.ListCallback) {
        launchDefault {
            val currencies = (0 until currencyTypes.length()).map { CurrencyType("", currencyTypes.optString(it)) }
            currencyCallback.onSuccess(currencies)
        }
    }
}
