/*
 * Turns a billing response code into readable text and declares the callback for the end of
 * billing setup.
 */
package com.brinozo.util;

/**
 * In-app billing helper: the description of a billing response code and the listener for the end
 * of billing setup.
 */
public class IabHelper {

    /**
     * Play billing response codes 0 to 8, by their documented meaning.
     */
    private static final String[] RESPONSE_DESC = ("0:OK/1:User Canceled/2:Service Unavailable/3:Billing Unavailable/"
            + "4:Item unavailable/5:Developer Error/6:Error/7:Item Already Owned/8:Item not owned").split("/");

    /**
     * Codes 0 to 8 index RESPONSE_DESC directly, e.g. 3 gives "3:Billing Unavailable"; any other
     * code, such as 9 or -1, gives "9:Unknown" or "-1:Unknown".
     */
    public static String getResponseDesc(int code) {
        if (code < 0 || code >= RESPONSE_DESC.length) {
            return code + ":Unknown";
        }
        return RESPONSE_DESC[code];
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }
}
