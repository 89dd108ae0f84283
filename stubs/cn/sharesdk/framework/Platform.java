// Stand-in for ShareSDK's Platform and Platform.ShareParams (cn.sharesdk:ShareSDK); not served by any registry.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.mob.MobSDK;

/**
 * One share/sign-in platform. There is no client app to hand the request to: when the client is
 * not installed the listener gets the SDK's "client does not exist" error, otherwise the user is
 * taken to have come back without finishing (a cancel). Callbacks arrive later on the main thread.
 */
public abstract class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String clientPackage;
    private final String clientMissingError;
    private final PlatformDb db = new PlatformDb();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlatformActionListener listener;

    protected Platform(String clientPackage, String clientMissingError) {
        this.clientPackage = clientPackage;
        this.clientMissingError = clientMissingError;
    }

    public void SSOSetting(boolean disable) {
        // Sign-in always goes through the client app here; there is no web page to switch to.
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isAuthValid() {
        return db.userId != null;
    }

    public boolean isClientValid() {
        Context context = MobSDK.getContext();
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(clientPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void removeAccount(boolean removeCookie) {
        db.userId = null;
        db.userIcon = null;
        db.userName = null;
        db.userGender = null;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void showUser(String account) {
        answer(ACTION_USER_INFOR);
    }

    public void share(ShareParams params) {
        answer(ACTION_SHARE);
    }

    private void answer(final int action) {
        final boolean clientValid = isClientValid();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Read at delivery time: a listener cleared meanwhile gets nothing.
                PlatformActionListener current = listener;
                if (current == null) {
                    return;
                }
                if (clientValid) {
                    current.onCancel(Platform.this, action);
                } else {
                    current.onError(Platform.this, action, new Throwable(clientMissingError));
                }
            }
        });
    }

    public static class ShareParams {
        private int shareType;
        private String title;
        private String titleUrl;
        private String text;
        private String imageUrl;
        private String url;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
