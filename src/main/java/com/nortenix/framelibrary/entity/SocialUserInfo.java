/*
 * Serializable holder for a social-login user's id, icon, name, gender and address, built either
 * empty or from all five values at once.
 */
package com.nortenix.framelibrary.entity;

import java.io.Serializable;

public class SocialUserInfo implements Serializable {
    public String userId;
    public String userIcon;
    public String userName;
    public String userGender;
    public String userAddress;
    @Override
    public String toString() {
        // A null field still prints inside the quotes, e.g. userId='null', because string
        // concatenation turns null into the text null.
        return "SocialUserInfo{" +
                "userId='" + userId + '\'' +
                ", userIcon='" + userIcon + '\'' +
                ", userName='" + userName + '\'' +
                ", userGender='" + userGender + '\'' +
                ", userAddress='" + userAddress + '\'' +
                '}';
    }

    public SocialUserInfo() {
    }

    public SocialUserInfo(String userId, String userIcon, String userName, String userGender, String userAddress) {
        this.userId = userId;
        this.userIcon = userIcon;
        this.userName = userName;
        this.userGender = userGender;
        this.userAddress = userAddress;
    }
}
