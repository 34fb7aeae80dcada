/*
 * Holds one process-wide Resolver that maps module names to strings. The first non-null resolver
 * set is kept and later ones are ignored; until one is set, resolveKey returns an empty string.
 */
package ads.util;

public abstract class StringResolver {
    public static Resolver resolver;

    public static String resolveKey(final String moduleName) {
        if (StringResolver.resolver == null) {
            return "";
        }
        return resolver.resolve(moduleName);
    }

    public static void setResolver(final Resolver resolver) {
        if (resolver == null) {
            return;
        }
        if (StringResolver.resolver == null) {
            StringResolver.resolver = resolver;
        }
    }

    public interface Resolver {
        String resolve(final String moduleName);
    }
}
