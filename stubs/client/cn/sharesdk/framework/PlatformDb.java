// Stand-in for ShareSDK: the signed-in account of a Platform. All null before showUser; token and
// gender stay empty, as no service issues them.
package cn.sharesdk.framework;

public class PlatformDb {

    private String userId;
    private String userName;
    private String userIcon;

    PlatformDb() {
    }

    void signIn(String userId, String userName, String userIcon) {
        this.userId = userId;
        this.userName = userName;
        this.userIcon = userIcon;
    }

    void clear() {
        signIn(null, null, null);
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getToken() {
        return userId == null ? null : "";
    }

    public String getUserGender() {
        return userId == null ? null : "";
    }
}
