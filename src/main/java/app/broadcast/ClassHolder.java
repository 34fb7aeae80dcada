/*
 * Wraps one Class reference in a final field fixed at construction.
 */
package app.broadcast;

public class ClassHolder {
    public final Class type;

    public ClassHolder(Class type) {
        this.type = type;
    }
}
