/*
 * Carries three integer ids and a push URL; PushConfigStore builds it only after validation, and
 * PushMessageDispatcher matches each record's status against its mid.
 */
package app.push;

public class PushConfig {
    public int aid;
    public int pid;
    public int mid;
    public String pushUrl;

    public PushConfig(int aid, int pid, int mid, String pushUrl) {
        this.aid = aid;
        this.pid = pid;
        this.mid = mid;
        this.pushUrl = pushUrl;
    }

    public int getAid() {
        return aid;
    }

    public int getPid() {
        return pid;
    }

    public int getMid() {
        return mid;
    }

    public String getPushUrl() {
        return pushUrl;
    }
}
