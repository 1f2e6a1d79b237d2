/*
 * Copies a string array into a new growable ArrayList, unlike the fixed-size view that
 * Arrays.asList returns; fromArray makes the same call.
 */
package collection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ArrayUtils {

    public static List<String> asList(String[] array) {
        return new ArrayList<>(Arrays.asList(array));
    }

    public static List<String> fromArray(String[] array) {
        return asList(array);
    }
}
