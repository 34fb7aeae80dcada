/*
 * Contract for turning a request body into its compressed byte form.
 */
package app.http;

public interface Compressor {
    public byte[] compress(byte[] body);
}
