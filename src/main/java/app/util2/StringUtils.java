/*
 * Splits a comma-separated string into a list, and joins strings with a separator.
 */
package app.util2;

import java.util.ArrayList;
import java.util.Arrays;

public abstract class StringUtils {

    public static ArrayList splitToList(String str) {

        // split never returns null and drops trailing empty strings. "," gives an empty array, so
        // the method returns null, while "" gives a one-element list and "a,,b" gives three
        // elements.
        String[] list = str.split(",");
        if (list == null || list.length == 0) {
            return null;
        }
        ArrayList arrayList = new ArrayList(list.length);
        arrayList.addAll(Arrays.asList(list));
        return arrayList;
    }

    public static String join(String separator, String... elements) {
        // An empty separator returns "" even when elements are given. A null element is appended
        // as "null", and join("-", "a", "b") gives "a-b".
        if (elements == null || separator.length() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < elements.length; i++) {
            String s = elements[i];
            sb.append(s);
            if (i != elements.length - 1) {
                sb.append(separator);
            }
        }
        return sb.toString();
    }

}
