/*
 * Exposes the user's profile, credentials and device settings as static getters and setters over
 * the Shared store. Each pair reads and writes under one fixed key string. No value is held in
 * memory here, so every call goes through Shared.getInstance(). A getter returns a fallback when
 * its key was never set: -1 for the id, an empty string for most strings, null for the Android and
 * player ids, false for the login and demo flags, and true for the admin flag.
 */
package ir.fenmetia.visman.model;

import ir.fenmetia.visman.utils.Shared;

public class User {

    /**
     * Store keys for each value. Changing a key string leaves any value saved under the old key
     * unreachable through these methods.
     */
    private static String id = "user-id";
    private static String name = "user-name";
    private static String family = "user_family";
    private static String password = "user-password";
    private static String username = "user-username";
    private static String personnelId = "user-personnel-id";
    private static String isLogin = "user-is-login";
    private static String phoneNumber = "user-phone-number";
    private static String connectionString = "user-connection-string";
    private static String tokenString = "user-token-string";
    private static String isSerial = "user-is-serial";
    private static String serialNumber = "user-serial-number";
    private static String isAdmin = "user-is-admin";
    private static String playerID = "player-id";
    private static String isDemo = "user-is-demo";
    private static String serverMsg = "server-message";
    private static String androidID = "android-id";

    /**
     * Returns -1 when no id has been stored.
     */
    public static int getId() {
        return Shared.getInstance().getInt(id, -1);
    }

    public static void setId(int mId) {
        Shared.getInstance().setInt(id, mId);
    }

    public static String getName() {
        return Shared.getInstance().getString(name, "");
    }

    public static void setName(String mName) {
        Shared.getInstance().setString(name, mName);
    }

    public static String getFamily() {
        return Shared.getInstance().getString(family, "");
    }

    public static void setFamily(String mFamily) {
        Shared.getInstance().setString(family, mFamily);
    }

    public static String getPassword() {
        return Shared.getInstance().getString(password, "");
    }

    public static void setPassword(String mPassword) {
        Shared.getInstance().setString(password, mPassword);
    }

    public static String getUserName() {
        return Shared.getInstance().getString(username, "");
    }

    public static void setUsername(String mUsername) {
        Shared.getInstance().setString(username, mUsername);
    }

    /**
     * Stored as a String, whereas Request.personnelId is an int.
     */
    public static String getPersonnelId() {
        return Shared.getInstance().getString(personnelId, "");
    }

    public static void setPersonnelId(String mPersonnelId) {
        Shared.getInstance().setString(personnelId, mPersonnelId);
    }

    public static void setIsLogin(boolean mIsLogin) {
        Shared.getInstance().setBoolean(isLogin, mIsLogin);
    }

    /**
     * With no stored flag this reads false, meaning logged out.
     */
    public static boolean isLogin() {
        return Shared.getInstance().getBoolean(isLogin, false);
    }

    public static String getPhoneNumber() {
        return Shared.getInstance().getString(phoneNumber, "");
    }

    public static void setPhoneNumber(String mPhoneNumber) {
        Shared.getInstance().setString(phoneNumber, mPhoneNumber);
    }

    public static String getConnectionString() {
        return Shared.getInstance().getString(connectionString, "");
    }

    public static void setConnectionString(String mConnectionString) {
        Shared.getInstance().setString(connectionString, mConnectionString);
    }

    public static String getTokenString() {
        return Shared.getInstance().getString(tokenString, "");
    }

    public static void setTokenString(String mTokenString) {
        Shared.getInstance().setString(tokenString, mTokenString);
    }

    public static String getIsSerial() {
        return Shared.getInstance().getString(isSerial, "");
    }

    public static void setIsSerial(String mIsSerial) {
        Shared.getInstance().setString(isSerial, mIsSerial);
    }

    public static String getSerialNumber() {
        return Shared.getInstance().getString(serialNumber, "");
    }

    public static void setSerialNumber(String mSerialNumber) {
        Shared.getInstance().setString(serialNumber, mSerialNumber);
    }

    /**
     * Defaults to true, unlike the login and demo flags, so a user with no stored value reads as
     * admin.
     */
    public static boolean isAdmin() {
        return Shared.getInstance().getBoolean(isAdmin, true);
    }

    public static void setIsAdmin(boolean admin) {
        Shared.getInstance().setBoolean(isAdmin, admin);
    }

    /**
     * Derived rather than stored. It turns true once a non-empty connection string is saved, and
     * stays false before that because getConnectionString falls back to an empty string.
     */
    public static boolean isRegistered() {
        return !getConnectionString().isEmpty();
    }

    public static String getServerMessage() {
        return Shared.getInstance().getString(serverMsg, "");
    }

    public static void setServerMessage(String msg) {
        Shared.getInstance().setString(serverMsg, msg);
    }

    /**
     * Falls back to null rather than an empty string, so the result can be null.
     */
    public static String getAndroidID() {
        return Shared.getInstance().getString(androidID, null);
    }

    public static void setAndroidID(String mID) {
        Shared.getInstance().setString(androidID, mID);
    }

    /**
     * Like getAndroidID, falls back to null when nothing has been stored.
     */
    public static String getPlayerID() {
        return Shared.getInstance().getString(playerID, null);
    }

    public static void setPlayerID(String playerId) {
        Shared.getInstance().setString(playerID, playerId);
    }

    public static void setIsDemo(boolean demo) {
        Shared.getInstance().setBoolean(isDemo, demo);
    }

    /**
     * With no stored flag this reads false, so demo mode is off by default.
     */
    public static boolean isDemo() {
        return Shared.getInstance().getBoolean(isDemo, false);
    }

}
