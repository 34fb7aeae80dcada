package com.jaldera.tagent.viewmodel

import androidx.databinding.BaseObservable

/**
 * The selected tab of the memories list (variable "viewModel" of fragment_recall_list): 1, 2 or 3,
 * the button of the selected one disabled. A change is announced under property id 14, on which the
 * list reloads.
 */
class TabSeleModel : BaseObservable() {
    var selectType: Int = 1
        set(value) {
            field = value
            notifyPropertyChanged(14)
        }

    val selectedTab: Int
        get() = selectType

    fun selectTab(type: Int) {
        if (type != selectType) selectType = type
    }
}
