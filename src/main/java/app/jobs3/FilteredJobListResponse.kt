package app.jobs3

/**
 * What a filtered job sync returns once it has started: the id of the fetch. The jobs themselves
 * arrive through the request's IndexCallback.
 */
typealias FilteredJobListResponse = String
