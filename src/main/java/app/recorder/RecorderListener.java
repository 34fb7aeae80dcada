/*
 * Callbacks from AudioRecorder: each buffer's peak amplitude, and a path or status result.
 */
package app.recorder;

public interface RecorderListener {
    void onRecordingResult(String outputPath);
    void onAmplitude(int amplitude);
}
