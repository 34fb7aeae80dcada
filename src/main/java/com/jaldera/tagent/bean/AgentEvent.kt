/*
 * Carries an Agent change code: create is 1, delete 2, edit 3.
 */
package com.jaldera.tagent.bean

import androidx.annotation.Keep

@Keep
class AgentEvent(val state: Int) {
    companion object {
        val CREATE_AEGENT = 1 //表示创建Agent的变化
        val EDIT_AEGENT = 3 //表示编辑Agent的变化
        val DELETE_AEGENT = 2//表示删除Agent的变化
    }
}
