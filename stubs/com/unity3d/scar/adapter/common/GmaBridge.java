// Stand-in for the Unity Ads SCAR adapter library (not served here): just enough for the app's code to run.
package com.unity3d.scar.adapter.common;

public interface GmaBridge {
}
