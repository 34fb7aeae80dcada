/*
 * Shows a form for creating or editing a chat bot, with CreateChatBotViewModel bound to the layout
 * through data binding. When started with a serialized "botBean" extra, the form is prefilled, and
 * reaching step 1 copies the edited fields back into that bean and returns it as the activity
 * result. Without the extra, step 1 opens CommitPictureInfoActivity with the view model's own
 * bean. A voice chosen elsewhere arrives as an EventBus event while the activity is registered,
 * between onCreate and onDestroy. A property-changed callback on the view model drives navigation,
 * the submit button state and the error highlighting of fields.
 */
package com.jaldera.tagent.activity

import app.bootstrap.EventTracker
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import com.blankj.utilcode.util.KeyboardUtils
import com.gyf.immersionbar.ImmersionBar
import com.jaldera.tagent.R
import com.jaldera.tagent.bean.AudioTemplate
import com.jaldera.tagent.bean.IntelligentPeopleBean
import com.jaldera.tagent.bean.SimpleEvent
import com.jaldera.tagent.databinding.ActCreateChatBotBinding
import com.jaldera.tagent.viewmodel.CreateChatBotViewModel
import resource.ResUtils
import tracking.TrackUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Holds the chosen audio and the binding as fields, so the EventBus handler and the view-model
 * callback can both read them after onCreate.
 */
class CreateChatBotActivity : AppCompatActivity() {
    var viewModel: CreateChatBotViewModel? = null
    var selectedAudio: AudioTemplate? = null
    var binding: ActCreateChatBotBinding? = null
    /**
     * Read once, on first access. From API 33 the typed getSerializableExtra overload is used, and
     * earlier versions fall back to a cast.
     */
    private val botBean: IntelligentPeopleBean? by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("botBean", IntelligentPeopleBean::class.java)
        } else {
            // A missing or mismatched extra yields null
            try {
                getIntent().getSerializableExtra("botBean") as IntelligentPeopleBean
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * Nullable because it is set in onCreate. It is only forwarded to CommitPictureInfoActivity.
     */
    var isCreated: kotlin.Boolean? = null

    /**
     * EventBus - on event received
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventBus(event: SimpleEvent) {
        // Only TYPE1001 events are handled here. They carry the AudioTemplate chosen as the bot's
        // voice.
        if (event.type.equals(SimpleEvent.TYPE1001)) {
            // Null event data returns early and keeps any earlier selection.
            selectedAudio = event.data as AudioTemplate? ?: return
            // String templates turn a null field into the text "null" rather than passing null on.
            viewModel?.setVoice("${selectedAudio?.name}")
            viewModel?.botBean?.prologueAudio = "${selectedAudio?.audioUrl}"
            viewModel?.botBean?.prologueVoiceId = "${selectedAudio?.toneKey}"
            // A voice has now been picked, so the audio row's error highlight is cleared.
            binding?.choseAudioRl?.isSelected = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventTracker.track("create_agent_click")
        val binding: ActCreateChatBotBinding =
            DataBindingUtil.setContentView(this, R.layout.act_create_chat_bot)
        // Defaults to true when the extra is absent, as it is with the companion start().
        isCreated = intent.getBooleanExtra("isCreated", true)
        TrackUtils.trackPage("create_chatbot", this)
        this.binding = binding
        initImmersionBar()
        viewModel = CreateChatBotViewModel()
        binding.titleBackIv?.setOnClickListener { v: View? -> finish() }
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        // The bot name, gender, description and prologue are set here and set again by
        // bindBotBeanToViewModel at the end of onCreate.
        botBean?.let {
            viewModel?.setName2(it.name)
            viewModel?.setGender2(it.gender)
            viewModel?.setDescription2(it.description)
            viewModel?.setPrologue2(it.prologue)
            // An existing bot already has a voice, so a generic "selected" label is shown in place
            // of a template name.
            viewModel?.setVoice(getString(R.string.audio_selected))
        }
        viewModel?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Property ids are matched as raw integers, and each branch reads the view-model
                // getter it reacts to.
                if (propertyId == 2) {
                    if (viewModel?.getLoading() == true) {
                        // Loading is cleared before ChoseVideoAct is started, so it can only start
                        // again after loading is set true again. The selected audio may still be
                        // null here.
                        viewModel?.setLoading(false)
                        ChoseVideoAct.start(this@CreateChatBotActivity, selectedAudio)
                    }
                } else if (propertyId == 20) {
                    binding.submitButton.isSelected = viewModel?.getSubmitEnabled() == true
                } else if (propertyId == 1) {
                    // Step 1 with an intent bean is edit mode and returns a result. Without one,
                    // it is create mode and moves to the next screen.
                    if (viewModel?.getStep() == 1) {
                        if (botBean != null) {
                            viewModel?.botBean?.let {
                                botBean?.apply {
                                    gender = it.gender
                                    name = it.name
                                    description = it.description
                                    prologue = it.prologue
                                    // The audio URL is only overwritten when one was picked, and
                                    // the tone key only when it is non-empty. Otherwise the values
                                    // from the intent bean stay.
                                    if (selectedAudio?.audioUrl != null) {
                                        prologueAudio = "${selectedAudio?.audioUrl}"
                                    }
                                    if (!TextUtils.isEmpty(selectedAudio?.toneKey)) {
                                        prologueVoiceId = "${selectedAudio?.toneKey}"
                                    }
                                }
                            }
                            val intent = Intent().apply {
                                putExtra("botBean", botBean)
                            }
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        } else {
                            // The step is put back to 0 before the next screen is launched, so the
                            // form does not stay at step 1.
                            viewModel?.setStep(0)
                            val intent =
                                Intent(
                                    this@CreateChatBotActivity,
                                    CommitPictureInfoActivity::class.java
                                )
                            intent.putExtra("botBean", viewModel?.botBean)
                            intent.putExtra(
                                "isCreated",
                                isCreated
                            )
                            startActivity(intent)
                        }
                    }
                } else if (propertyId == 17) {
                    // On a validation request, each empty text field is marked selected as its
                    // error state. The flag is then reset so the check runs once per request.
                    if (viewModel?.getShowError() == true) {
                        binding.nameEditText.isSelected = TextUtils.isEmpty(viewModel?.getName())
                        binding.descriptionEditText.isSelected = TextUtils.isEmpty(
                            viewModel?.getDescription()
                        )
                        binding.introEditText.isSelected =
                            TextUtils.isEmpty(viewModel?.getPrologue())
                        // The audio row is flagged while the voice label still equals the gentle
                        // male voice string.
                        binding.choseAudioRl.isSelected =
                            viewModel?.getVoice() == ResUtils.getString(R.string.gentle_male_voice)
                        viewModel?.setShowError(false)
                    }
                } else if (propertyId == 5) {
                    // The branches for ids 5, 8 and 11 work the same way: a field's error mark is
                    // cleared once its text becomes non-empty, and is never set here.
                    if (binding.descriptionEditText.isSelected) {
                        if (!TextUtils.isEmpty(viewModel?.getDescription())) {
                            binding.descriptionEditText.isSelected = false
                        }
                    }
                } else if (propertyId == 8) {
                    if (binding.introEditText.isSelected) {
                        if (!TextUtils.isEmpty(viewModel?.getPrologue())) {
                            binding.introEditText.isSelected = false
                        }
                    }
                } else if (propertyId == 11) {
                    if (binding.nameEditText.isSelected) {
                        val name = viewModel?.getName()
                        if (!TextUtils.isEmpty(name)) {
                            binding.nameEditText.isSelected = false
                        }
                    }
                }
            }
        })
        // Registration happens after the binding and view model exist, because the event handler
        // writes to both.
        EventBus.getDefault().register(this)
        initScrollTouchListener()
        bindBotBeanToViewModel()
    }

    /**
     * init Scroll Touch Listener
     */
    private fun initScrollTouchListener() {
        // The soft keyboard is hidden on any touch of the scroll view. Returning false lets the
        // view still scroll.
        binding?.scroll?.setOnTouchListener { v, event ->
            KeyboardUtils.hideSoftInput(this)
            return@setOnTouchListener false
        }
    }

    /**
     * Copies the intent bean's text fields and gender into the view model. Voice and audio are not
     * copied here.
     */
    private fun bindBotBeanToViewModel() {
        botBean?.let {
            viewModel?.apply {
                setGender2(it.gender)
                setName2(it.name)
                setDescription2(it.description)
                setPrologue2(it.prologue)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this)
    }

    private fun initImmersionBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(true)
            .keyboardMode(18)
            .init()
    }

    companion object {
        /**
         * Starts the activity without extras, so botBean is null and the create path is taken.
         */
        fun start(activity: AppCompatActivity) =
            activity.startActivity(Intent(activity, CreateChatBotActivity::class.java))
    }
}
