/*
 * Stand-in for the device's "iconv" library that the QR scanner (ZBarScannerActivity) loads
 * next to the video player libraries: the scanner's decoder stand-in converts no text through
 * it, so the library only has to load.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    (void) vm;
    (void) reserved;
    return JNI_VERSION_1_6;
}
