// Stand-in for Anko's doAsync (org.jetbrains.anko, which no registry serves), written for this
// app: runs the block on a background thread.
package org.jetbrains.anko

import java.util.concurrent.Executors
import java.util.concurrent.Future

private val executor = Executors.newCachedThreadPool()

fun <T> T.doAsync(task: T.() -> Unit): Future<*> = executor.submit { task() }
