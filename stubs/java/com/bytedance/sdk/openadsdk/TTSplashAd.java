// Stand-in for the ByteDance ad SDK's TTSplashAd: a loaded splash ad as the app receives it.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTSplashAd {

    void setSplashInteractionListener(AdInteractionListener listener);

    View getSplashView();

    interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
