/*
 * Stand-in for the native library "mmm" that com.unionpay.upomp.yidatec.util.SCHK loads
 * (System.loadLibrary("mmm")). The real library is not part of the project. This one does the
 * plainest thing that lets SCHK's callers run: every String native returns "" and getnyttttt
 * returns 0. It decodes, encrypts and checks nothing.
 * Built by the Maven build (gcc, the JDK's include dirs) into target/native/libmmm.so.
 */
#include <jni.h>

static jstring empty(JNIEnv *env)
{
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT void JNICALL
Java_com_unionpay_upomp_yidatec_util_SCHK_getFileToByte(JNIEnv *env, jclass cls, jstring s, jstring s1)
{
}

JNIEXPORT jstring JNICALL
Java_com_unionpay_upomp_yidatec_util_SCHK_getJniEncString(JNIEnv *env, jclass cls, jstring cardNo)
{
    return empty(env);
}

JNIEXPORT jstring JNICALL
Java_com_unionpay_upomp_yidatec_util_SCHK_getSCHK(JNIEnv *env, jclass cls)
{
    return empty(env);
}

JNIEXPORT jstring JNICALL
Java_com_unionpay_upomp_yidatec_util_SCHK_getJniVString(JNIEnv *env, jclass cls, jbyteArray value, jstring sign)
{
    return empty(env);
}

JNIEXPORT jstring JNICALL
Java_com_unionpay_upomp_yidatec_util_SCHK_getJniSVString(JNIEnv *env, jclass cls, jbyteArray value, jstring abc)
{
    return empty(env);
}

JNIEXPORT jstring JNICALL
Java_com_unionpay_upomp_yidatec_util_SCHK_getJniSCHKString(JNIEnv *env, jclass cls, jstring sortedParams)
{
    return empty(env);
}

JNIEXPORT jstring JNICALL
Java_com_unionpay_upomp_yidatec_util_SCHK_getJniSCHKStringUrl(JNIEnv *env, jclass cls, jstring sortedParams)
{
    return empty(env);
}

JNIEXPORT jint JNICALL
Java_com_unionpay_upomp_yidatec_util_SCHK_getnyttttt(JNIEnv *env, jclass cls, jbyteArray data, jint flag, jstring path)
{
    return 0;
}
