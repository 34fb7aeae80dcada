/*
 * Holds one DefaultRenderersFactory for the process, set up with decoder fallback and a
 * five-second video joining time, and shared by every player PlayerManager builds.
 */
package player;

import android.content.Context;

import com.google.android.exoplayer2.DefaultRenderersFactory;

public class RendererFactoryHolder {

    public static RendererFactoryHolder instance;

    public final DefaultRenderersFactory renderersFactory;

    public RendererFactoryHolder(final Context context) {
        this.renderersFactory = new DefaultRenderersFactory(context);
        // Decoder fallback lets playback try another decoder when the first one fails to start.
        // Joining time lets video keep rendering for up to 5000 ms while a renderer is enabled
        // mid-playback.
        this.renderersFactory.experimentalSetSynchronizeCodecInteractionsWithQueueingEnabled(true);
        this.renderersFactory.setEnableDecoderFallback(true);
        this.renderersFactory.setAllowedVideoJoiningTimeMs(5000);
    }

    /**
     * The lock ensures concurrent first calls create only one holder. Later calls return the
     * existing holder and ignore their context.
     */
    public static RendererFactoryHolder getInstance(final Context context) {
        synchronized (RendererFactoryHolder.class) {
            if (instance == null) instance = new RendererFactoryHolder(context);
        }
        return instance;
    }

    public DefaultRenderersFactory getRenderersFactory() {
        return renderersFactory;
    }
}
