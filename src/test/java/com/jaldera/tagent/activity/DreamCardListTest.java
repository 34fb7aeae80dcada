package com.jaldera.tagent.activity;

import static com.jaldera.tagent.TestSupport.waitAtMost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import backend.BackendServer;
import com.component.cornerstone.AppHolder;
import com.jaldera.tagent.R;
import com.jaldera.tagent.TestSupport;
import com.jaldera.tagent.adapter.DreamViewPageAdapter;
import com.jaldera.tagent.fragment.DreamCardListFragment;
import com.jaldera.tagent.fragment.DreamCardListUnCloseFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * The dream card list: DreamCardListAct shows the opened and the unopened cards of a bot on two pages; the
 * opened page asks for its cards. No one is signed in (guest sign-in stops at a hidden value), so the app's client
 * answers with its "user login fail" fallback and the page ends empty, its refresh stopped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DreamCardListTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        TestSupport.stopBackend(backend);
    }

    @Test
    public void opensBothPagesAndTheOpenedPageEndsEmptyWithoutSignIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHolder.application = app;
        app.setTheme(R.style.Theme_App);
        Intent intent = new Intent(app, DreamCardListAct.class).putExtra("humanId", 7);
        DreamCardListAct activity = Robolectric.buildActivity(DreamCardListAct.class, intent).setup().get();

        ViewPager pager = activity.requireBinding().viewpager;
        DreamViewPageAdapter pages = (DreamViewPageAdapter) pager.getAdapter();
        assertEquals(2, pages.getCount());
        assertEquals("Opened", pages.getPageTitle(0));
        assertEquals("Unopened", pages.getPageTitle(1));
        DreamCardListFragment opened = (DreamCardListFragment) pages.getItem(0);
        assertTrue(pages.getItem(1) instanceof DreamCardListUnCloseFragment);
        assertEquals(1, opened.getListType());
        assertEquals(7, opened.getHumanId());

        waitAtMost(5000, () -> opened.getPageState().getPage() == 2);
        assertEquals(2, opened.getPageState().getPage());
        assertEquals(0, opened.getAdapter().getItems().size());
        assertTrue(!opened.getSwipeRefreshLayout().isRefreshing());
    }
}
