// Stand-in for the Unity Ads SCAR adapter library (not served here): just enough for the app's code to run.
// The metadata of one SCAR ad.
package ads.info;

public class AdInfo2 {
    private final String id;

    public AdInfo2(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
