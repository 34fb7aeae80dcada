/*
 * Reports how many processors the Java runtime currently makes available.
 */
package app.system;

public abstract class CpuInfo {

    public static int processorCount() {
        return Runtime.getRuntime().availableProcessors();
    }
}
