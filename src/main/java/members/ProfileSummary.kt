package members

/** A layout profile (user type) that a layout member holds: its id and name. */
data class ProfileSummary(val id: String, val name: String)
