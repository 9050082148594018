// Stand-in for Google's User Messaging Platform (consent), which no registry here serves. It has
// only the calls the app makes, and answers that no consent is required and ads may be requested.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public final class UserMessagingPlatform {

    private static final ConsentInformation CONSENT_INFORMATION = new ConsentInformation();

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return CONSENT_INFORMATION;
    }

    /** No form is required, so the listener is told at once, with no error. */
    public static void loadAndShowConsentFormIfRequired(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        // Here the listener is called at once with null whatever the status, while UMP first shows
        // a form when consent is required.
        listener.onConsentFormDismissed(null);
    }

    /** There is no form to load. */
    public static void loadConsentForm(Context context,
            OnConsentFormLoadSuccessListener successListener,
            OnConsentFormLoadFailureListener failureListener) {
        // Here the failure listener is always called, never the success listener; UMP loads a form
        // and passes it on success.
        failureListener.onConsentFormLoadFailure(new FormError(FormError.ErrorCode.NO_FORM, "No consent form"));
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }
}
