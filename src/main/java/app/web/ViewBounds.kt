package app.web

/**
 * A view's place on screen and its size, in pixels.
 */
data class ViewBounds(val x: Int, val y: Int, val height: Int, val width: Int)
