// Stand-in for the VK SDK's error (see VKSdk): errorMessage tells what went wrong.
package com.vk.sdk.api;

public class VKError {
    public String errorMessage;

    public VKError(String message) {
        errorMessage = message;
    }
}
