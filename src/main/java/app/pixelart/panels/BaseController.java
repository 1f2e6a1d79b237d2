/*
 * Holds a host object and calls the overridable onInit during construction.
 */
package app.pixelart.panels;

public class BaseController<T> {
    public T host;

    public BaseController(T activity) {
        this.host = activity;
        onInit();
    }

    public void onInit() {
    }
}
