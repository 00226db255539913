// Stand-in for the VK SDK's login callback (see VKSdk): onError on failure,
// onResult with the token on success.
package com.vk.sdk;

import com.vk.sdk.api.VKError;

public interface VKCallback<RESULT> {
    void onResult(RESULT result);

    void onError(VKError error);
}
