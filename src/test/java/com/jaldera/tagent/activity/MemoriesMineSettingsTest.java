package com.jaldera.tagent.activity;

import static com.jaldera.tagent.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.component.cornerstone.AppHolder;
import com.drake.brv.utils.RecyclerUtilsKt;
import com.jaldera.tagent.R;
import com.jaldera.tagent.bean.ChatInfo;
import com.jaldera.tagent.bean.IntelligentPeopleBean;
import com.jaldera.tagent.bean.MineItemEntity;
import com.jaldera.tagent.bean.RecallEntity;
import com.jaldera.tagent.fragment.MineFragment;
import com.jaldera.tagent.viewmodel.CreateRecallModel;
import com.jaldera.vip.activity.RedeemCodeActivity;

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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import backend.BackendServer;
import com.jaldera.tagent.TestSupport;

/**
 * Memories, the Mine tab and settings against the backend stand-in. Without a session (the guest
 * sign-in stops at a hidden charset value) BaseApiClient answers "user login fail": creating a
 * memory fails, lists end empty and the detail screen shows its error view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MemoriesMineSettingsTest {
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
        ShadowToast.reset();
    }

    /** The latest toast's text; ToastUtils shows it in a view of its own. */
    static String toastText() {
        String text = ShadowToast.getTextOfLatestToast();
        return text != null ? text : firstText(ShadowToast.getLatestToast().getView());
    }

    static String firstText(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) return text;
            }
        }
        return null;
    }

    static RecallEntity recall(int recallId) {
        ChatInfo hello = new ChatInfo();
        hello.setId(11L);
        hello.setMessageContent("Hello");
        ChatInfo reply = new ChatInfo();
        reply.setId(12L);
        reply.setMessageContent("Hi there");
        return new RecallEntity(0, 0, 2, Arrays.asList(hello, reply), 0L, 1, "me", "", "", "", 7,
                "Luna", recallId, "Evening", "We talked", recallId);
    }

    CreateRecallActivity createScreen() {
        IntelligentPeopleBean bot = new IntelligentPeopleBean();
        bot.setId(7);
        bot.setName("Luna");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateRecallActivity.class)
                .putExtra("botBean", bot)
                .putExtra("list", new ArrayList<>(Arrays.asList(recall(0))));
        return Robolectric.buildActivity(CreateRecallActivity.class, intent).setup().get();
    }

    @Test
    public void memoryFromTwoMessagesIsRefusedWithoutSessionAndTheFormStays() {
        CreateRecallActivity create = createScreen();
        CreateRecallModel form = create.getBinding().getM1();
        form.setName("Evening");
        form.setDesc("We talked");
        create.getBinding().submitButton.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(create.getString(R.string.create_failed), toastText());
        assertFalse(create.isFinishing());
    }

    @Test
    public void memoryWithTheTitleEmptyIsNotSent() {
        CreateRecallActivity create = createScreen();
        CreateRecallModel form = create.getBinding().getM1();
        form.setDesc("We talked");
        create.getBinding().submitButton.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(create.getString(R.string.plase_complete_data), toastText());
        assertTrue(form.isShowEmptyHint());
    }

    @Test
    public void memoryListsEndEmptyAndTheDetailShowsItsErrorView() {
        MyRecallListAct mine = Robolectric.buildActivity(MyRecallListAct.class).setup().get();
        waitFor(() -> mine.getPageState().getPage() == 2);
        assertEquals(0, mine.getAdapter().getItemCount());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecallDetailActivity.class)
                .putExtra("recallBean", recall(5));
        RecallDetailActivity detail = Robolectric.buildActivity(RecallDetailActivity.class, intent).setup().get();
        waitFor(() -> detail.getBinding().rlError.getVisibility() == View.VISIBLE);

        RecallDetailActivity noId = Robolectric.buildActivity(RecallDetailActivity.class).setup().get();
        assertTrue(noId.isFinishing());
    }

    @Test
    public void mineRowsOpenTheirScreens() {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);
        host.get().setTheme(R.style.Theme_App);
        host.setup();
        MineFragment mine = new MineFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        RecyclerView rows = mine.requireView().findViewById(R.id.mineRv);
        assertEquals(7, RecyclerUtilsKt.getBindingAdapter(rows).getModelCount());
        Class<?>[] opens = {MyHumanListAct.class, null, MyRecallListAct.class, null, null,
                AboutUsActivity.class, SettingActivity.class};
        for (int i = 0; i < opens.length; i++) {
            if (opens[i] == null) continue;
            ((MineItemEntity) RecyclerUtilsKt.getBindingAdapter(rows).getModels().get(i)).getClick().invoke();
            Intent next = shadowOf(host.get()).getNextStartedActivity();
            assertEquals(opens[i].getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void settingsRowsWithLoginOff() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, settings.getBinding().rlAccountSecurity.getVisibility());
        settings.getBinding().rlUnLogin.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(settings.getString(R.string.no_login), toastText());
        settings.getBinding().rlRedeemCode.performClick();
        assertEquals(RedeemCodeActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
