package com.tencent.tauth;

/**
 * Stands in for the QQ open SDK's UI listener.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
