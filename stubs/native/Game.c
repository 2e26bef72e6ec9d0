/*
 * Stand-in for the game engine's native library libGame: the four natives of
 * com.netease.messiah.CCLive. The engine itself is not here; each native reports what it
 * received through android.util.Log under the tag "GameEngine", so that the host (Robolectric's
 * ShadowLog) shows it.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static void report(JNIEnv *env, const char *text) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "GameEngine"), (*env)->NewStringUTF(env, text));
}

/* Reports the name, then each of the given strings after a space. */
static void reportStrings(JNIEnv *env, const char *name, jstring first, jstring second) {
    const char *a = (*env)->GetStringUTFChars(env, first, NULL);
    const char *b = second ? (*env)->GetStringUTFChars(env, second, NULL) : NULL;
    size_t size = strlen(name) + strlen(a) + (b ? strlen(b) : 0) + 3;
    char *text = malloc(size);
    snprintf(text, size, b ? "%s %s %s" : "%s %s", name, a, b);
    report(env, text);
    free(text);
    (*env)->ReleaseStringUTFChars(env, first, a);
    if (b) {
        (*env)->ReleaseStringUTFChars(env, second, b);
    }
}

JNIEXPORT void JNICALL Java_com_netease_messiah_CCLive_NativeRegisterClass(JNIEnv *env, jclass cls) {
    report(env, "NativeRegisterClass");
}

JNIEXPORT void JNICALL Java_com_netease_messiah_CCLive_OnNotify(JNIEnv *env, jclass cls, jstring param) {
    reportStrings(env, "OnNotify", param, NULL);
}

JNIEXPORT void JNICALL Java_com_netease_messiah_CCLive_OnVbrsUpdate(JNIEnv *env, jclass cls, jstring vbrList, jstring vbr) {
    reportStrings(env, "OnVbrsUpdate", vbrList, vbr);
}

JNIEXPORT void JNICALL Java_com_netease_messiah_CCLive_NativeOnFrameRawData(JNIEnv *env, jclass cls,
        jobject yData, jint yStride, jobject uData, jint uStride, jobject vData, jint vStride,
        jint width, jint height, jint index) {
    char text[160];
    snprintf(text, sizeof text, "NativeOnFrameRawData %dx%d index %d strides %d %d %d",
             width, height, index, yStride, uStride, vStride);
    report(env, text);
}
