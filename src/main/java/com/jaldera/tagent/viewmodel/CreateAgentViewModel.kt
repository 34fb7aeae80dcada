/*
 * Saves an agent through DreamApi.saveAgent2 inside viewModelScope and publishes the response
 * through agentLiveData, which observers read via agentResult. When a uuid is given, the token
 * type for that uuid is removed from VipManager once the save callback runs.
 */
package com.jaldera.tagent.viewmodel

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.component.network.entity.ResponseSaveAgent
import com.jaldera.net.DreamApi
import com.jaldera.tagent.bean.IntelligentPeopleBean
import com.jaldera.vip.VipManager
import kotlinx.coroutines.launch

class CreateAgentViewModel : ViewModel() {
    private val agentLiveData = MutableLiveData<ResponseSaveAgent>()
    val agentResult: MutableLiveData<ResponseSaveAgent>
        get() = agentLiveData

    /**
     * 调用接口创建一个智能体
     */
    fun createAgent(isCreated: Boolean, botBean: IntelligentPeopleBean, uuid: String? = null) {
        viewModelScope.launch {
            // The callback may run on the main thread or a worker thread, so the looper check
            // picks setValue or postValue; LiveData.setValue throws when called off the main
            // thread.
            DreamApi.saveAgent2(isCreated, botBean) {
                //主线程里setValue 如果子线程里可以使用postValue
                if (Looper.myLooper() == Looper.getMainLooper())
                    agentLiveData.value = it
                else
                    agentLiveData.postValue(it)
                //智能体保存后 将token类型移除
                if (uuid != null)
                    // This runs after the response is published and whatever the response
                    // contains, but only when the caller passed a uuid.
                    VipManager.instance.removeTokenType(uuid)
            }
        }
    }
}
