/*
 * Registers one broadcast receiver for a set of actions and fans each received intent out to
 * listeners held in a static list. Listeners can be added before or after registration, and a
 * listener already in the list is not added twice.
 */
package app.analytics3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

import app.core.AppContext;

public class ReceiverHub extends BroadcastReceiver {
   public static final ArrayList listeners = new ArrayList<>();
   public static boolean registered = false;

   public static void addListener(Listener listener) {
      ArrayList listeners = ReceiverHub.listeners;
      synchronized (listeners) {
         if (!listeners.contains(listener)) {
            listeners.add(listener);
         }
      }
   }

   /**
    * Only the first call with a non-empty list, made while AppContext is enabled, registers. Later
    * calls return early even with other actions, so every action must be in that first list.
    */
   public static void registerActions(List actions) {
      if (actions.isEmpty()) {
         return;
      }
      if (!AppContext.isEnabled()) {
         return;
      }
      if (registered) {
         return;
      }
      // The flag is set before registerReceiver, so a failed registration is never retried.
      registered = true;
      IntentFilter filter = new IntentFilter();
      for (String action : (List<String>) actions) {
         filter.addAction(action);
      }

      try {
         AppContext.getContext().registerReceiver(new ReceiverHub(), filter);
      } catch (Exception e) {
      }
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      if (intent == null) {
         return;
      }
      ArrayList listeners = ReceiverHub.listeners;
      // Listeners run on the receiving thread while the list lock is held, so an addListener call
      // from another thread waits until they finish.
      synchronized (listeners) {
         for (Listener listener : (ArrayList<Listener>) listeners) {
            listener.onIntent(context, intent);
         }
      }
   }

   public interface Listener {
      void onIntent(Context context, Intent intent);
   }
}
