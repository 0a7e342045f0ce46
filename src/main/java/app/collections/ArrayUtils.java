/*
 * Wraps a given array as a fixed-size List that writes through to it.
 */
package app.collections;

import java.util.Arrays;
import java.util.List;

public class ArrayUtils {
    public static <T> List<T> asList(final T[] array) {
        return Arrays.asList(array);
    }
}
