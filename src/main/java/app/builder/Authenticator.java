/*
 * Resolves an auth token, optionally forcing a refresh; failures surface as CodedException.
 */
package app.builder;

import app.util5.CodedException;

public interface Authenticator {
    Object resolveToken(boolean refresh, String str) throws CodedException;
}
