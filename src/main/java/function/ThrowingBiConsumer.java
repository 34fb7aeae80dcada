package function;

import java.io.IOException;

/**
 * A variation of {@link java.util.function.BiConsumer} that can throw
 * an {@link IOException}.
 */
public interface ThrowingBiConsumer<T1, T2> {

    /**
     * Performs this operation on the given arguments.
     *
     * @param first  the first input argument
     * @param second the second input argument
     */
    void accept(T1 first, T2 second) throws IOException;
}
