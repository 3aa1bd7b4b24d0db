/*
 * Subclasses SelectImplementation with a null constructor argument, and makes the two
 * clause-registration overrides and the suspending result method i final, so subclasses cannot
 * replace them.
 */
package kotlinx.coroutines.selects

@PublishedApi
internal open class UnbiasedSelectImplementation<R> protected constructor() : SelectImplementation<R>(null) {

    final override fun <Q> SelectClause1<Q>.m(function: suspend (Q) -> R) {
        throw NullPointerException()
    }

    final override fun SelectClause0Impl.l(function: suspend () -> R) {
        val resultFunction = kotlinx.coroutines.selects.a
        throw NullPointerException()
    }

    @PublishedApi
    final internal override suspend fun i(): R {
        throw NullPointerException()
    }
}
