// Stand-in for Google's User Messaging Platform (UMP) consent SDK: no server, consent is not required.
package com.google.android.ump;

/**
 * The consent form. It is never required here, so it is never shown; only its dismiss listener
 * is used.
 */
public final class ConsentForm {

    private ConsentForm() {
    }

    public interface OnConsentFormDismissedListener {

        /**
         * @param formError null when the form is done without an error.
         */
        void onConsentFormDismissed(FormError formError);
    }
}
