/*
 * Adds a suspend CoroutineWorker extension that takes a job future; every call to it throws
 * IllegalStateException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.work

import androidx.work.CoroutineWorker
import androidx.work.JobListenableFuture

@Suppress("unused")
internal suspend fun CoroutineWorker.completeForegroundFuture(jobFuture: JobListenableFuture<*>) {
    jobFuture.complete(throw IllegalStateException("Not implemented"))
}
