/*
 * Two-way conversion: transform may fail with IOException, while reverse declares no checked
 * exception.
 */
package app.builder;

import java.io.IOException;

public interface Transformer2 {
    Object transform(Object obj) throws IOException;

    Object reverse(Object obj);
}
