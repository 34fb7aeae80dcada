package com.jaldera.tagent.activity;

import static com.jaldera.tagent.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.component.cornerstone.AppHolder;
import com.jaldera.tagent.R;
import com.jaldera.tagent.bean.IntelligentPeopleBean;
import com.jaldera.tagent.fragment.FindFragment;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import com.jaldera.tagent.TestSupport;

/**
 * Discover, search and the bot center against the backend stand-in. The guest sign-in cannot finish
 * (a hidden charset value), so BaseApiClient answers each list and detail call with "user login
 * fail": the screens then show an empty page or their error view. Paging is held through the
 * Discover screen's own delivery.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BrowseJobsTest {
    static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = TestSupport.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    @Before
    public void setUp() {
        AppHolder.setApplication(RuntimeEnvironment.getApplication());
    }

    static List<IntelligentPeopleBean> bots(int count) {
        List<IntelligentPeopleBean> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            IntelligentPeopleBean bean = new IntelligentPeopleBean();
            bean.setId(i + 1);
            bean.setName("Bot " + (i + 1));
            list.add(bean);
        }
        return list;
    }

    @Test
    public void discoverLoadsPageOneThenAppendsTheNextPage() {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);
        host.get().setTheme(R.style.Theme_App);
        host.setup();
        FindFragment find = new FindFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, find).commitNow();
        // the first load gets the "user login fail" reply: an empty first page, the spinner stops
        waitFor(() -> find.getPageState().getPage() == 2);
        assertEquals(0, find.getAdapter().getItemCount());
        assertFalse(find.requireBinding().refreshLayout.isRefreshing());

        find.getPageState().resetPage();
        find.onDataLoaded(bots(20));
        find.onDataLoaded(bots(5));
        assertEquals(25, find.getAdapter().getItemCount());
        assertEquals(3, find.getPageState().getPage());
    }

    @Test
    public void searchSendsNothingWithoutAKeywordAndShowsNoBotsWithout() {
        SearchAct search = Robolectric.buildActivity(SearchAct.class).setup().get();
        search.getBinding().ivSearch.performClick();
        assertEquals(1, search.getPageState().getPage());
        assertFalse(search.getBinding().swipeRefreshLayout.isRefreshing());

        SearchAct second = Robolectric.buildActivity(SearchAct.class).setup().get();
        second.getBinding().etSearch.setText("Luna");
        second.getBinding().ivSearch.performClick();
        waitFor(() -> second.getPageState().getPage() == 2);
        assertEquals(0, second.getAdapter().getItemCount());
    }

    @Test
    public void botCenterShowsTheErrorViewWhenTheDetailFailsAndSharesTheCard() {
        IntelligentPeopleBean bean = bots(1).get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BotCenterAct.class)
                .putExtra("botId", bean.getId()).putExtra("botBean", bean);
        BotCenterAct center = Robolectric.buildActivity(BotCenterAct.class, intent).setup().get();
        waitFor(() -> center.getBinding().rlError.getVisibility() == View.VISIBLE);

        center.getBinding().ivShard.performClick();
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void myBotsListEndsEmptyWithoutSession() {
        MyHumanListAct mine = Robolectric.buildActivity(MyHumanListAct.class).setup().get();
        waitFor(() -> mine.getPageState().getPage() == 2);
        assertEquals(0, mine.getAdapter().getItemCount());
    }
}
