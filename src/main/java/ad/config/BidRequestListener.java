package ad.config;

import java.util.List;

import ads.AdError2;

/**
 * Result of a bid request: the bids (app.ad2.AdItem), or an error.
 */
public interface BidRequestListener {
    void onError(AdError2 error);

    void onList(List list);
}
