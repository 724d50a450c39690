package app.events

import portal.model.User

/**
 * A change to one user of a portal: added, updated or deleted. The user is null when only its id
 * is known.
 */
data class UserUpdatedEvent(
    val portalId: String,
    val userId: String,
    val user: User?,
    val type: UserEventType
)

enum class UserEventType {
    USER_ADDED,
    USER_UPDATED,
    USER_DELETED
}
