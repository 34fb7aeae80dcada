/*
 * Supplies two strings, each decoded through StringDecoder from constant byte arrays every time it
 * is requested.
 */
package app.broadcast;

public final class DefaultTextProvider implements TextProvider {
    @Override
    public String getPrimary() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getSecondary() {
        return StringDecoder.decode(new byte[]{}, new byte[]{-81, 31});
    }
}
