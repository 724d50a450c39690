package customfield

import android.os.Parcelable

/**
 * Told of the entry chosen in a [CustomFieldFragment]: its key and its value. Parcelable so that
 * the fragment carries it in its arguments.
 */
interface CustomFieldListener : Parcelable {
    fun onValueSelected(key: String, value: String)
}
