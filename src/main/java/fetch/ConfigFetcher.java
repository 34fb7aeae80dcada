package fetch;

/**
 * Callbacks of the update config fetch.
 */
public interface ConfigFetcher {

    /** The fetch ended; status 0 is success. */
    interface FetchCallback {
        void onFetched(int status);
    }

    interface FetchListener {
        void sendUpdateBroadcast();

        void onDismiss();
    }
}
