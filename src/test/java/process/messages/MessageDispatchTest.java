package process.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import app.analytics3.PrefsUtil;
import app.stats.EventDispatcher;
import com.component.cornerstone.AppHolder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageDispatchTest {

    @Test
    public void anAppOpenMessageReachesItsHandlerAndCountsOnce() {
        AppHolder.setApplication(RuntimeEnvironment.getApplication());
        assertTrue(EventDispatcher.dispatch(0x502D775, null));
        assertEquals(1, PrefsUtil.getFilePrefs().getInt("lm_aoc", 0));
    }
}
