/*
 * Pairs a billing response code with readable text from IabHelper.describeResponse. A null or
 * blank message becomes just that description; otherwise it becomes, for example, "Timeout
 * (response: <description>)".
 */
package com.free.pangolinvpn.utils.pay;

public class IabResult {
    int responseCode;
    String message;

    public IabResult(int response, String message) {
        this.responseCode = response;
        if (message == null || message.trim().length() == 0) {
            this.message = IabHelper.describeResponse(response);
        } else {
            this.message = message + " (response: " + IabHelper.describeResponse(response) + ")";
        }
    }
    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "IabResult: " + getMessage();
    }
}
