// Stand-in for the VK SDK's login callback (obfuscated name "c", kept as the app calls it),
// which can't be had here: a(error) on failure, a(token) with a com.vk.sdk.b_2 on success.
package com.vk.sdk;

public interface c {
    void a(com.vk.sdk.a.b_2 error);

    void a(Object userToken);
}
