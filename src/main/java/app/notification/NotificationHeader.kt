package app.notification

import app.contacts.Attachable

/**
 * Section header row (Today, Yesterday, Older) of the notification list.
 */
data class NotificationHeader(val text: String) : Attachable
