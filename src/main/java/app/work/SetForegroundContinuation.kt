package app.work

import androidx.work.CoroutineWorker
import app.work.k_2

@Suppress("unused")
internal suspend fun CoroutineWorker.completeForegroundFuture(jobFuture: k_2) {
    jobFuture.i.k(throw IllegalStateException("Not implemented"))
}
