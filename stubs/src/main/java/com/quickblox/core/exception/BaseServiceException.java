// Stands in for the QuickBlox SDK's BaseServiceException: no session to read.
package com.quickblox.core.exception;

public class BaseServiceException extends Exception {
    public BaseServiceException(String message) {
        super(message);
    }
}
