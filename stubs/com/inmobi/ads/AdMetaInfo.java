// Stand-in for the InMobi SDK (not served here): just enough for the app's code to run.
package com.inmobi.ads;

public class AdMetaInfo {
}
