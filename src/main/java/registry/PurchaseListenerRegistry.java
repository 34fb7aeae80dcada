package registry;

import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The purchase managers that Play's purchase updates go to (see billing.listener.PurchaseUpdateListener).
 */
public class PurchaseListenerRegistry {
    public static volatile PurchaseListenerRegistry instance;

    public final List<PurchasesUpdatedListener> listeners = new ArrayList<>();

    public static PurchaseListenerRegistry getInstance() {
        if (instance == null) {
            synchronized (PurchaseListenerRegistry.class) {
                if (instance == null) {
                    instance = new PurchaseListenerRegistry();
                }
            }
        }
        return instance;
    }

    public synchronized void addListener(PurchasesUpdatedListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized List<PurchasesUpdatedListener> getListeners() {
        return new ArrayList<>(listeners);
    }
}
