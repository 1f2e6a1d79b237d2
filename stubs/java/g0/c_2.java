package g0;

/**
 * Stands in for the QQ open SDK's UI listener (obfuscated name kept): b = complete, a = error.
 */
public interface c_2 {
    void b(Object response);

    void a(e_2 error);

    void onCancel();
}
