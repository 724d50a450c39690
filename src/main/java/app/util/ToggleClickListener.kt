package app.util

/** Told which side of the ascending/descending toggle was tapped. */
interface ToggleClickListener {
    fun onAscending()

    fun onDescending()
}
