/*
 * Pairs a user id with one Role as an immutable value whose equality, hash and text form use both
 * parts; the constructor throws on a null id or role.
 */
package portal.model;

import kotlin.jvm.internal.Intrinsics;

public final class UserRole
{
    private final String userId;
    private final Role role;

    public final Role getRole() {
        return this.role;
    }

    public final String getUserId() {
        return this.userId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof UserRole)) {
            return false;
        } else {
            UserRole userRole = (UserRole)other;
            if (!Intrinsics.areEqual(this.userId, userRole.userId)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.role, userRole.role);
            }
        }
    }

    @Override
    public int hashCode() {
        // Combines the two hashes as userIdHash*31 + roleHash, for example 2*31 + 5 = 67,
        // consistent with equals comparing both fields.
        int result = this.userId.hashCode();
        return result * 31 + this.role.hashCode();
    }

    @Override
    public String toString() {
        return "UserRole(userId=" + this.userId + ", role=" + this.role + ')';
    }

    public UserRole(String userId, Role role) {
        super();
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(role, "role");
        this.userId = userId;
        this.role = role;
    }
}
