package com.jaldera.tagent.create;

import static com.jaldera.tagent.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.component.cornerstone.AppHolder;
import com.component.network.entity.AiDrawPictureData;
import com.component.cornerstone.picture.crop.view.CropZoomImageView;
import com.jaldera.net.DreamApi;
import com.jaldera.tagent.R;
import com.jaldera.tagent.activity.AgentImageResultActivity;
import com.jaldera.tagent.activity.ChoseVideoAct;
import com.jaldera.tagent.activity.CreateAgentPreShowActivity;
import com.jaldera.tagent.activity.CropCircleActivity;
import com.jaldera.tagent.bean.IntelligentPeopleBean;
import com.jaldera.tagent.viewmodel.AgentImageResultViewModel;
import com.jaldera.tagent.viewmodel.CreateChatBotViewModel;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;
import com.jaldera.tagent.TestSupport;
import kotlin.Unit;

/**
 * The create-bot flow's steps against the backend stand-in. The guest sign-in cannot start here: the
 * account request's charset name is a hidden value (app/network2/OkHttpRequest.kt:37, StringDecoder on
 * empty bytes), so ApiClient has no session and BaseApiClient answers every app call with its "user
 * login fail" reply without sending it. These tests hold the steps' own rules and what each step shows
 * when that reply comes back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CreateBotFlowTest {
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

    @Test
    public void incompleteFormIsRefusedThenTheCompleteOneMovesOn() {
        CreateChatBotViewModel form = new CreateChatBotViewModel();
        form.setName2("Luna");
        form.onCreateDescriptionClick();
        assertTrue(form.getShowError());
        assertEquals(0, form.getStep());

        form.setDescription2("A calm mountain guide");
        form.setPrologue2("Hello there");
        // the default voice still counts as "not chosen"
        assertFalse(form.getSubmitEnabled());
        form.setVoice("Warm voice");
        assertTrue(form.getSubmitEnabled());
        form.onCreateDescriptionClick();
        assertEquals(1, form.getStep());
        assertEquals("Luna", form.getBotBean().getName());
        assertEquals("A calm mountain guide", form.getBotBean().getDescription());
        assertEquals("Hello there", form.getBotBean().getPrologue());
    }

    @Test
    public void voiceScreenWithoutSessionShowsNoVoices() {
        ChoseVideoAct activity = Robolectric.buildActivity(ChoseVideoAct.class).setup().get();
        waitFor(() -> !activity.getBinding().refreshLayout.isRefreshing());
        assertEquals(0, activity.getAdapter().getItemCount());
    }

    @Test
    public void drawingWithoutSessionEndsInTheErrorResult() {
        AgentImageResultViewModel model = new AgentImageResultViewModel();
        List<AiDrawPictureData> results = new ArrayList<>();
        model.getPictureResult().observeForever(results::add);
        model.startPolling(1, null, "a red fox");
        waitFor(() -> !results.isEmpty());
        assertNull(results.get(0));

        AtomicReference<AiDrawPictureData> result = new AtomicReference<>();
        DreamApi.INSTANCE.getDrawResult("no-such-drawing", data -> { result.set(data); return Unit.INSTANCE; });
        waitFor(() -> result.get() != null);
        assertEquals("-1", result.get().getId());
    }

    @Test
    public void drawingScreenWithoutSessionShowsTheRetryTextAndKeepsNextOff() {
        IntelligentPeopleBean bot = new IntelligentPeopleBean();
        bot.setId(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgentImageResultActivity.class)
                .putExtra("botBean", bot).putExtra("key_word", "a red fox");
        AgentImageResultActivity activity = Robolectric.buildActivity(AgentImageResultActivity.class, intent).setup().get();
        View error = activity.findViewById(R.id.tv_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertFalse(activity.binding.nextBtn.isEnabled());
    }

    @Test
    public void croppedPictureIsUploadedAndThePreviewOpens() throws Exception {
        File picture = File.createTempFile("face", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropCircleActivity.class)
                .putExtra("crop_picture_url", picture.getAbsolutePath())
                .putExtra("botBean", new IntelligentPeopleBean());
        CropCircleActivity activity = Robolectric.buildActivity(CropCircleActivity.class, intent).setup().get();
        CropZoomImageView zoom = activity.getViewBinding().cilCrop.zoomImageView;
        waitFor(() -> zoom.mOriginalBitmap != null);
        // the upload is multipart with no charset, so it reaches the server without a session
        activity.getViewBinding().nextBtn.performClick();
        waitFor(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateAgentPreShowActivity.class.getName(), next.getComponent().getClassName());
        IntelligentPeopleBean bot = (IntelligentPeopleBean) next.getSerializableExtra("botBean");
        assertTrue(bot.getIcon().startsWith(server.baseUrl()));
    }

    @Test
    public void cropWithoutAPictureClosesAtOnce() {
        CropCircleActivity activity = Robolectric.buildActivity(CropCircleActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}
