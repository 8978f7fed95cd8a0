package androidx.constraintlayout.helper.widget

import android.webkit.WebView
import androidx.room.InvalidationTracker
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.Logger
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.constraints.WorkConstraintsTracker
import androidx.work.impl.constraints.WorkConstraintsTrackerKt
import androidx.work.impl.utils.SynchronousExecutor
import androidx.work.impl.workers.ConstraintTrackingWorker
import androidx.work.impl.workers.ConstraintTrackingWorkerKt
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.communicator.AppLovinCommunicatorMessage
import com.applovin.exoplayer2.ui.b
import com.applovin.impl.communicator.MessagingServiceImpl
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.chartboost.sdk.impl.c
import com.chartboost.sdk.impl.gd
import com.chartboost.sdk.impl.o9
import com.github.appintro.AppIntroBase
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.material.carousel.CarouselLayoutManager
import com.inmobi.ads.InMobiAudio
import com.inmobi.media.A2
import com.inmobi.media.C1
import com.inmobi.media.G0
import com.inmobi.media.N
import com.inmobi.media.Q3
import com.inmobi.media.S1
import com.inmobi.media.S9
import com.inmobi.media.W9
import com.inmobi.media.X0
import com.inmobi.media.k_2
import kotlinx.coroutines.Job

/**
 * Each kind casts target to its own type, so a mismatched target throws ClassCastException.
 * Unlisted kinds, including 0, 18 and 19, reach the last branch and need a k_2 target.
 */
class a_2(
    val target: Any,
    val kind: Int
) : Runnable {
    private fun resetPendingRefresh() {
        val tracker = target as InvalidationTracker
        // h and j.d() change under tracker.m, so other holders of that lock never see one done
        // without the other.
        synchronized(tracker.m) {
            tracker.h = false
            tracker.j.d()
        }
    }

    override fun run() {
        when (kind) {
            1 -> resetPendingRefresh()
            2 -> CoroutineWorker.a(target as CoroutineWorker)
            3 -> {
                val worker = target as ConstraintTrackingWorker
                // Every return in this block leaves run() itself. The inline block only groups the
                // steps.
                run {
                    // A cancelled future gets no result, and no delegate is created.
                    if (worker.future.isCancelled) {
                        return
                    }
                    val delegateClassName =
                        worker.inputData.b("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME")
                    val logger = Logger.get()
                    // A null or empty class name completes the future with Failure before any
                    // delegate is created.
                    if (delegateClassName.isNullOrEmpty()) {
                        logger.c(ConstraintTrackingWorkerKt.a, "No worker to delegate to.")
                        worker.future.i(ListenableWorker.Result.Failure())
                        return
                    }
                    worker.delegate = worker.workerFactory.b(
                        worker.applicationContext,
                        delegateClassName,
                        worker.b
                    )
                    // The factory may return null. That case also ends in Failure.
                    if (worker.delegate == null) {
                        logger.a(ConstraintTrackingWorkerKt.a, "No worker to delegate to.")
                        worker.future.i(ListenableWorker.Result.Failure())
                        return
                    }
                    val workManagerImpl = WorkManagerImpl.getInstance(worker.applicationContext)
                    val workSpecDao = workManagerImpl.c.v()
                    val workSpec = workSpecDao.l(worker.id.toString())
                    // Without a stored work spec for this id, constraints cannot be checked, so
                    // the work fails.
                    if (workSpec == null) {
                        worker.future.i(ListenableWorker.Result.Failure())
                        return
                    }
                    val workConstraintsTracker = WorkConstraintsTracker(workManagerImpl.trackers)
                    val coroutineDispatcher = workManagerImpl.workTaskExecutor.taskCoroutineDispatcher
                    val job = WorkConstraintsTrackerKt.a(
                        workConstraintsTracker,
                        workSpec,
                        coroutineDispatcher,
                        worker
                    )
                    // Cancels the constraint-tracking job once the future completes.
                    worker.future.n(a_2(job, 4), SynchronousExecutor())
                    val result: ListenableWorker.Result
                    // Constraints unmet at start give Retry, and the delegate is never started.
                    if (!workConstraintsTracker.a(workSpec)) {
                        val message = "Constraints not met for delegate $delegateClassName. Requesting retry."
                        logger.a(ConstraintTrackingWorkerKt.a, message)
                        result = ListenableWorker.Result.Retry()
                    } else {
                        logger.a(ConstraintTrackingWorkerKt.a, "Constraints met for delegate $delegateClassName")
                        try {
                            // This branch returns without completing worker.future. Completion is
                            // left to the listener registered on the delegate's future, which runs
                            // on the background executor.
                            val future = worker.delegate!!.startWork()
                            future.n(
                                androidx.constraintlayout.motion.widget.a_2(14, worker, future),
                                worker.backgroundExecutor
                            )
                            return
                        } catch (throwable: Throwable) {
                            val tag = ConstraintTrackingWorkerKt.a
                            logger.b(
                                tag,
                                "Delegated worker $delegateClassName threw exception in startWork.",
                                throwable
                            )
                            // The choice between Retry and Failure reads d under worker.c,
                            // matching writers that hold the same lock.
                            synchronized(worker.c) {
                                if (worker.d) {
                                    logger.a(tag, "Constraints were unmet, Retrying.")
                                    worker.future.i(ListenableWorker.Result.Retry())
                                } else {
                                    worker.future.i(ListenableWorker.Result.Failure())
                                }
                            }
                            return
                        }
                    }
                    // Only the Retry path gets here. Every other path has already completed the
                    // future or returned.
                    worker.future.i(result)
                    return
                }
            }
            // Kind 4 is the one registered on worker.future above, with the constraint job as
            // target.
            4 -> (target as Job).b(null)
            5 -> AppLovinFullscreenActivity.b(target as AppLovinFullscreenActivity)
            6 -> b.b(target as b)
            7 -> MessagingServiceImpl.b(target as AppLovinCommunicatorMessage)
            8 -> MaxNativeAdView.c(target as MaxNativeAdView)
            9 -> MaxAdPlacer.b(target as MaxAdPlacer)
            10 -> c.a(target as c)
            11 -> gd.a(target as gd)
            12 -> o9.a(target as o9)
            13 -> AppIntroBase.v(target as AppIntroBase)
            14 -> {
                val workInitializer = target as WorkInitializer
                // Kind 5 of b reaches the last branch of its execute(), which schedules each
                // transport context.
                workInitializer.d.b(androidx.core.view.inputmethod.b(workInitializer, 5))
            }
            15 -> {
                val collector = target as DefaultAnalyticsCollector
                val eventTime = collector.s()
                collector.z(eventTime, 1028, com.google.android.exoplayer2.analytics.a_2(3, eventTime))
                // h.e() runs only after the event has been passed to z.
                collector.h.e()
            }
            16 -> (target as SsMediaSource).h0()
            17 -> (target as CarouselLayoutManager).p1()
            20 -> InMobiAudio.a(target as InMobiAudio)
            21 -> A2.a(target as A2)
            22 -> C1.a(target as C1)
            23 -> G0.a(target as G0)
            24 -> N.a(target as N)
            25 -> Q3.a(target as Q3)
            26 -> S1.a(target as WebView)
            27 -> S9.a(target as S9)
            28 -> W9.a(target as W9)
            else -> X0.b(target as k_2)
        }
    }
}
