package com.dalvezo.callback;

/**
 * Callbacks a web payment flow uses to trigger payment and closing.
 */
public interface WebPayCallback {

    void doJavaPay(final int payType, final int rmb);

    void hideTipLoading();

    void close();
}
