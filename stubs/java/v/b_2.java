package v;

/**
 * Stands in for the QQ open SDK's token (obfuscated name kept): i() is the expiry in seconds.
 */
public class b_2 {
    public long expires;

    public long i() {
        return expires;
    }
}
