package com.jaldera.tagent.activity;

import static com.jaldera.tagent.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.component.cornerstone.AppHolder;
import com.component.cornerstone.dialog.pop.adapter.ListDataAdapter;
import com.drake.brv.BindingAdapter;
import com.jaldera.tagent.R;
import com.jaldera.tagent.bean.ChatInfo;
import com.jaldera.tagent.bean.IntelligentPeopleBean;
import com.jaldera.tagent.fragment.ChatDetailFragment;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.util6.Prefs;
import backend.BackendServer;
import com.jaldera.tagent.TestSupport;
import popup.ListPopup;

/**
 * The chat screen (ChatActivity hosting ChatDetailFragment) opened as ChatActivity.start opens it, against the
 * backend stand-in. The guest sign-in cannot finish (a hidden charset value), so BaseApiClient answers the history
 * and the send with "user login fail": the history is empty and the answer never comes, so the waiting row goes and
 * the user's own message stays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatScreenTest {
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
        Application app = RuntimeEnvironment.getApplication();
        AppHolder.setApplication(app);
        Prefs.init(app);
        app.setTheme(R.style.Theme_App);
    }

    /** Opens the chat for Luna with the intent ChatActivity.start builds. */
    static ChatDetailFragment openChat() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntelligentPeopleBean bean = new IntelligentPeopleBean();
        // id 0: no history request, whose reply comes on OkHttp's thread here (Retrofit sees no Android main thread)
        bean.setId(0);
        bean.setName("Luna");
        ChatActivity.Companion.start(host, bean, 0);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ChatDetailFragment fragment = (ChatDetailFragment) chat.getSupportFragmentManager().getFragments().get(0);
        return fragment;
    }

    static BindingAdapter adapter(ChatDetailFragment fragment) {
        return (BindingAdapter) fragment.getBinding().rv.getAdapter();
    }

    static void send(ChatDetailFragment fragment, String text) {
        fragment.getChatModel().setDraftInput(text);
        fragment.setLastTapTime(0L);
        fragment.getBinding().etMessage.onEditorAction(4);
    }

    @Test
    public void opensForTheBotAndShowsItsName() {
        ChatDetailFragment fragment = openChat();
        assertEquals("Luna", fragment.getBinding().tvTitle.getText().toString());
        assertEquals(0, adapter(fragment).getModelCount());
    }

    @Test
    public void emptyTextSendsNothingAndTextShowsTheUsersMessage() {
        ChatDetailFragment fragment = openChat();
        send(fragment, "   ");
        assertEquals(0, adapter(fragment).getModelCount());
        assertFalse(fragment.getChatModel().isWaiting());

        send(fragment, "Hello Luna");
        assertTrue(fragment.getChatModel().isWaiting());
        assertEquals(2, adapter(fragment).getModelCount());
        // no answer without sign-in: the waiting row goes, the user's message stays
        waitFor(() -> !fragment.getChatModel().isWaiting(), Duration.ofMillis(25));
        assertEquals(1, adapter(fragment).getModelCount());
        ChatInfo mine = (ChatInfo) adapter(fragment).getModel(0);
        assertEquals("Hello Luna", mine.getMessageContent());
        assertTrue(mine.isSelf());
    }

    @Test
    public void multiSelectFromTheMenuEndsOnBackAndTheNextBackCloses() throws Exception {
        ChatDetailFragment fragment = openChat();
        send(fragment, "Hello Luna");
        waitFor(() -> !fragment.getChatModel().isWaiting(), Duration.ofMillis(25));
        // as a long press on the user's bubble does (MessageItemBinder)
        fragment.showActionMenu(false, fragment.getBinding().etMessage, 0);
        waitFor(() -> fragment.getPopupWindow().isShowing(), Duration.ofMillis(25));

        // "multiple choice" in the long-press menu
        ListPopup popup = fragment.getPopupWindow();
        ListDataAdapter.ItemViewHolder item = popup.adapter.onCreateViewHolder(popup.recyclerView, 0);
        popup.adapter.onBindViewHolder(item, 1);
        item.itemView.performClick();
        assertTrue(adapter(fragment).getToggleMode());
        assertEquals(Boolean.TRUE, fragment.getChatModel().getBackSelected());

        fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
        assertFalse(adapter(fragment).getToggleMode());
        assertEquals(Boolean.FALSE, fragment.getChatModel().getBackSelected());
        assertFalse(fragment.requireActivity().isFinishing());

        Thread.sleep(850);
        fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
        assertTrue(fragment.requireActivity().isFinishing());
    }
}
