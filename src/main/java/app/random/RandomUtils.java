/*
 * Draws ints, booleans and lower-case alphanumeric strings from one shared Random, with alias
 * methods that delegate to them.
 */
package app.random;

import java.util.Random;

/**
 * Random numbers and strings.
 */
public class RandomUtils {
    /**
     * One shared generator for every caller. It is not seeded, so sequences differ between runs.
     */
    public static final Random random = new Random();
    /**
     * 26 letters plus 10 digits, 36 characters in all, each equally likely per pick.
     */
    public static final String CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";

    /**
     * 0 to bound - 1.
     */
    public static int randomInt(int bound) {
        // Random.nextInt throws IllegalArgumentException when bound is 0 or negative.
        return random.nextInt(bound);
    }

    public static int nextInt(int bound) {
        return randomInt(bound);
    }

    public static boolean randomBoolean() {
        return random.nextBoolean();
    }

    public static boolean nextBool() {
        return randomBoolean();
    }

    /**
     * length lower-case letters and digits.
     */
    public static String randomString(int length) {
        // Length 0 returns an empty string. A negative length makes the StringBuilder constructor
        // throw.
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
