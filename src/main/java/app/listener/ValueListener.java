/*
 * Callback that receives a single changed int value.
 */
package app.listener;

public interface ValueListener {
    void onValueChanged(int value);
}
