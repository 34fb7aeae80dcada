package app.purchase.web;

/**
 * The user's answer to a web page's certificate error: whether loading may go on (asked once per page).
 */
public class VideoSourceConfig {
    private boolean proceedAllowed;

    public boolean isProceedAllowed() {
        return proceedAllowed;
    }

    public void setProceedAllowed(boolean proceedAllowed) {
        this.proceedAllowed = proceedAllowed;
    }
}
