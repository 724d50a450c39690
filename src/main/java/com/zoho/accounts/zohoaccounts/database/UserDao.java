package com.zoho.accounts.zohoaccounts.database;

import com.zoho.accounts.zohoaccounts.UserTable;

import java.util.List;

public interface UserDao {

    void insertUser(UserTable user);


    void deleteUser(String zuid);

    List<UserTable> getAll();

    List<UserTable> getAllUsers();

    UserTable getUser(String zuid);

    UserTable getCurrentUser(String zuid);

    void updateZuid(String oldZUID, String newZUID);

    List<UserTable> getUsersByIds(List<String> zuid);

    void updateUser(UserTable userTable);


}
