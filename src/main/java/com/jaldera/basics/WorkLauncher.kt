/*
 * Runs work on Dispatchers.IO in a fresh scope with no parent, so only the returned Job can cancel
 * it.
 */
package com.jaldera.basics

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

object WorkLauncher {
  fun launch(work: suspend () -> Unit): Job {
    return CoroutineScope(Dispatchers.IO).launch {
      work()
    }
  }
}
