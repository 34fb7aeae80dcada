/*
 * Adds a type parameter built as bot name and id, which gives null:null when bot is null.
 */
package com.jaldera.tagent.fragment

import app.bootstrap.AnalyticsParams

internal class ReportParamsBuilder(private val fragment: ChatDetailFragment) :
    (AnalyticsParams) -> Unit {
    override fun invoke(params: AnalyticsParams) {
        params.put("type", "${fragment.bot?.name}:${fragment.bot?.id}")
    }
}
