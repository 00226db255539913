// Stand-in for the VK SDK's error (obfuscated name "b_2", kept as the app calls it),
// which can't be had here: field e is the message.
package com.vk.sdk.a;

public class b_2 {
    public String e;

    public b_2(String message) {
        e = message;
    }
}
