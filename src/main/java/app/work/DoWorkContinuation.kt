package app.work

import androidx.work.CoroutineWorker

internal suspend fun CoroutineWorker.runWork() {
    try {
        val result = a()
        n.k(result)
    } catch (throwable: Throwable) {
        n.l(throwable)
    }
}
