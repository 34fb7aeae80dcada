/*
 * Returns a name decoded through StringDecoder anew on each call.
 */
package app.broadcast;

public final class DefaultNameProvider implements NameProvider {
    @Override
    public String getName() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
