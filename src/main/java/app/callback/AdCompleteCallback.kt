/*
 * A single no-argument callback; implementers continue their own flow inside onComplete.
 */
package app.callback

/** Told when the consent, purchase or ad step that a screen waits for has finished. */
interface AdCompleteCallback {
    fun onComplete()
}
