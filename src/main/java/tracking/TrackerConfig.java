package tracking;

/**
 * Start-up settings of the tracking SDK (ConfigReader.initialize): the Adjust app token and
 * environment, and the switches that keep Adjust from starting behind a VPN or in a blacklisted
 * mobile country.
 */
public class TrackerConfig {
    /** Adjust app token. */
    public String appKey;
    /** Set by the app (5.0); nothing in the SDK reads it. */
    public double timeout;
    /** Verbose Adjust logging when true. */
    public boolean debug;
    /** Adjust environment, "production" or "sandbox". */
    public String environment;
    /** Turns the VPN and country checks below on. */
    public boolean controlAdjustEnabled;
    /** Adjust is not started behind a VPN when this and controlAdjustEnabled are on. */
    public boolean vpnSwitchEnabled;
    /** Comma-separated mobile country codes (MCC) in which Adjust is not started. */
    public String starWantMccBlacks;
}
