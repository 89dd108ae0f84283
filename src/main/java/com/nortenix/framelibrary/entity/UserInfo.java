/*
 * Serializable user session record: an authorization string, an openid and a nested MemberInfo
 * with the member's profile, balances, rank and flags. Both classes provide a toString that joins
 * every field into one line.
 */
package com.nortenix.framelibrary.entity;

import java.io.Serializable;

public class UserInfo implements Serializable {
    public String authorization;
    public MemberInfo member;
    public String openid;

    @Override
    public String toString() {
        // member is appended through MemberInfo.toString, so the output nests the member's fields;
        // if member is null the text reads member=null.
        return "UserInfo{" +
                "authorization='" + authorization + '\'' +
                ", openid='" + openid + '\'' +
                ", member=" + member +
                '}';
    }

    /**
     * Must stay Serializable: UserInfo is Serializable and holds this as a field, so serializing a
     * UserInfo with a non-null member would otherwise throw NotSerializableException.
     */
    public static class MemberInfo implements Serializable{
        public String avatar;
        /**
         * balance and commission are float, so amounts carry float rounding; for example 0.1f is
         * stored as about 0.100000001.
         */
        public float balance;
        public float commission;
        public String createDate;
        public String id;
        public int integrate;
        public String inviteCode;
        public String location;
        public String memberRankId;
        public String memberRankName;//白银会员/普通会员
        public String mobile;
        public String nickname;//	昵称  《家人昵称》
        public String parentId;
        public String parentNickname;
        public String password;
        public String paymentPassword;
        public String rankImage; // 等级会员图标
        public boolean status;
        public boolean isGrantCoupon ;

        @Override
        public String toString() {
            // Lists all nineteen fields in declaration order; numbers and booleans print unquoted,
            // and strings appear inside single quotes.
            return "MemberInfo{" +
                    "avatar='" + avatar + '\'' +
                    ", balance=" + balance +
                    ", commission=" + commission +
                    ", createDate='" + createDate + '\'' +
                    ", id='" + id + '\'' +
                    ", integrate=" + integrate +
                    ", inviteCode='" + inviteCode + '\'' +
                    ", location='" + location + '\'' +
                    ", memberRankId='" + memberRankId + '\'' +
                    ", memberRankName='" + memberRankName + '\'' +
                    ", mobile='" + mobile + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", parentId='" + parentId + '\'' +
                    ", parentNickname='" + parentNickname + '\'' +
                    ", password='" + password + '\'' +
                    ", paymentPassword='" + paymentPassword + '\'' +
                    ", rankImage='" + rankImage + '\'' +
                    ", status=" + status +
                    ", isGrantCoupon=" + isGrantCoupon +
                    '}';
        }
    }
}
