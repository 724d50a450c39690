/*
 * Helpers that compare and count share data held in a kotlin Triple. countCategories counts the
 * RoleItem, TeamItem and RoleMember entries of a member list into one Triple. diffCategories
 * compares two Triples position by position and names the positions that differ.
 */
package app.layout.repository;

import kotlin.Triple;
import kotlin.jvm.internal.Intrinsics;
import members.LayoutMember;

import java.util.ArrayList;
import java.util.List;

public abstract class ShareDiffUtils {
    
    /**
     * Positions map to categories as first to Users, second to Teams and third to Roles. The
     * result keeps that order and is empty when all three match. For example, comparing (1,1,2)
     * with (1,2,2) gives [Teams].
     */
    public static final List<ShareCategory> diffCategories(Triple current, Triple other) {
        Intrinsics.checkNotNullParameter(current, "<this>");
        Intrinsics.checkNotNullParameter(other, "triple");

        List<ShareCategory> diffCategories = new ArrayList<>();
        if (!Intrinsics.areEqual(current.getFirst(), other.getFirst())) {
            diffCategories.add(ShareCategory.Users);
        }
        if (!Intrinsics.areEqual(current.getSecond(), other.getSecond())) {
            diffCategories.add(ShareCategory.Teams);
        }
        if (!Intrinsics.areEqual(current.getThird(), other.getThird())) {
            diffCategories.add(ShareCategory.Roles);
        }
        return diffCategories;
    }

    
    /**
     * Each position counts the elements of exactly one type, and other elements are ignored. For
     * example, [RoleItem, TeamItem, RoleMember, RoleMember] gives (1,1,2), and an empty list gives
     * (0,0,0).
     */
    public static final Triple countCategories(List members) {
        Intrinsics.checkNotNullParameter(members, "<this>");

        ArrayList roleItems = new ArrayList();
        for (Object member : members) {
            if (member instanceof LayoutMember.RoleItem) {
                roleItems.add(member);
            }
        }
        int rows = roleItems.size();
        ArrayList teamItems = new ArrayList();
        for (Object member : members) {
            if (member instanceof LayoutMember.TeamItem) {
                teamItems.add(member);
            }
        }
        int teamRows = teamItems.size();
        ArrayList roleMembers = new ArrayList();
        for (Object member : members) {
            if (member instanceof LayoutMember.RoleMember) {
                roleMembers.add(member);
            }
        }
        int userRows = roleMembers.size();
        return new Triple(rows, teamRows, userRows);
    }
}
