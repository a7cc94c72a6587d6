package com.brinozo.util;

/**
 * Represents the result of an in-app billing operation.
 * A result is basically a response code accompanied by a string description.
 * A response code of 0 means success.
 */
public class IabResult {
    int mResponse;
    String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        // A null or blank message is replaced by the code's description. Otherwise the description
        // is appended, e.g. "Timeout" becomes "Timeout (response: <desc>)".
        if (message == null || message.trim().length() == 0) {
            mMessage = IabHelper.getResponseDesc(response);
        }
        else {
            mMessage = message + " (response: " + IabHelper.getResponseDesc(response) + ")";
        }
    }
    public int getResponse() { return mResponse; }
    public String getMessage() { return mMessage; }
    /**
     * Only 0 counts as success. Every other code, negative ones included, is a failure.
     */
    public boolean isSuccess() { return mResponse == 0; }
    public boolean isFailure() { return !isSuccess(); }
    @Override
    public String toString() { return "IabResult: " + getMessage(); }
}
