// Stand-in for Meta Audience Network (not served here): an error and its message.
package com.facebook.ads;

/**
 * Only a message here; the Audience Network error also carries an error code.
 */
public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
