/*
 * Holds a list of description template strings as one immutable value.
 */
package com.component.network.entity

data class AgentConfigTemplate(
    val descriptionTemplateList: List<String>,
)
