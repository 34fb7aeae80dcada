/*
 * Runs a voice call with the bot passed in the serialized botBean extra, as repeated rounds of
 * recording, waiting and playback. After setup, and after an interstitial for unpaid users, the
 * view model is asked for a round duration. When that duration arrives, startVoiceLink begins the
 * first round. A round's recording ends on sustained low amplitude or a tap on flMac and is handed
 * to the view model, whose listener callbacks switch the screen between talking, thinking and
 * playing states. When playback reaches state 4 or fails, the next round starts; ending the call
 * asks the view model to close the link and finishes with its result.
 */
package com.jaldera.tagent.activity

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.PopupWindow
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import app.ads5.AdManager
import app.image.ImageLoader
import app.recorder.AudioRecorder
import app.recorder.RecorderListener
import com.component.cornerstone.AppHolder
import com.component.cornerstone.base.BaseActivity
import com.component.cornerstone.utils.dismiss2Safety
import com.component.cornerstone.utils.show2Safety
import com.luck.picture.lib.utils.ToastUtils
import com.jaldera.tagent.R
import com.jaldera.tagent.bean.IntelligentPeopleBean
import com.jaldera.tagent.databinding.ActivityChatVoiceCallBinding
import com.jaldera.tagent.view.LoadingDialog
import com.jaldera.tagent.viewmodel.ChatVoiceCallViewModel
import com.jaldera.vip.VipManager
import java.io.File
import player.PlayerCallback
import player.PlayerManager

class ChatVoiceCallActivity : BaseActivity<ActivityChatVoiceCallBinding>() {

    /**
     * On API 33 and up, the typed overload returns null for a missing or mismatched extra. Below
     * that, a failed cast throws and is caught, so both paths give null instead of crashing.
     */
    private val botBean by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(
                "botBean", IntelligentPeopleBean::class.java
            )
        } else {
            try {
                intent.getSerializableExtra("botBean") as IntelligentPeopleBean
            } catch (e: Exception) {
                null
            }
        }
    }
    private val viewModel by lazy {
        ViewModelProvider(this)[ChatVoiceCallViewModel::class.java]
    }
    /**
     * Spins progressBarIv. startRotation replaces it, and the thinking-to-playing and timeout
     * paths cancel it; the timeout retry only runs while it is not started.
     */
    private var rotateAnimator: ObjectAnimator? = null
    private var recorder: AudioRecorder? = null
    private var popupWindow: PopupWindow? = null
    private var loadingDialog: LoadingDialog? = null


    override fun inflateBinding(inflater: LayoutInflater): ActivityChatVoiceCallBinding {
        return ActivityChatVoiceCallBinding.inflate(inflater)
    }

    override fun setupViews(binding: ActivityChatVoiceCallBinding, savedInstanceState: Bundle?) {
        // finish() does not return, so the rest of setup still runs. With no botBean,
        // resetCallViews has no id to query, so no round begins.
        if (botBean == null) {
            finish()
        }
        setKeepScreenOn(true)
        audioManager = AppHolder.application.getSystemService(AUDIO_SERVICE) as AudioManager
        initListeners()
        observeViewModel()
        // For unpaid users, the duration query and with it the first recording round wait until the
        // interstitial callback runs.
        if (!VipManager.instance.isPaid()) {
            AdManager.showCallInterstitial {
                resetCallViews()
            }
        } else {
            resetCallViews()
        }
    }

    /**
     * Opens the first round indirectly: the queried duration comes back through durationLiveData,
     * whose observer calls startVoiceLink. Until then, the description is shown and the tip and
     * animation views are hidden.
     */
    private fun resetCallViews() {
        botBean?.id?.let {
            viewModel.queryDuration(it)
        }
        binding.talkText.visibility = View.GONE
        binding.callDescTv.visibility = View.VISIBLE
        binding.playCallLotty.visibility = View.GONE
    }

    private fun initListeners() {
        // Sends the first tip message at once. The handler then re-posts itself every 2000 ms
        // until onDestroy removes message 1.
        handler.sendEmptyMessage(1)
        // Back and the title icon do not finish the activity themselves; endCall waits for
        // linkEndLiveData to deliver the result.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                endCall()
            }
        })
        binding.titleBackIv.setOnClickListener {
            endCall()
        }
        botBean?.imagePicture?.let {
            ImageLoader.instance.loadUrl(
                this, it, binding.bgIv,
                R.drawable.bg_agent_image_place_icon
            )
        }

        startRotation()
    }

    /**
     * Records into uploadTalkInfo.mp3 in filesDir, the same path every round. The recorder and its
     * listener are built only on the first call, so the roundDuration passed to startVoiceCall is
     * always the one from that first call; later calls only restart recording. Hiding callDescTv
     * afterwards marks the recording state that the flMac tap checks.
     */
    private fun startVoiceLink(roundDuration: Long) {
        showTalkingState()
        val uploadFiles = File(AppHolder.application.filesDir, "uploadTalkInfo.mp3")
        if (recorder == null) {
            recorder = AudioRecorder(this, object : RecorderListener {
                override fun onAmplitude(amplitude: Int) {
                    // Only amplitudes from 150 to 500 count toward silence detection. After 50 of
                    // them, the average is below 500 unless every sample was exactly 500, and then
                    // recording stops. Both counters are cleared after each batch of 50, and
                    // playback state 4 also resets them.
                    if (amplitude in 150..500) {
                        amplitudeSum += amplitude
                        sampleCount++
                        if (sampleCount == 50) {
                            if (amplitudeSum / sampleCount < 500) {
                                recorder?.stopRecording()
                            }
                            sampleCount = 0
                            amplitudeSum = 0
                        }
                    } else {
                        lastSampleTime = System.currentTimeMillis()
                        // Amplitudes outside 150..500 drive the wave. animateWave drops anything
                        // under 300, so only 501..1600 animate; for example, 700 gives factor 1
                        // and scale 3f.
                        runOnUiThread {
                            animateWave(amplitude)
                        }
                    }
                }

                override fun onRecordingResult(filePath: String?) {
                    // On an empty path, the round ends with a toast, and the view model is not
                    // called.
                    if (filePath.isNullOrEmpty()) {
                        Toast.makeText(
                            this@ChatVoiceCallActivity, R.string.send_talk_get_file_fail,
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }

                    // Sends uploadFiles, the path recording was started with, not filePath.
                    viewModel.startVoiceCall(uploadFiles, botBean!!.id, roundDuration,
                        object : ChatVoiceCallViewModel.VoiceCallListener {
                            override fun onLinkReady() {
                            }

                            override fun onCallStarted() {
                                runOnUiThread {
                                    showThinkingState()
                                }
                            }

                            override fun onAudioReady() {
                                runOnUiThread {
                                    showPlayingState()
                                }
                            }

                            override fun onCallPrepare() {
                                runOnUiThread {
                                    showTalkingState()
                                }
                            }

                            // Stops the spinner and shows the error text. A retry can come from a
                            // tap on callDescTv, which reuses roundDuration, or from flMac through
                            // isRetry, which uses duration; both clear isRetry.
                            override fun onCallTimeout() {
                                runOnUiThread {
                                    rotateAnimator?.cancel()
                                    binding.progressBarIv.visibility = View.GONE
                                    binding.callDescTv.setText(R.string.chat_voice_loading_error)
                                    isRetry = true
                                    binding.callDescTv.setOnClickListener {
                                        // The first retry restarts the spinner through
                                        // showTalkingState, so later taps fail the isStarted check
                                        // and cannot start extra rounds.
                                        if (rotateAnimator != null && !rotateAnimator!!.isStarted) {
                                            showTalkingState()
                                            startVoiceLink(roundDuration)
                                            isRetry = false
                                        }
                                    }
                                }
                            }

                        })
                }
            })
        }
        recorder?.startRecording(uploadFiles.absolutePath)
        binding.callDescTv.visibility = View.GONE
    }

    /**
     * Cancels the current spinner before creating a new one, so only the latest animator runs and
     * is referenced. It loops from 0 to 360 degrees forever at a constant speed.
     */
    private fun startRotation() {
        rotateAnimator?.cancel()
        val animator = ObjectAnimator.ofFloat(binding.progressBarIv, "rotation", 0f, 360f)
        animator.repeatCount = ValueAnimator.INFINITE
        animator.interpolator = LinearInterpolator()
        animator.start()
        rotateAnimator = animator
    }

    /**
     * Reuses a single loading dialog and asks the view model to close the link with the current
     * duration. That value is still -1 if the duration query has not answered. The screen stays
     * open until linkEndLiveData emits.
     */
    private fun endCall() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this@ChatVoiceCallActivity)
        }
        if (loadingDialog?.isShowing == false) {
            loadingDialog.show2Safety()
        }
        viewModel.endVoiceLink(duration)
    }


    private lateinit var audioManager: AudioManager
    private var scaleXAnimator: ObjectAnimator? = null
    private var scaleYAnimator: ObjectAnimator? = null

    /**
     * When amplitude is 0, a random value from 1 to 1000 is used. Values outside 300..1600 cancel
     * the scale animators and leave the wave at its current size. Integer division by 500 gives
     * steps: 300–499 scales to 1f, 500–999 to 3f, 1000–1499 to 5f, and 1500–1600 to 7f, each over
     * 200 ms.
     */
    private fun animateWave(amplitude: Int = 0) {
        var scale = amplitude
        if (scale == 0) {
            scale = (Math.random() * 1000 + 1).toInt()
        }
        val maxScale = 1600
        val minScale = 300
        if (scale > maxScale || scale < minScale) {
            scaleXAnimator?.cancel()
            scaleYAnimator?.cancel()
            return
        }
        val typeScale = 500
        val factor = scale / typeScale
        val scaleValue = 1f + (factor * 2)
        // The new pair replaces the fields without cancelling the previous pair, so
        // stopWaveAnimation and the out-of-range branch reach only the latest animators.
        scaleXAnimator = ObjectAnimator.ofFloat(binding.icWave, "scaleX", scaleValue)
        scaleYAnimator = ObjectAnimator.ofFloat(binding.icWave, "scaleY", scaleValue)
        scaleXAnimator?.duration = 200
        scaleYAnimator?.duration = 200
        val i = AccelerateDecelerateInterpolator()
        scaleXAnimator?.interpolator = i
        scaleYAnimator?.interpolator = i
        scaleXAnimator?.start()
        scaleYAnimator?.start()
    }

    private fun stopWaveAnimation() {
        scaleXAnimator?.cancel()
        scaleXAnimator = null
        scaleYAnimator?.cancel()
        scaleYAnimator = null
    }

    /**
     * Stays -1 until durationLiveData delivers a value. It serves both as the round duration for
     * playback and flMac restarts and as the value endCall sends.
     */
    private var duration = -1L

    private fun observeViewModel() {
        // Every emission switches the background to blue3 and starts a new recording round.
        viewModel.durationLiveData.observe(this) {
            duration = it
            rotateAnimator?.cancel()
            binding.progressBarIv.setBackgroundResource(R.drawable.ic_dialog_circle_progress_blue3)
            startVoiceLink(duration)
        }
        // A non-empty URL is played, and the player callback starts the next round. An empty one
        // only shows a toast.
        viewModel.audioUrlLiveData.observe(this) {
            if (it.isNotEmpty()) {
                playTalkAudio(it)
                animateWave() /*模拟的一个波动*/
            } else {
                Toast.makeText(this, getString(R.string.agent_answer_error), Toast.LENGTH_SHORT)
                    .show()
            }
        }
        // Hands the view model's value back to the caller as return_entity with RESULT_OK. It then
        // dismisses the dialog shown by endCall and finishes.
        viewModel.linkEndLiveData.observe(this) {
            val i = Intent()
            i.putExtra("return_entity", it)
            setResult(RESULT_OK, i)
            if (loadingDialog?.isShowing == true) {
                loadingDialog.dismiss2Safety()
            }
            finish()
        }
        binding.flMac.setOnClickListener {
            // callDescTv is hidden while talking and playing, so a tap then calls stopRecording.
            // When it is shown, a tap either retries after a timeout or, while thinking, only
            // shows a toast.
            if (binding.callDescTv.visibility == View.GONE) {
                recorder?.stopRecording()
            } else if (isRetry) {
                isRetry = false
                showTalkingState()
                startVoiceLink(duration)
            } else {
                ToastUtils.showToast(this, getString(R.string.chat_voice_in_thinking))
            }
        }
    }

    /**
     * Set by the timeout callback and cleared by either retry path. While it is true, the flMac
     * tap restarts a round instead of toasting.
     */
    private var isRetry = false
    private var sampleCount = 0
    private var amplitudeSum = 0

    /**
     * The callback is set after play is called. State 3 adds a random wave pulse. State 4 and
     * errors clear the silence counters, stop the wave and start the next round with duration, so
     * the call continues without a tap.
     */
    private fun playTalkAudio(audioUrl: String) {
        val manager = PlayerManager.instance
        manager.play(audioUrl, false, 1f)
        manager.setPlayerCallback(object : PlayerCallback {
            override fun onPlaybackState(playbackState: Int) {
                when (playbackState) {
                    3 -> {
                        animateWave()
                    }

                    4 -> {
                        sampleCount = 0
                        amplitudeSum = 0
                        stopWaveAnimation()
                        startVoiceLink(duration)
                    }
                }
            }

            override fun onError(error: Exception) {
                runOnUiThread {
                    sampleCount = 0
                    amplitudeSum = 0
                    stopWaveAnimation()
                    startVoiceLink(duration)
                }
            }
        })
    }

    /**
     * Playing the answer: the spinner stops on the blue3 background and the speaker shows the play
     * icon. callDescTv stays hidden, so a flMac tap goes to stopRecording.
     */
    private fun showPlayingState() {
        binding.callDescTv.visibility = View.GONE
        binding.playCallLotty.visibility = View.VISIBLE
        binding.talkText.visibility = View.GONE
        rotateAnimator?.cancel()
        binding.progressBarIv.setBackgroundResource(R.drawable.ic_dialog_circle_progress_blue3)
        binding.speakerIv.setImageResource(R.drawable.ic_chat_voice_speaker_play)
    }

    /**
     * Waiting for the answer: callDescTv shows the think text, which also makes a flMac tap show
     * the in-thinking toast. The spinner runs on the blue2 background.
     */
    private fun showThinkingState() {
        binding.callDescTv.visibility = View.VISIBLE
        binding.callDescTv.text = getString(R.string.think)
        binding.playCallLotty.visibility = View.GONE
        binding.talkText.visibility = View.GONE
        binding.progressBarIv.setBackgroundResource(R.drawable.ic_dialog_circle_progress_blue2)
        binding.speakerIv.setImageResource(R.drawable.ic_chat_voice_speaker_play_wait)
        startRotation()
    }

    /**
     * Recording: the tips and animation are visible and the spinner restarts. The progress
     * background is left as the previous state set it.
     */
    private fun showTalkingState() {
        binding.callDescTv.visibility = View.GONE
        binding.playCallLotty.visibility = View.VISIBLE
        binding.talkText.visibility = View.VISIBLE
        binding.speakerIv.setImageResource(R.drawable.ic_chat_voice_speaker_talk)
        startRotation()
    }

    /**
     * Each message swaps talkText between the two tips and schedules the next message, giving a
     * swap every 2000 ms. The guard ends the loop once the activity is destroyed or the view is
     * gone.
     */
    private val handler = Handler(Looper.getMainLooper()) {
        if (isDestroyed || binding == null || binding.talkText == null) {
            return@Handler false
        }
        if (getString(R.string.talk_tips_2) == binding.talkText.text) {
            binding.talkText.text = getString(R.string.talk_tips_1)
        } else {
            binding.talkText.text = getString(R.string.talk_tips_2)
        }
        scheduleTalkTip()
        return@Handler false
    }
    private var lastSampleTime: Long = 0

    private fun scheduleTalkTip() {
        handler.sendEmptyMessageDelayed(1, 2000)
    }

    /**
     * Stops the tip loop, the Lottie and scale animations, the recorder and the spinner, and
     * releases the player before calling super.onDestroy.
     */
    override fun onDestroy() {
        handler.removeMessages(1)
        popupWindow?.dismiss()
        binding?.apply {
            playCallLotty?.cancelAnimation()
        }
        recorder?.stopRecording()
        stopWaveAnimation()
        rotateAnimator?.cancel()
        PlayerManager.instance.release()
        super.onDestroy()
    }

    companion object {}

    /**
     * Passes the request code and grant results on to the recorder once the framework has handled
     * them.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        recorder?.onPermissionResult(requestCode, grantResults)
    }
}
