/*
 * Persists the signed-in user's record and app preferences in SharedPrefs under fixed string keys.
 * The user record is stored as Gson JSON, encrypted with AES when that succeeds, and a separate
 * flag tells getUserInfo whether to decrypt. Every field setter reads the whole record, changes
 * one field and writes it back through saveUserInfo; it does nothing when no record is stored.
 * Search history and keywords are stored as JSON string lists. Login, first-run, message and
 * recommendation switches are stored as plain Boolean values.
 */
package com.nortenix.framelibrary.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nortenix.baselibrary.util.CryptoUtil;
import com.nortenix.baselibrary.util.SharedPrefs;
import com.nortenix.framelibrary.entity.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 *     用户登录信息管理器、用户相关的数据都存储在这里，包括搜索关键字，搜索历史，登录鉴权信息
 * </p>
 *
 */
public class UserSessionManager {
    private static volatile UserSessionManager instance;
    /**
     * 保存的搜索历史最大条数
     */
    private int maxHistorySize = 49;
    private Gson gson = new Gson();

    public static UserSessionManager getInstance() {
        if (instance == null) {
            synchronized (UserSessionManager.class) {
                if (instance == null) {
                    instance = new UserSessionManager();
                }
            }
        }

        return instance;
    }

    private UserSessionManager() {
    }

    /**
     * 保存用户信息，加密失败时保存未加密的数据
     */
    public void saveUserInfo(final UserInfo userInfo) {
        // If encryptAes throws, json still holds the plain text, so the catch block stores it
        // unencrypted and sets the flag to FALSE. getUserInfo relies on the record and the flag
        // being written together.
        String json = gson.toJson(userInfo);
        try {
            json = CryptoUtil.encryptAes(json, "REPLACE_WITH_KEY");
            SharedPrefs.getInstance().put("KEY_USER_INFO", json);
            SharedPrefs.getInstance().put("KEY_ENCRYPTION", Boolean.TRUE);
        } catch (Exception e) {
            e.printStackTrace();
            SharedPrefs.getInstance().put("KEY_USER_INFO", json);
            SharedPrefs.getInstance().put("KEY_ENCRYPTION", Boolean.FALSE);
        }
    }

    /**
     * 更新Token鉴权码
     */
    public void setAuthorization(String authorization) {
        // Null or empty tokens are ignored. Nothing is saved when no user record exists yet, so a
        // token cannot be set before the first saveUserInfo.
        if (TextUtils.isEmpty(authorization)) return;
        UserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            userInfo.authorization = authorization;
            saveUserInfo(userInfo);
        }
    }

    /**
     * 更新用户头像
     */
    public void setAvatar(String avatar) {
        UserInfo userInfo = getUserInfo();
        if (userInfo != null && userInfo.member != null) {
            userInfo.member.avatar = avatar;
            saveUserInfo(userInfo);
        }
    }

    /**
     * 更新用户手机号
     */
    public void setMobile(String mobile) {
        UserInfo userInfo = getUserInfo();
        if (userInfo != null && userInfo.member != null) {
            userInfo.member.mobile = mobile;
            saveUserInfo(userInfo);
        }
    }

    /**
     * 更新用户昵称
     */
    public void setNickname(String nickname) {
        UserInfo userInfo = getUserInfo();
        if (userInfo != null && userInfo.member != null) {
            userInfo.member.nickname = nickname;
            saveUserInfo(userInfo);
        }
    }

    /**
     * Only the user record, its encryption flag and the login state are removed. Search history,
     * keywords, the first-run flag and the message and recommendation switches survive a logout.
     */
    public void clearSession() {
        // 清除加密状态
        SharedPrefs.getInstance().remove("KEY_ENCRYPTION");
        // 清除用户信息
        SharedPrefs.getInstance().remove("KEY_USER_INFO");
        // 清除登录状态
        SharedPrefs.getInstance().remove("KEY_LOGIN_STATE");
    }

    /**
     * 标记为首次进入APP
     */
    public void markFirstIn() {
        SharedPrefs.getInstance().put("KEY_FIRST_IN", Boolean.TRUE);
    }

    public void clearSearchHistory() {
        SharedPrefs.getInstance().remove("KEY_SEARCH_HISTORY");
    }

    public List<String> getKeywords() {
        String json = (String) SharedPrefs.getInstance().get("KEY_KEYWORD", null);
        // Returns null rather than an empty list when nothing is stored.
        if (TextUtils.isEmpty(json)) return null;
        return gson.fromJson(json, new TypeToken<List<String>>() {}.getType());
    }

    public boolean isLoggedIn() {
        // The stored value is unboxed; a missing key gives the FALSE default.
        return (Boolean) SharedPrefs.getInstance().get("KEY_LOGIN_STATE", Boolean.FALSE);
    }

    /**
     * 获取用户信息
     */
    public UserInfo.MemberInfo getMember() {
        UserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            return userInfo.member;
        }
        return null;
    }

    /**
     * 是否开启接收消息
     */
    public boolean isPullMessageEnabled() {
        // The message and recommendation switches both default to enabled until they are set.
        return (Boolean) SharedPrefs.getInstance().get("KEY_PULL_MESSAGE", Boolean.TRUE);
    }

    /**
     * 是否开启了商品推荐
     */
    public boolean isRecommendEnabled() {
        return (Boolean) SharedPrefs.getInstance().get("KEY_RECOMMEND", Boolean.TRUE);
    }

    /**
     * 获取搜索历史
     */
    public List<String> getSearchHistory() {
        String json = (String) SharedPrefs.getInstance().get("KEY_SEARCH_HISTORY", null);
        if (TextUtils.isEmpty(json)) return null;
        return gson.fromJson(json, new TypeToken<List<String>>() {}.getType());
    }

    /**
     * 获取用户信息
     */
    public UserInfo getUserInfo() {
        String json = (String) SharedPrefs.getInstance().get("KEY_USER_INFO", null);
        if (TextUtils.isEmpty(json)) return null;
        // A missing flag defaults to TRUE, so a record with no flag is treated as encrypted. If
        // decryption or parsing then fails, the method returns null, which every getter and setter
        // here treats as no user.
        Boolean isEncryptionStr = (Boolean) SharedPrefs.getInstance().get("KEY_ENCRYPTION", Boolean.TRUE);
        // 标记为已加密时先解密，否则直接解析
        if (isEncryptionStr) {
            try {
                String decodedJsonStr = CryptoUtil.decryptAes(json, "REPLACE_WITH_KEY");
                return gson.fromJson(decodedJsonStr, UserInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return gson.fromJson(json, UserInfo.class);
    }

    /**
     * 从缓存中获取登录鉴权信息
     */
    public String getAuthorization() {
        UserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            return userInfo.authorization;
        }
        return null;
    }

    /**
     * 获取用户头像
     */
    public String getAvatar() {
        UserInfo userInfo = getUserInfo();
        if (userInfo == null) return null;
        UserInfo.MemberInfo memberInfo = userInfo.member;
        if (memberInfo == null) return null;
        return memberInfo.avatar;
    }

    /**
     * 获取会员ID
     */
    public String getMemberId() {
        UserInfo.MemberInfo memberInfo = getMember();
        if (memberInfo != null) {
            return memberInfo.id;
        }
        return null;
    }

    /**
     * 获取用户手机号
     */
    public String getMobile() {
        UserInfo.MemberInfo memberInfo = getMember();
        if (memberInfo != null) {
            return memberInfo.mobile;
        }
        return null;
    }

    /**
     * 是否首次进入APP
     */
    public boolean isFirstIn() {
        // Stays TRUE until markNotFirstIn writes FALSE.
        return (Boolean) SharedPrefs.getInstance().get("KEY_FIRST_IN", Boolean.TRUE);
    }

    /**
     * 是否发送优惠券给用户
     */
    public boolean isGrantCoupon() {
        UserInfo.MemberInfo memberInfo = getMember();
        if (memberInfo == null) return false;
        return memberInfo.isGrantCoupon;
    }

    public void removeSearchHistory(String keyword) {
        List<String> recordListStr = getSearchHistory();
        if (recordListStr == null) return;
        // Removes only the first matching entry. When the list becomes empty the key is dropped
        // entirely, so getSearchHistory returns null afterwards.
        recordListStr.remove(keyword);
        if (recordListStr.size() == 0) {
            clearSearchHistory();
        } else {
            // 将数据转换为字符串覆盖原有缓存
            SharedPrefs.getInstance().put("KEY_SEARCH_HISTORY", gson.toJson(recordListStr));
        }
    }

    /**
     * 标记为已进入过APP
     */
    public void markNotFirstIn() {
        SharedPrefs.getInstance().put("KEY_FIRST_IN", Boolean.FALSE);
    }

    /**
     * 撤销优惠券
     */
    public void revokeCoupon() {
        UserInfo userInfo = getUserInfo();
        if (userInfo != null && userInfo.member != null) {
            // Once this is saved, CouponManager.showCouponDialog stops opening the coupon page for
            // this user.
            userInfo.member.isGrantCoupon = false;
            saveUserInfo(userInfo);
        }
    }

    public void saveKeywords(List<String> keywords) {
        if (keywords == null) return;
        // A null list leaves the stored keywords unchanged; an empty list is saved as [] and read
        // back as an empty list.
        SharedPrefs.getInstance().put("KEY_KEYWORD", gson.toJson(keywords));
    }

    /**
     * 保存已登录
     */
    public void setLoggedIn() {
        SharedPrefs.getInstance().put("KEY_LOGIN_STATE", Boolean.TRUE);
    }

    /**
     * 更新用户数据
     */
    public void setMember(UserInfo.MemberInfo member) {
        UserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            // A null member may be stored. The member-level setters then skip saving until a
            // member is set again.
            userInfo.member = member;
            saveUserInfo(userInfo);
        }
    }

    /**
     * 开启/关闭接收消息
     */
    public void setPullMessageEnabled(boolean enabled) {
        SharedPrefs.getInstance().put("KEY_PULL_MESSAGE", enabled);
    }

    /**
     * 开启/关闭商品推荐
     */
    public void setRecommendEnabled(boolean enable) {
        SharedPrefs.getInstance().put("KEY_RECOMMEND", enable);
    }

    public void addSearchHistory(String keyword) {
        List<String> recordList = getSearchHistory();
        if (recordList == null) {
            recordList = new ArrayList<>();
        }
        int historySize = recordList.size();
        // Trims only when more than 49 entries are stored, keeping the first 49. New keywords go
        // to the front, so the list tops out at 50: a 50-entry list is cut to 49, and the new
        // keyword makes it 50 again.
        if (historySize > maxHistorySize) { // 超过最大限制条数，删除后面老数据，保留前49个
            List<String> recentHistoryList = recordList.subList(0, maxHistorySize);
            ArrayList<String> newHistoryList = new ArrayList<>();
            newHistoryList.addAll(recentHistoryList);
            recordList = newHistoryList;
        }
        // 不存在则添加缓存，已存在则不做处理
        if (!recordList.contains(keyword)) {
            recordList.add(0, keyword);
            // 将数据转换为字符串用于保存
            SharedPrefs.getInstance().put("KEY_SEARCH_HISTORY", gson.toJson(recordList));
        }
    }
}
