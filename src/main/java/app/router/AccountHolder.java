/*
 * Holds a volatile shared instance and declares a login/logout listener.
 */
package app.router;

public class AccountHolder {
    public volatile static AccountHolder instance;
    public interface LoginListener {
        void onLogin();
        void onLogout();
    }
}
