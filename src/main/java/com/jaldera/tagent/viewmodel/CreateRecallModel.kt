package com.jaldera.tagent.viewmodel

import androidx.databinding.BaseObservable

/**
 * Form of a memory (variable "m1" of act_create_recall and act_recall_detail): title and
 * description (two-way bound, under the property ids 13 and 6), the bot's and the creator's names
 * (7, 4), the public check box, and the empty-field hints (18) shown after a submit with a field
 * left blank. Both fields are needed; property id 3 tells the screen to recheck the submit button.
 */
class CreateRecallModel : BaseObservable() {
    @get:JvmName("getName")
    @set:JvmName("setName")
    var title: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(13)
            notifyPropertyChanged(3)
        }

    var desc: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(6)
            notifyPropertyChanged(3)
        }

    var humanName: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(7)
        }

    @get:JvmName("getUserName")
    @set:JvmName("setUserName")
    var createUser: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(4)
        }

    var userId: String = ""

    private var checked = false

    private var showError = false

    fun isChecked(): Boolean = checked

    fun setChecked(checked: Boolean) {
        this.checked = checked
    }

    fun isShowEmptyHint(): Boolean = showError

    fun setShowError(show: Boolean) {
        showError = show
        notifyPropertyChanged(18)
    }

    fun titleText(): String = title.trim()

    fun descriptionText(): String = desc.trim()

    fun isInputValid(): Boolean = titleText().isNotEmpty() && descriptionText().isNotEmpty()

    fun canSubmit(): Boolean = isInputValid()
}
