// Stand-in for the ByteDance ad SDK's TTAdDislike: only its close-dialog callback is used by the app.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();

        void onRefuse();
    }
}
