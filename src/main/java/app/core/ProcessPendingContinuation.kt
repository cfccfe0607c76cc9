/*
 * Hands the holder's pending value to the processor's process call.
 */
package app.core

suspend fun processPending(processor: PendingProcessor, holder: PendingHolder) {
    val pending = holder.pending
    processor.process(pending)
}
