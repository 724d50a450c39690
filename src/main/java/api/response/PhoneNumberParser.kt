/*
 * Converts a flat JSON object into PhoneNumberFormat key/value pairs, writes them to KeyValueCache
 * and returns them. loadPhoneNumbers hands the result to a callback from inside launchDefault,
 * while parsePhoneNumbers returns it directly. Both build the list the same way and differ only in
 * how a failure is reported: an AppException to onError, or an empty list.
 */
package api.response

import app.contacts.AppException
import app.util2.KeyValueCache
import app.util2.launchDefault
import callbacks.ResultCallbacks
import form.field.PhoneNumberFormat
import org.json.JSONObject

class PhoneNumberParser(private val phoneNumberJson : JSONObject) {

    fun loadPhoneNumbers(phoneNumberCallback : ResultCallbacks.ItemListCallback) {
        launchDefault {
            try {
                val phoneNumbers: MutableList<PhoneNumberFormat> = mutableListOf()
                val keys = phoneNumberJson.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    // optString gives non-string values in their string form, so each key yields
                    // exactly one entry.
                    val value = phoneNumberJson.optString(key)
                    phoneNumbers.add(PhoneNumberFormat(key, value))
                }
                // The cache is updated before onItems is called, and it is skipped entirely if the
                // loop throws.
                KeyValueCache.instance.updateCache(phoneNumbers)
                phoneNumberCallback.onItems(phoneNumbers)
            } catch (e: Exception){
                phoneNumberCallback.onError(AppException(e.message))
            }
        }
    }

    fun parsePhoneNumbers() : List<PhoneNumberFormat>{
        try {
            val phoneNumbers: MutableList<PhoneNumberFormat> = mutableListOf()
            val keys = phoneNumberJson.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val value = phoneNumberJson.optString(key)
                phoneNumbers.add(PhoneNumberFormat(key, value))
            }
            KeyValueCache.instance.updateCache(phoneNumbers)
            return phoneNumbers

        } catch (e : Exception){
            // updateCache is reached only after a complete loop, so a failure leaves the cache
            // untouched.
            return emptyList()
        }
    }
}
