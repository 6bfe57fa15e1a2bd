// Stand-in for the maker's ad library callback (bfy ad library, not served).
package com.bfy.adlibrary.impl;

public interface FullScreenVideoAdCallback {
    void error(boolean success, String msg, int code);

    void OnClose();

    void onRewardSuccessShow();
}
