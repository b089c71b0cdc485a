// Stands in for the QuickBlox SDK's QBResponseException: a failed request.
package com.quickblox.core.exception;

public class QBResponseException extends Exception {
    public QBResponseException(String message) {
        super(message);
    }
}
