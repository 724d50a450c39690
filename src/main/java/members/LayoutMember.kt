package members

/**
 * One member of a layout, as the layout's manage-users call lists it: a user (RoleItem), a team
 * (TeamItem) or a role (RoleMember), each with the layout profile it holds.
 */
sealed class LayoutMember {
    abstract val profile: ProfileSummary
    abstract val layoutId: String
    abstract val portalId: String
    abstract val id: String
    abstract val name: String
    abstract val email: String

    /** A user of the layout. */
    class RoleItem(
        override val profile: ProfileSummary,
        override val layoutId: String,
        override val portalId: String,
        override val id: String,
        override val name: String,
        override val email: String,
        val zuid: String = "",
        val members: List<Any> = ArrayList(),
        val memberCount: Int = 0,
        val selected: Boolean = false
    ) : LayoutMember()

    /** A team of the layout and how many users it holds. */
    class TeamItem(
        override val profile: ProfileSummary,
        override val layoutId: String,
        override val portalId: String,
        override val id: String,
        override val name: String,
        override val email: String,
        val memberCount: Int
    ) : LayoutMember()

    /** A role of the layout and how many users hold it. */
    class RoleMember(
        override val profile: ProfileSummary,
        override val layoutId: String,
        override val portalId: String,
        override val id: String,
        override val name: String,
        val memberCount: Int,
        override val email: String = ""
    ) : LayoutMember()
}
