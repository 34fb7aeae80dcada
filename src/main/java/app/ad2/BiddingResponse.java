package app.ad2;

import java.util.ArrayList;
import java.util.List;

import org.syvato.mediation.common.server.BaseResponse2;

/**
 * Bidding response that collects AdItem results in a list it creates on first use.
 */
public class BiddingResponse extends BaseResponse2 {
    private List<AdItem> data;

    public void addBiddingResult(AdItem adItem){
        // Null items are dropped silently, so the list holds only non-null entries.
        if (null == adItem){
            return;
        }
        if (data == null){
            data = new ArrayList<>();
        }
        data.add(adItem);
    }

    public List<AdItem> getBiddingResult(){
        // Returns null, not an empty list, until the first non-null item is added; the live list
        // itself is handed out.
        return data;
    }

    public String toString(){
        return super.toString();
    }
}
