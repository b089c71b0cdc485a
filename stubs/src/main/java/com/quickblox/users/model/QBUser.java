// Stands in for the QuickBlox SDK's QBUser: a chat user.
package com.quickblox.users.model;

public class QBUser {
    private Integer mId;
    private String mLogin, mPassword;

    public QBUser(String login, String password) {
        mLogin = login;
        mPassword = password;
    }

    public Integer getId() {
        return mId;
    }

    public void setId(Integer id) {
        mId = id;
    }

    public String getLogin() {
        return mLogin;
    }

    public String getPassword() {
        return mPassword;
    }
}
