package androidx.work.impl.constraints

import androidx.work.Logger
import androidx.work.impl.model.WorkSpec
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

val logTag: String = Logger.tagWithPrefix("WorkConstraintsTracker")

fun WorkConstraintsTracker.listen(
    spec: WorkSpec,
    dispatcher: CoroutineDispatcher,
    listener: OnConstraintsStateChangedListener
): Job {
    val job = Job()
    CoroutineScope(dispatcher + job).launch {
        // With no matching controller, combine emits nothing, so the listener is never called;
        // otherwise it hears only changes.
        val flows = a.filter { it.b(spec) }
            .map { it.track() }
        // Merges the states of all matching controllers into one state.
        combine(flows) { states ->
            states.firstOrNull { it != ConstraintsState.ConstraintsMet } ?: ConstraintsState.ConstraintsMet
        }.distinctUntilChanged().collect { state ->
            listener.onConstraintsStateChanged(spec, state)
        }
    }
    // Cancelling this job stops the collection and all later listener calls.
    return job
}
