/* Stand-in for libopvpnutil, the native helpers that JNaUtils loads. */
#include <jni.h>
#include <arpa/inet.h>
#include <ifaddrs.h>
#include <netinet/in.h>
#include <unistd.h>

#if defined(__aarch64__)
#define ABI "arm64-v8a"
#elif defined(__x86_64__)
#define ABI "x86_64"
#elif defined(__arm__)
#define ABI "armeabi-v7a"
#else
#define ABI "x86"
#endif

JNIEXPORT jstring JNICALL Java_com_elrarel_alib_spsrc_JNaUtils_getJNIAPI(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, ABI);
}

static jstring ipv4(JNIEnv *env, struct sockaddr *addr) {
    char text[INET_ADDRSTRLEN];
    inet_ntop(AF_INET, &((struct sockaddr_in *) addr)->sin_addr, text, sizeof text);
    return (*env)->NewStringUTF(env, text);
}

/* Name, address and netmask of each IPv4 interface, one after the other. */
JNIEXPORT jobjectArray JNICALL Java_com_elrarel_alib_spsrc_JNaUtils_getIfconfig(JNIEnv *env, jclass cls) {
    struct ifaddrs *list, *i;
    int n = 0;
    if (getifaddrs(&list) != 0)
        return NULL;
    for (i = list; i; i = i->ifa_next)
        if (i->ifa_addr && i->ifa_addr->sa_family == AF_INET)
            n++;
    jobjectArray out = (*env)->NewObjectArray(env, 3 * n, (*env)->FindClass(env, "java/lang/String"), NULL);
    n = 0;
    for (i = list; i; i = i->ifa_next) {
        if (!i->ifa_addr || i->ifa_addr->sa_family != AF_INET)
            continue;
        (*env)->SetObjectArrayElement(env, out, n++, (*env)->NewStringUTF(env, i->ifa_name));
        (*env)->SetObjectArrayElement(env, out, n++, ipv4(env, i->ifa_addr));
        (*env)->SetObjectArrayElement(env, out, n++, ipv4(env, i->ifa_netmask));
    }
    freeifaddrs(list);
    return out;
}

JNIEXPORT void JNICALL Java_com_elrarel_alib_spsrc_JNaUtils_jniclose(JNIEnv *env, jclass cls, jint fd) {
    close(fd);
}

/* Key handles live only in a device's keystore: there is nothing here to sign with. */
JNIEXPORT jbyteArray JNICALL Java_com_elrarel_alib_spsrc_JNaUtils_rsasign(JNIEnv *env, jclass cls, jbyteArray input, jint pkey, jboolean pkcs1padding) {
    return NULL;
}
