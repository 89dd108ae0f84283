// Stand-in for ShareSDK's PlatformDb (cn.sharesdk:ShareSDK), the stored account of a platform; not served by any registry.
package cn.sharesdk.framework;

/**
 * The authorized account of one platform. The stand-in never authorizes, so it stays empty until
 * an account is stored.
 */
public class PlatformDb {
    String userId;
    String userIcon;
    String userName;
    String userGender;

    public String getUserId() {
        return userId;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserGender() {
        return userGender;
    }
}
