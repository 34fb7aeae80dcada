// Stand-in for drake Net's isNetworking (Net is not served here), written from the app's call in
// CommitPictureInfoActivity: true while the device has a connected network.
package com.drake.net.utils

import android.content.Context
import android.net.ConnectivityManager

fun Context.isNetworking(): Boolean {
    val manager = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return manager.activeNetworkInfo?.isConnected == true
}
