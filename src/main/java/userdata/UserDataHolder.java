// Holds the X-User-Data header token that requests hand on once.
package userdata;

public final class UserDataHolder {
    private static volatile String userDataHeader;

    private UserDataHolder() {
    }

    /** The token to send as X-User-Data, or null when none is held. */
    public static String getUserDataHeader() {
        return userDataHeader;
    }

    /** The token was read for a request: it is handed out once. */
    public static void onHeaderRead() {
        userDataHeader = null;
    }
}
