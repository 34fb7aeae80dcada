package app.sdk.core;

import android.app.Application;

import account.Escaper;

/**
 * Whether the account session should sign the app in by itself when it starts: when no user is
 * signed in yet.
 */
public final class PromptScheduler {
    public static final PromptScheduler instance = new PromptScheduler();

    public final boolean isPromptDue(Application application) {
        return application != null && Escaper.currentUser() == null;
    }
}
