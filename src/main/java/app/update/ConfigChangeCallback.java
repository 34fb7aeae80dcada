/*
 * Re-parses and stores the update config whenever a changed-config notice includes the XUeogy key;
 * other changes are ignored.
 */
package app.update;

import app.event.EventHelper;

import java.util.Map;

public class ConfigChangeCallback implements EventHelper.EventListener {
    
    public ConfigChangeCallback(UpdateManager manager) {
    }

    @Override
    public void onConfigChanged(String source, Map updatedKeys) {
        if (updatedKeys.containsKey("XUeogy")) {
            UpdateDialogs.parseAndSaveConfig();
        }
    }
}
