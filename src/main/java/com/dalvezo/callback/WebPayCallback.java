package com.dalvezo.callback;

public interface WebPayCallback {

    void doJavaPay(final int userId, final int productId);

    void hideTipLoading();

    void close();
}
