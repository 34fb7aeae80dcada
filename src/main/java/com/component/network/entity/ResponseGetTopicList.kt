/*
 * Wraps a non-null list of TopicList entries, each a code-message pair.
 */
package com.component.network.entity

import com.component.network.base.BaseResponse

data class ResponseGetTopicList(val data :ArrayList<TopicList>)
    : BaseResponse("", 0,"")
