package app.listener

/**
 * Receives a tap on a draft row: the draft and layout ids, which part of the row was tapped (0
 * the row, 1 the icon) and whether the draft's layout is still active.
 */
fun interface ItemClickListener {
    fun onItemClick(welraVioId: String, layoutId: String, position: Int, deleteFlag: Boolean)
}
