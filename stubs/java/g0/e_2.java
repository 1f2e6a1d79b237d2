package g0;

/**
 * Stands in for the QQ open SDK's error (obfuscated name kept): c is the message.
 */
public class e_2 {
    public String c;

    public e_2(String message) {
        c = message;
    }
}
