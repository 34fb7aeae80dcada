// Stand-in for AndroidLame's LameBuilder (com.naman14.androidlame, a native LAME wrapper not served here),
// written from the app's call in app.recorder.AudioRecorder: input sample rate, output channels, output
// bit rate (kbit/s) and output sample rate, then build() makes the encoder.
package com.naman14.androidlame;

public class LameBuilder {

    int inSampleRate = 44100;
    int outChannels = 2;
    int outBitrate = 128;
    int outSampleRate = 0;

    public LameBuilder setInSampleRate(int inSampleRate) {
        this.inSampleRate = inSampleRate;
        return this;
    }

    public LameBuilder setOutChannels(int outChannels) {
        this.outChannels = outChannels;
        return this;
    }

    public LameBuilder setOutBitrate(int outBitrate) {
        this.outBitrate = outBitrate;
        return this;
    }

    public LameBuilder setOutSampleRate(int outSampleRate) {
        this.outSampleRate = outSampleRate;
        return this;
    }

    public AndroidLame build() {
        return new AndroidLame(this);
    }
}
