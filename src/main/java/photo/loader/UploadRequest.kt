package photo.loader

/**
 * The image a PhotoLoader fetches: its url and the token of the user it is fetched for.
 */
class UploadRequest(val url: String, val token: String)
