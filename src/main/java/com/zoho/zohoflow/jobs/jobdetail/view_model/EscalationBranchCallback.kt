/*
 * Picks one of two Boolean callbacks when invoked and passes true to the one it picks.
 */
package com.zoho.zohoflow.jobs.jobdetail.view_model

internal class EscalationBranchCallback(
    private val hasEscalation: Boolean,
    private val model: JobDetailViewModel,
    private val onPrimary: (Boolean) -> Unit,
    private val onFallback: (Boolean) -> Unit,
) {
    operator fun invoke() {
        // The primary runs only when escalation exists and the model's previousStageEscalation is
        // false; any other case goes to the fallback.
        if (hasEscalation && !model.previousStageEscalation) {
            onPrimary(true)
        } else {
            onFallback(true)
        }
    }
}
