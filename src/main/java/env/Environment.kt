package env

import android.app.Application
import app.sdk.core.AppInfoProvider
import com.component.cornerstone.AppHolder

/**
 * The app the account session runs in (the first argument of account.Session).
 */
object Environment : AppInfoProvider {
    override fun getApplication(): Application = AppHolder.application

    /** Whether the app's own package is installed, false if the package manager cannot tell. */
    override fun isAppInstalledSafe(): Boolean = try {
        getApplication().packageManager.getPackageInfo(getApplication().packageName, 0)
        true
    } catch (e: Exception) {
        false
    }
}
