/*
 * Exposes one string constant whose value comes from StringDecoder.decode applied to a fixed byte
 * array. Every reader of the field shares that single result, and an exception thrown while
 * decoding would surface as a class initialisation error.
 */
package ads.strings;

import ads.util.StringDecoder;

public abstract class StringConstants {
    // Obfuscated string, decoded once at class initialization.
    public static final String encodedConstant = StringDecoder.decode(new byte[]{-73, 34, -58, -10, 118, 34, -93, 2, -73, 34, -122, 86, 22, 39, 71, 34, -93, 2, 35, -62, 34, 7, 39, -10, 54, 86, 55, 55, 34, -93, 2, 35, -62, 34, 55, 71, 22, 39, 71, 87, 7, 34, -93, 2, 35, -62, 34, 22, 54, 71, -11, -10, 7, 86, -26, 34, -93, 2, 35, -62, 34, -42, 22, -106, -26, 34, -93, 2, 51, -62, 34, 54, 39, 22, 55, -122, 34, -93, 2, 19, -41, -62, 34, 39, 86, 23, 34, -93, 2, -73, 34, 22, 71, 71, 39, 34, -93, 2, 35, -41, -41});
}
