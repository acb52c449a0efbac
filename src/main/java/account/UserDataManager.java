/*
 * Holds one shared record of who is signed in. setUser fills the three profile strings and raises
 * the login flag. logout clears them all and lowers the flag. The getters return whatever was set
 * last.
 */
package account;

/**
 * The user signed in on this device; logged out until sign-in sets a user.
 */
public class UserDataManager {
    private static final UserDataManager INSTANCE = new UserDataManager();

    private String faceurl;
    private String userName;
    private String phone;
    private boolean login;

    /**
     * Every caller gets this same instance, so a sign-in made anywhere is seen everywhere.
     */
    public static UserDataManager getInstance() {
        return INSTANCE;
    }

    public void setUser(String faceurl, String userName, String phone) {
        this.faceurl = faceurl;
        this.userName = userName;
        this.phone = phone;
        login = true;
    }

    public void logout() {
        faceurl = null;
        userName = null;
        phone = null;
        login = false;
    }

    public String getFaceurl() {
        return faceurl;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isLogin() {
        return login;
    }
}
