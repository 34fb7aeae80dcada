package com.jaldera.tagent.viewmodel;

import static com.jaldera.tagent.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import backend.BackendServer;
import com.component.cornerstone.AppHolder;
import com.google.gson.JsonObject;
import com.jaldera.tagent.TestSupport;
import com.jaldera.tagent.bean.ChatInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * Sending a text in a chat goes through ChatRequestViewModel.startAnswerPolling: the message is sent, and the
 * answer is awaited. No one is signed in (guest sign-in stops at a hidden value), so the app's client answers the send
 * with its "user login fail" fallback instead of calling the backend stand-in, and the chat gets the empty answer,
 * which ends the thinking state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ChatSendTextTest {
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
    public void textSentWithoutSignInEndsWithTheEmptyAnswer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHolder.application = app;
        ChatRequestViewModel viewModel = new ChatRequestViewModel();
        List<ChatInfo> answers = new ArrayList<>();
        viewModel.getAnswerData().observeForever(answers::add);

        JsonObject json = new JsonObject();
        json.addProperty("humanId", 7);
        json.addProperty("contentType", 1);
        json.addProperty("latestContentRole", "1");
        json.addProperty("latestContent", "Hello Luna");
        viewModel.startAnswerPolling(json);
        waitFor(() -> !answers.isEmpty());

        assertEquals(1, answers.size());
        assertNull(answers.get(0));
    }
}
