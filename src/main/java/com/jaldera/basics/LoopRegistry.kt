/*
 * Holds registered actions and, from one coroutine started on the object's first use, calls tryRun
 * on each in turn on the IO dispatcher, endlessly.
 */
package com.jaldera.basics

import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object LoopRegistry {
  private val listeners: CopyOnWriteArraySet<ThrottledAction> = CopyOnWriteArraySet()
  fun register(action: ThrottledAction) {
    listeners.add(action)
  }
  init {
    // Runs every registered action once per 15 seconds.
    MainScope().launch {
      delay(15000)
      while (true) {
        val dispatcher = Dispatchers.IO
        withContext(dispatcher) {
          for (action in listeners) {
            action.tryRun()
          }
          return@withContext
        }
        // The wait starts after a pass ends, so a slow pass pushes back the next one.
        delay(15000)
      }
    }
  }
}
