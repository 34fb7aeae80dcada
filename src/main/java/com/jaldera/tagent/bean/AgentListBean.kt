/*
 * One page of agent entries; list may be null, isLastPage defaults false.
 */
package com.jaldera.tagent.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class AgentListBean(val isLastPage:Boolean = false,val list: MutableList<IntelligentPeopleBean>? = null):Serializable
