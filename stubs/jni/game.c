/* Stand-in for the native library "game" (the Cocos2d-x engine and the game, C++ on a device):
 * the JNI bodies of com.velbedor.Utils and com.velbedor.ShopHandler, each reporting what it was
 * given to android.util.Log under the tag "game". */
#include <jni.h>
#include <stdio.h>

static void logi(JNIEnv *env, const char *msg) {
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "game"),
			(*env)->NewStringUTF(env, msg));
}

JNIEXPORT void JNICALL Java_com_velbedor_Utils_nativeSetJniClassName(JNIEnv *env, jclass cls, jstring name) {
	const char *chars = (*env)->GetStringUTFChars(env, name, NULL);
	char msg[512];
	snprintf(msg, sizeof msg, "jni class name %s", chars);
	(*env)->ReleaseStringUTFChars(env, name, chars);
	logi(env, msg);
}

JNIEXPORT void JNICALL Java_com_velbedor_ShopHandler_nativeShowWaitingLayer(JNIEnv *env, jclass cls) {
	logi(env, "show waiting layer");
}

JNIEXPORT void JNICALL Java_com_velbedor_ShopHandler_nativeHideWaitingLayer(JNIEnv *env, jclass cls) {
	logi(env, "hide waiting layer");
}

JNIEXPORT void JNICALL Java_com_velbedor_ShopHandler_nativeBuySuccess(JNIEnv *env, jclass cls, jint token) {
	char msg[64];
	snprintf(msg, sizeof msg, "buy success %d", (int) token);
	logi(env, msg);
}
