// Stand-in for AndroidLame (com.naman14.androidlame, a native LAME wrapper not served here), written from
// the app's calls in app.recorder.AudioRecorder: encode 16-bit PCM into MP3 frames, flush the last frames,
// close. The encoding is done by jump3r (de.sciss:jump3r, served), a pure-Java port of LAME, set up as a
// CBR encoder with the builder's rates and channels. Encoding mono, the right channel is not read.
// close() only marks the encoder closed (it holds no native memory): AudioRecorder closes before it
// flushes, so the encoder state is let go after the flush that follows, or at once when already flushed.
package com.naman14.androidlame;

import de.sciss.jump3r.mp3.BitStream;
import de.sciss.jump3r.mp3.GainAnalysis;
import de.sciss.jump3r.mp3.GetAudio;
import de.sciss.jump3r.mp3.ID3Tag;
import de.sciss.jump3r.mp3.Lame;
import de.sciss.jump3r.mp3.LameGlobalFlags;
import de.sciss.jump3r.mp3.MPEGMode;
import de.sciss.jump3r.mp3.Parse;
import de.sciss.jump3r.mp3.Presets;
import de.sciss.jump3r.mp3.Quantize;
import de.sciss.jump3r.mp3.QuantizePVT;
import de.sciss.jump3r.mp3.Reservoir;
import de.sciss.jump3r.mp3.Takehiro;
import de.sciss.jump3r.mp3.VBRTag;
import de.sciss.jump3r.mp3.Version;
import de.sciss.jump3r.mpg.Common;
import de.sciss.jump3r.mpg.Interface;
import de.sciss.jump3r.mpg.MPGLib;

public class AndroidLame {

    private final Lame lame = new Lame();
    private final LameGlobalFlags flags;
    private boolean flushed;
    private boolean closed;
    private boolean released;

    AndroidLame(LameBuilder builder) {
        // jump3r's modules, wired to each other as its own encoder front end does
        GetAudio getAudio = new GetAudio();
        GainAnalysis gainAnalysis = new GainAnalysis();
        BitStream bitStream = new BitStream();
        Presets presets = new Presets();
        QuantizePVT quantizePVT = new QuantizePVT();
        Quantize quantize = new Quantize();
        VBRTag vbrTag = new VBRTag();
        Version version = new Version();
        ID3Tag id3Tag = new ID3Tag();
        Reservoir reservoir = new Reservoir();
        Takehiro takehiro = new Takehiro();
        Parse parse = new Parse();
        MPGLib mpgLib = new MPGLib();
        Interface mpgInterface = new Interface();
        Common common = new Common();
        lame.setModules(gainAnalysis, bitStream, presets, quantizePVT, quantize, vbrTag, version, id3Tag, mpgLib);
        bitStream.setModules(gainAnalysis, mpgLib, version, vbrTag);
        id3Tag.setModules(bitStream, version);
        presets.setModules(lame);
        quantize.setModules(bitStream, reservoir, quantizePVT, takehiro);
        quantizePVT.setModules(takehiro, reservoir, lame.enc.psy);
        reservoir.setModules(bitStream);
        takehiro.setModules(quantizePVT);
        vbrTag.setModules(lame, bitStream, version);
        getAudio.setModules(parse, mpgLib);
        parse.setModules(version, id3Tag, presets);
        mpgLib.setModules(mpgInterface, common);
        mpgInterface.setModules(vbrTag, common);

        flags = lame.lame_init();
        flags.num_channels = builder.outChannels == 1 ? 1 : 2;
        flags.in_samplerate = builder.inSampleRate;
        if (builder.outSampleRate > 0) {
            flags.out_samplerate = builder.outSampleRate;
        }
        flags.mode = builder.outChannels == 1 ? MPEGMode.MONO : MPEGMode.JOINT_STEREO;
        flags.brate = builder.outBitrate;
        id3Tag.id3tag_init(flags);
        flags.write_id3tag_automatic = false;
        if (lame.lame_init_params(flags) < 0) {
            throw new IllegalArgumentException("LAME cannot encode " + builder.inSampleRate + " Hz, "
                    + builder.outChannels + " channel(s), " + builder.outBitrate + " kbit/s");
        }
    }

    /** Encodes samples 16-bit samples per channel into mp3buf; returns the bytes written (0 while frames fill). */
    public int encode(short[] bufferLeft, short[] bufferRight, int samples, byte[] mp3buf) {
        if (released) {
            return 0;
        }
        int[] left = new int[samples];
        int[] right = new int[samples];
        for (int i = 0; i < samples; i++) {
            // jump3r takes samples as 32-bit ints: a 16-bit sample goes into the high half
            left[i] = bufferLeft[i] << 16;
            right[i] = (bufferRight != null ? bufferRight[i] : bufferLeft[i]) << 16;
        }
        return lame.lame_encode_buffer_int(flags, left, right, samples, mp3buf, 0, mp3buf.length);
    }

    /** Writes the frames still held into mp3buf; returns the bytes written. */
    public int flush(byte[] mp3buf) {
        if (released || flushed) {
            return 0;
        }
        flushed = true;
        int written = lame.lame_encode_flush(flags, mp3buf, 0, mp3buf.length);
        if (closed) {
            release();
        }
        return written;
    }

    public void close() {
        closed = true;
        if (flushed) {
            release();
        }
    }

    private void release() {
        if (!released) {
            released = true;
            lame.lame_close(flags);
        }
    }
}
