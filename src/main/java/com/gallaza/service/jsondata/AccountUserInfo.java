/*
 * Holds the user record a login reply carries.
 */
package com.gallaza.service.jsondata;

/**
 * The user record that login and registration replies carry under "data".
 */
public class AccountUserInfo {
    public int _user_id;
    public int _user_type;
    public String _nick_name;
    public String _sdk_logourl;

    /**
     * A null record, or an id of 0 or below, is not treated as a user.
     */
    public static boolean isValidUser(AccountUserInfo info) {
        return info != null && info._user_id > 0;
    }
}
