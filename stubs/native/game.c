/*
 * Stand-in for the game's native library "game" (the Cocos2d-x engine and the game's C++ code),
 * which cannot be had here. It holds only what the Java side calls: EGPSDKCallBack prints its
 * three arguments on one line of standard output, so that a run shows what reaches the game, and
 * keeps that line for standin.NativeGame.lastCall(), through which tests read it.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

static char last_call[4096];

static void copy_arg(JNIEnv *env, jstring value, char *out, size_t size) {
    const char *chars;
    if (value == NULL) {
        snprintf(out, size, "null");
        return;
    }
    chars = (*env)->GetStringUTFChars(env, value, NULL);
    snprintf(out, size, "%s", chars);
    (*env)->ReleaseStringUTFChars(env, value, chars);
}

JNIEXPORT void JNICALL Java_com_solrarix_op_google_opclient4android_EGPSDKCallBack(
        JNIEnv *env, jclass cls, jstring apiType, jstring msg, jstring status) {
    char a[1024], m[1024], s[1024];
    copy_arg(env, apiType, a, sizeof a);
    copy_arg(env, msg, m, sizeof m);
    copy_arg(env, status, s, sizeof s);
    snprintf(last_call, sizeof last_call, "EGPSDKCallBack(%s, %s, %s)", a, m, s);
    printf("%s\n", last_call);
    fflush(stdout);
}

JNIEXPORT jstring JNICALL Java_standin_NativeGame_lastCall(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, last_call);
}
