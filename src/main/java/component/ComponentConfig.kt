package component

import android.os.Bundle

/**
 * The app's account config: its app id and the page ids (login request codes) it uses.
 */
interface ComponentConfig {
    fun getAppId(): String

    fun getPageIds(): List<Int>

    fun getDefaultPageId(): Int? = getPageIds().firstOrNull()

    fun getExtras(): Bundle? = null
}
