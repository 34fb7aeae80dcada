/*
 * Holds one milestone slot for AdjustLogger: the minimum impression price, how many such
 * impressions are needed, and the Adjust event token to send.
 */
package org.syvato.mediation.mediation.basic.log;

public class TrackConfig {

    private double price;
    /**
     * Compared with a count that starts at 1, so 0 and 1 both mean the first qualifying
     * impression.
     */
    private int time;
    private String eventToken;

    public TrackConfig() {
    }


    public TrackConfig(String eventToken, double price, int time) {
        this.eventToken = eventToken;
        this.price = price;
        this.time = time;
    }


    public double getPrice() {
        return price;
    }

    public int getTime() {
        return time;
    }

    public String getEventToken() {
        return eventToken;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setEventToken(String eventToken) {
        this.eventToken = eventToken;
    }

    /**
     * Built with String.format, and the token is placed between quotes exactly as given.
     */
    public String toJson() {
        String json = String.format("{\"price\":%1$s,\"time\":%2$s,\"eventToken\":\"%3$s\"}", price, time, eventToken);
        return json;
    }

    @Override
    public String toString() {
        // The event token is left out of this text.
        return "AdjustCfgVo{" +
                "price=" + price +
                ", time=" + time +
                '}';
    }
}
