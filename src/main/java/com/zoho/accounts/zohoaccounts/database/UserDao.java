/*
 * Declares the operations over stored UserTable users: saving or updating a user, setting a
 * profile update time, deleting by ZUID, and fetching all, logged-in, active or all but the listed
 * users.
 */
package com.zoho.accounts.zohoaccounts.database;

import com.zoho.accounts.zohoaccounts.UserTable;

import java.util.List;

public interface UserDao {

    void saveUser(UserTable user);

    void updateProfileUpdatedTime(String zuid, String profileUpdatedTime);

    void deleteUser(String zuid);

    List<UserTable> getAll();

    List<UserTable> getLoggedInUsers();

    UserTable getActiveUser(String zuid);

    UserTable getActiveSignedInUser(String zuid);

    List<UserTable> getLoggedInUsersExcluding(List<String> zuid);

    void updateUser(UserTable userTable);


}
