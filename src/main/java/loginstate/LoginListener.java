/*
 * Callback for the final status of a sign-in.
 */
package loginstate;

/**
 * Told how a sign-in ended.
 */
public interface LoginListener {
    void onLoginStatus(LoginStatus status);
}
