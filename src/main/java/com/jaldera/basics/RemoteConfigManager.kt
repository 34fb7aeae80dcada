/*
 * Sets up Firebase Remote Config in a chain: setup adds a fixed JSON entry to the caller's map,
 * fetchConfig applies fetch settings, and initialize merges defaults with that map, fetches once
 * and registers a repeating fetchAndActivate that calls the callback on success. Exceptions in
 * each stage are caught, and a failed stage stops the later ones without calling the callback.
 */
package com.jaldera.basics

import analytics.FirebaseEventLogger
import com.component.cornerstone.AppHolder
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import app.defaults.EmptyDefaults
import app.defaults.RemoteConfigDefaults
import logging.LogDispatcher

object RemoteConfigManager {

  private fun onFetchComplete(task: Task<*>) {
    // The result of this task is not used.
  }

  fun setup(callback: () -> Unit, overrides: MutableMap<String, Any>) {
    val values: MutableMap<String, Any> = overrides
    // This writes into the caller's own map, since values is the same object. Overrides win over
    // defaults, so this entry replaces any default with the same key.
    values["vega_r_cfg"] = "{\"r_e\":true,\"m_s\":100,\"a_s\":100,\"t_s\":100}"
    fetchConfig(callback, values)
    LogDispatcher.setLogger(FirebaseEventLogger())
  }

  fun fetchConfig(callback: () -> Unit, overrides: MutableMap<String, Any>) {
    val result = kotlin.runCatching {
      val settings =
          FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(900).build()
      FirebaseApp.initializeApp(AppHolder.application)
      FirebaseRemoteConfig.getInstance().setConfigSettingsAsync(settings)
    }
    result.onSuccess {
      initialize(callback, overrides)
    }
  }

  fun initialize(callback: () -> Unit, overrides: MutableMap<String, Any>): Unit {
    runCatching {
      // Passed values take precedence over the built-in defaults.
      val subject = defaultValues().toMutableMap()
      subject.putAll(overrides)
      FirebaseRemoteConfig.getInstance().setDefaultsAsync(subject)
      FirebaseRemoteConfig.getInstance().fetch().addOnCompleteListener { onFetchComplete(it) }
      // 30 * 60 * 1000 = 1,800,000 ms. The task runs once now through WorkLauncher, then again
      // each time a LoopRegistry pass calls tryRun.
      val loopTask = ThrottledAction(30 * 60 * 1000L) {
        val fetchAndActivate = FirebaseRemoteConfig.getInstance().fetchAndActivate()
        fetchAndActivate.addOnCompleteListener {
          if (it.isSuccessful) {
            callback.invoke()
          }
        }
      }
      WorkLauncher.launch {
        loopTask.tryRun()
      }
      LoopRegistry.register(loopTask)
    }
  }

  fun defaultValues(): MutableMap<String, Any> {
    val subject = hashMapOf<String, Any>()
    subject.putAll((RemoteConfigDefaults()).getValues() as Map<String, Any>)
    // This is added second, so an EmptyDefaults entry overwrites a RemoteConfigDefaults entry with
    // the same key.
    subject.putAll((EmptyDefaults()).getValues() as Map<String, Any>)
    return subject
  }

  fun initCrashlytics() {
    FirebaseApp.initializeApp(AppHolder.application)
    FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
  }
}
