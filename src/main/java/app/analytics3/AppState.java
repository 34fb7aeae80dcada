package app.analytics3;

import java.util.ArrayList;

public abstract class AppState {
    public static CacheDbHelper session;
    public static ArrayList pendingEvents = new ArrayList<>();
}
