/*
 * Holds the form state for creating a chat bot and exposes it to data binding through @Bindable
 * getters and setters that call notifyPropertyChanged. The setters for name, description, prologue
 * and gender copy their value into botBean. Every field setter, voice included, re-runs the
 * validity check that drives submitEnabled. fetchDescription and fetchPrologue load server
 * templates on the IO dispatcher and apply the first template on the main thread through those
 * same setters, so binding and botBean stay in step. onCreateDescriptionClick either moves step to
 * 1 or turns on showError and shows a toast.
 */
package com.jaldera.tagent.viewmodel

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.JsonObject
import com.jaldera.net.ApiClient
import com.jaldera.tagent.R
import com.jaldera.tagent.bean.IntelligentPeopleBean
import app.bootstrap.EventTracker
import resource.ResUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException

class CreateChatBotViewModel : BaseObservable() {
    private var step = 0
    private var loading = false
    private var name = ""
    private var description = ""
    private var prologue = ""
    @JvmField
    val maxLength = 20
    /**
     * The voice starts as the gentle male voice string, and isFormValid treats that starting value
     * as not chosen. The form can only become valid once setVoice stores a different string.
     */
    private var voice = ResUtils.getString(R.string.gentle_male_voice)
    private var gender = 0
    /**
     * Created lazily on first access and then filled in by the setters, so one instance is shared
     * for the whole life of this object.
     */
    val botBean: IntelligentPeopleBean by lazy {
        IntelligentPeopleBean()
    }
    private var showError: Boolean = false
    private var submitEnabled: Boolean = false

    /*各项数据是否符合规定*/
    fun isFormValid(name: String, description: String, prologue: String): Boolean {
        // Trimming makes whitespace-only input count as empty, so a name of "  " fails. The voice
        // is read from the field, not passed in as a parameter.
        return name.trim().isNotEmpty() &&
                description.trim().isNotEmpty() &&
                prologue.trim().isNotEmpty() && voice != ResUtils.getString(R.string.gentle_male_voice)
    }

    fun fetchDescription() {
        // The request runs on the IO dispatcher and the result is applied on Main, because
        // setDescription2 notifies data binding. Any exception is printed and leaves the
        // description unchanged.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = ApiClient.apiService.getAudioHumanDesc(JsonObject())
                withContext(Dispatchers.Main) {
                    if (response.data != null && response.code == 0) {
                        // Only the first template is used; a null or empty list, a null data or a
                        // nonzero code leaves the description as it was.
                        if (response.data!!.descriptionTemplateList != null && response.data!!.descriptionTemplateList.isNotEmpty()) {
                            setDescription2(response.data!!.descriptionTemplateList[0])
                        }
                    }
                }
            } catch (e: HttpException) {
                e.printStackTrace()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    fun fetchPrologue() {
        // Follows the same pattern as fetchDescription but fills the prologue from
        // prologueTemplateList.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = ApiClient.apiService.getAudioHumanOpening(JsonObject())
                withContext(Dispatchers.Main) {
                    if (response.data != null && response.code == 0) {
                        if (response.data!!.prologueTemplateList != null && response.data!!.prologueTemplateList.isNotEmpty()) {
                            setPrologue2(response.data!!.prologueTemplateList[0])
                        }
                    }
                }
            } catch (e: HttpException) {
                e.printStackTrace()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /*刷新当前数据是否符合，刷新提交按钮状态*/
    fun refreshSubmitState() {
        // Called from every field setter, so submitEnabled always reflects the current name,
        // description, prologue and voice.
        setSubmitEnabled(
            isFormValid(name, this.description, prologue)
        )
    }

    fun showLoading() {
        setLoading(true)
    }

    fun onGenderSelected(position: Int) {
        // The position is stored as the gender value unchanged, and it is also copied into
        // botBean.
        setGender2(position)
    }

    /*提交下一步*/
    fun onCreateDescriptionClick() {
        EventTracker.track("create_description_click")
        // Validates the current fields directly instead of reading submitEnabled.
        if (isFormValid(name, this.description, prologue)) setStep(1)
        else {
            // Nothing in this class sets showError back to false, so it stays on once any invalid
            // click has happened.
            setShowError(true)
            ToastUtils.showShort(ResUtils.getString(R.string.plase_complete_data))
        }
    }

    @Bindable
    fun getSubmitEnabled(): Boolean {
        return submitEnabled
    }

    fun setSubmitEnabled(value: Boolean) {
        submitEnabled = value
        notifyPropertyChanged(20)
    }

    @Bindable
    fun getStep(): Int {
        return step
    }

    fun setStep(value: Int) {
        step = value
        notifyPropertyChanged(1)
    }

    @Bindable
    fun getLoading(): Boolean {
        return loading
    }

    fun setLoading(value: Boolean) {
        loading = value
        notifyPropertyChanged(2)
    }

    @Bindable
    fun getName(): String {
        return name
    }

    fun setName2(value: String) {
        name = value
        notifyPropertyChanged(11)
        // The value is mirrored into botBean so the bean being built keeps the latest name.
        botBean.name = name
        refreshSubmitState()
    }

    @Bindable
    fun getDescription(): String {
        return description
    }

    fun setDescription2(value: String) {
        description = value
        notifyPropertyChanged(5)
        this.botBean.description = description
        refreshSubmitState()
    }

    @Bindable
    fun getPrologue(): String {
        return prologue
    }

    fun setPrologue2(value: String) {
        prologue = value
        notifyPropertyChanged(8)
        botBean.prologue = prologue
        refreshSubmitState()
    }

    @Bindable
    fun getGender(): Int {
        return gender
    }

    fun setGender2(value: Int) {
        gender = value
        notifyPropertyChanged(16)
        this.botBean.gender = gender
        refreshSubmitState()
    }

    @Bindable
    fun getVoice(): String {
        return voice
    }

    fun setVoice(value: String) {
        voice = value
        notifyPropertyChanged(15)
        // Voice is part of the validity rule, so changing it can enable or disable submit.
        refreshSubmitState()
    }

    @Bindable
    fun getShowError(): Boolean {
        return showError
    }

    fun setShowError(value: Boolean) {
        showError = value
        notifyPropertyChanged(17)
    }

}
