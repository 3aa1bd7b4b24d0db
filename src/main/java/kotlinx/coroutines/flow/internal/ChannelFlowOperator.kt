package kotlinx.coroutines.flow.internal

import kotlinx.coroutines.b
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

/**
 * Base class for channel-backed operators applied to the upstream flow [d].
 */
public abstract class ChannelFlowOperator<S, T>(
    @JvmField public val d: Flow<S>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {

    /**
     * Runs the operator, emitting its values into [collector].
     */
    public abstract suspend fun i(collector: FlowCollector<T>)

    final override suspend fun collect(collector: FlowCollector<T>) {
        // -3: no channel was requested, so collect without one where the context allows it
        if (b == -3) {
            val collectContext = coroutineContext
            val newContext = collectContext.b(a)
            // When combining leaves the caller's context unchanged, the operator runs straight in
            // the caller's coroutine, with no channel and no context switch.
            if (newContext == collectContext) {
                return i(collector)
            } else if (newContext[ContinuationInterceptor] == collectContext[ContinuationInterceptor]) {
                return collectWithContextUndispatched(newContext, collector)
            }
        }
        // Every other case, including any capacity other than -3, uses the base class's
        // channel-based collection.
        super.collect(collector)
    }

    /**
     * Collects in [newContext] without dispatching. The collector is wrapped into an
     * [UndispatchedContextCollector] unless it is a [SendingCollector] or a [NopCollector].
     */
    private suspend fun collectWithContextUndispatched(
        newContext: CoroutineContext,
        collector: FlowCollector<T>
    ) {
        val safeCollector = if (
            collector is SendingCollector<*> ||
            collector is NopCollector
        ) {
            collector
        } else {
            // The caller's context is captured so the wrapper can emit each value back into it.
            val collectContext = coroutineContext
            UndispatchedContextCollector(collector, collectContext)
        }
        return kotlinx.coroutines.flow.internal.a(
            newContext,
            safeCollector,
            kotlinx.coroutines.internal.b(newContext),
            { i(it) }
        )
    }

    /**
     * Each value the operator emits is sent into the producer scope's channel.
     */
    final override suspend fun d(scope: ProducerScope<T>) = i(SendingCollector(scope))

    final override fun toString(): String = "$d -> ${super.toString()}"
}
