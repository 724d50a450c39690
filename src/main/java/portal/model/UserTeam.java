/*
 * Pairs a user id with one Team as an immutable value whose equality, hash and text form use both
 * parts; the constructor throws on a null id or team.
 */
package portal.model;

import kotlin.jvm.internal.Intrinsics;

public final class UserTeam
{
    private final String userId;
    private final Team team;

    public final Team getTeam() {
        return this.team;
    }

    public final String getUserId() {
        return this.userId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof UserTeam)) {
            return false;
        } else {
            UserTeam userTeam = (UserTeam)other;
            if (!Intrinsics.areEqual(this.userId, userTeam.userId)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.team, userTeam.team);
            }
        }
    }

    @Override
    public int hashCode() {
        // Combines the two hashes as userIdHash*31 + teamHash, for example 2*31 + 5 = 67,
        // consistent with equals comparing both fields.
        int result = this.userId.hashCode();
        return result * 31 + this.team.hashCode();
    }

    @Override
    public String toString() {
        return "UserTeam(userId=" + this.userId + ", team=" + this.team + ')';
    }

    public UserTeam(String userId, Team team) {
        super();
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(team, "team");
        this.userId = userId;
        this.team = team;
    }
}
