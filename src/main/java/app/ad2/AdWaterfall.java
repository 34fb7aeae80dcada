/*
 * Groups ad candidates into a waterfall tier with an eCPM range and a priority. Tiers sort by
 * ascending priority.
 */
package app.ad2;

import java.io.Serializable;
import java.util.List;

public class AdWaterfall implements Comparable<AdWaterfall>, Serializable {

    private double minECPM;
    private int priority;
    private double maxECPM;
    private List<AdCandidate> cData;

    public int compareTo(AdWaterfall aw) {
        // Lower priority sorts first. For example, priority 1 against priority 3 returns -2, so
        // the first tier is placed before the second.
        return this.priority - aw.priority;
    }

    public double getMaxECPM() {
        return this.maxECPM;
    }

    public double getMinECPM() {
        return this.minECPM;
    }

    public int getPriority() {
        return this.priority;
    }

    public List<AdCandidate> getcData() {
        return this.cData;
    }

    public void setMaxECPM(double maxECPM) {
        this.maxECPM = maxECPM;
    }

    public void setMinECPM(double minECPM) {
        this.minECPM = minECPM;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setcData(List<AdCandidate> cData) {
        this.cData = cData;
    }

    public String toString() {
        AdCandidate ac;
        int size;
        if (!(this.cData == null || this.cData.isEmpty())) {
            size = this.cData.size();
            for (int i = 0; i < size; i++) {
                ac = (AdCandidate) this.cData.get(i);
                if (ac != null) {
                    ac.toString();

                }
            }
        }
        // The list is appended through List.toString, so each candidate appears as its default
        // identity string and a null list prints as "null".
        return "AdWaterfall{priority=" + this.priority + ", " + "cData=" + this.cData + '}';
    }
}
