package app.json.parse;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Calls a static parser of com.airbnb.lottie.parser that Lottie keeps package-private (the keyframe and
 * colour parsers the copies in this package call).
 */
abstract class LottieParsers {

    static Object call(String className, String methodName, Object... args) throws IOException {
        try {
            for (Method method : Class.forName("com.airbnb.lottie.parser." + className).getDeclaredMethods()) {
                if (method.getName().equals(methodName) && method.getParameterTypes().length == args.length) {
                    method.setAccessible(true);
                    return method.invoke(null, args);
                }
            }
            throw new NoSuchMethodException(className + "." + methodName);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof IOException) {
                throw (IOException) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
