/*
 * Records 8 kHz mono microphone audio and streams it to an MP3 file through a LAME encoder.
 * startRecording checks permission, opens the file and builds the recorder and encoder, then runs
 * recordLoop on a new thread that encodes each buffer and reports its peak to the listener. The
 * volatile recording flag is shared with stopRecording, which waits for the loop, then flushes,
 * closes and reports the path.
 */
package app.recorder;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.component.cornerstone.AppHolder;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.naman14.androidlame.AndroidLame;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import res.RecordStrings;

public class AudioRecorder {
    /**
     * Minimum AudioRecord buffer in bytes for 8000 Hz mono 16-bit PCM; the sample array holds this
     * many shorts and the recorder buffer is twice this in bytes, so one read can fill the array.
     */
    public static final int minBufferSize =
            AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
    public AudioRecord audioRecord;
    public AndroidLame lameEncoder;
    public FileOutputStream outputStream;
    public Activity activity;

    public String outputPath;
    /**
     * Volatile so the recording thread sees the false written by stopRecording and leaves its
     * loop.
     */
    public volatile boolean recording = false;
    private Thread recordingThread;
    public final RecorderListener listener;

    public boolean permissionGranted = false;

    public AudioRecorder(Activity activity, RecorderListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Returns the largest absolute value among the first length samples, or 0 when length is 0;
     * for samples {-300, 120} it is 300. Casting to int first lets -32768 become 32768 without
     * overflow.
     */
    public final int maxAmplitude(short[] samples, int length) {
        int amplitude = 0;
        for (int i = 0; i < length; i++) {
            int value = Math.abs((int) samples[i]);
            if( value > amplitude )
                amplitude = value;
        }
        return amplitude;
    }

    /**
     * Only the first grant result of request 1000112 is checked; on grant, recording restarts with
     * the path saved by the earlier refused call.
     */
    public void onPermissionResult(int requestCode, int[] grantResults) {
        if (requestCode == 1000112) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startRecording(outputPath);
            } else {
                ToastUtils.showShort(RecordStrings.permissionDeniedMessage);
            }
        }
    }

    public final void recordLoop() {
        // If minBufferSize were 640, samples holds 640 shorts and the MP3 buffer below is 7200 +
        // 640*2*1.25 = 8800 bytes.
        short[] samples = new short[minBufferSize];
        int bytesRead;
        int bytesEncoded;

        // This factor is needed for saving the output file in mp3 internally: 7200 + (1.25 * buffer size)
        byte[] buffer = new byte[7200 + (int)(minBufferSize * 2 * 1.25)];

        while (recording) {
            // read returns a count of shorts, or a negative error code that the bytesRead > 0
            // check skips.
            bytesRead = audioRecord.read(samples, 0, minBufferSize);
            if (bytesRead > 0) {
                bytesEncoded = lameEncoder.encode(samples, samples, bytesRead, buffer);
                int amplitude = maxAmplitude(samples, bytesRead);
                listener.onAmplitude(amplitude);

                if (bytesEncoded > 0) {
                    try {
                        outputStream.write(buffer, 0, bytesEncoded);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void startRecording(String outputPath) {

        if (recording) {
            return;
        }
        // Saved before the permission check so onPermissionResult can retry with it.
        this.outputPath = outputPath;
        String[] permissions = {Manifest.permission.RECORD_AUDIO};
        permissionGranted = PermissionChecker.checkSelfPermission(AppHolder.application, permissions);
        if (!permissionGranted) {
            // Reports "0" before asking for the permission; the answer arrives at
            // onPermissionResult with the same request code.
            listener.onRecordingResult("0");
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, 1000112);
            return;
        }
        if (recording) {
            return;
        }

        try {
            outputStream = new FileOutputStream(new File(outputPath));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Reports "1" when the file cannot be opened, before anything has started.
            listener.onRecordingResult("1");
            return;
        }
        if (ContextCompat.checkSelfPermission(AppHolder.application, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            listener.onRecordingResult(null);
            return;
        }

        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, minBufferSize * 2);

        lameEncoder = new com.naman14.androidlame.LameBuilder()
                .setInSampleRate(8000)
                .setOutChannels(1)
                .setOutBitrate(32)
                .setOutSampleRate(8000)
                .build();

        // Set before the thread starts so recordLoop does not see false and exit at once.
        recording = true;
        audioRecord.startRecording();

        recordingThread = new Thread(new Runnable() {
            public void run() {
                recordLoop();
            }
        });
        recordingThread.start();
    }

    public void stopRecording() {
        if (!recording) {
            return;
        }
        recording = false;
        // onAmplitude may call this on the recording thread itself, which must not wait for itself.
        if (Thread.currentThread() != recordingThread) {
            try {
                // Joining lets the loop finish its last read and write before the recorder is
                // released and the encoder flushed.
                recordingThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        audioRecord.stop();
        audioRecord.release();

        // This factor is needed for saving the output file in mp3 internally: 7200 + (1.25 * buffer size)
        byte[] buffer = new byte[7200 + (int)(minBufferSize * 2 * 1.25)];
        // Flush emits the encoder's remaining buffered MP3 frames so the file's tail is not lost.
        int outputMp3buf = lameEncoder.flush(buffer);
        lameEncoder.close();
        if (outputMp3buf > 0) {
            try {
                outputStream.write(buffer, 0, outputMp3buf);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (listener != null) listener.onRecordingResult(outputPath);
    }
}
