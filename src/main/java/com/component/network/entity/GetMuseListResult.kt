/*
 * Holds a nullable map from string keys to mutable string lists, so callers must null-check res.
 */
package com.component.network.entity

data class GetMuseListResult(
    val res: HashMap<String, MutableList<String>>?
)
