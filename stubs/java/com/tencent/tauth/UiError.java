package com.tencent.tauth;

/**
 * Stands in for the QQ open SDK's error.
 */
public class UiError {
    public String errorMessage;

    public UiError(String message) {
        errorMessage = message;
    }
}
