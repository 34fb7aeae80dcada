/*
 * Declares a named store with raw bytes, long-keyed string entries, flush and close.
 */
package app.store;

public interface DataStore {
    byte[] getData();
    String getName();
    void close();
    void flush();
    void putEntry(long i, String str);
}
