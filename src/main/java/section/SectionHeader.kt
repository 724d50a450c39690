package section

import app.contacts.Attachable

/**
 * Title row (User, Team, Role) between the sections of the invite suggestions list.
 */
data class SectionHeader(val title: String) : Attachable
