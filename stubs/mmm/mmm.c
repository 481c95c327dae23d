/*
 * Stand-in for the native library "mmm" that com.unionpay.upomp.yidatec.util.SCHK loads
 * (System.loadLibrary("mmm")). The real library is not part of the project. This one holds only
 * the native that the plug-in calls (ConfigMsg, when the config reply carries a keyboard seed) and
 * does the plainest thing that lets its caller run: it returns "". It decodes, encrypts and checks
 * nothing. SCHK's other natives are called by nothing, so they are left out (JNI binds them only
 * on a call).
 * Built by the Maven build (gcc, the JDK's include dirs) into target/native/libmmm.so.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_unionpay_upomp_yidatec_util_SCHK_getJniVString(JNIEnv *env, jclass cls, jbyteArray value, jstring sign)
{
    return (*env)->NewStringUTF(env, "");
}
