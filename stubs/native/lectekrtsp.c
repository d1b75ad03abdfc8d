/*
 * Stand-in for the device's video player library "lectekrtsp" (loaded by
 * com.quavivex.android.play.BasePlayerActivity, static natives). It decodes nothing:
 * nativePlay starts a thread that reports the connection events through listenerByJni(index,
 * code) (20 socket, 21 tcp, 22 connect message, 23 make stream, 4 stream starts, 18 buffered)
 * and hands blank frames through showbitmapByJni(index, pixels, offset 0, stride, x 0, y 0,
 * width, height) until nativeStop (event 9) or, for a "file:" address, the file's end (event 7).
 * A file lasts as long as its size says at BYTES_PER_SECOND (0 for an empty or missing file);
 * nativeRecordStart writes the frames it receives to the file given; nativeGrabImage writes a
 * small grey JPEG at the path given. Paths may carry the "file:" prefix the app gives them.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <time.h>

#define FRAME_WIDTH 320
#define FRAME_HEIGHT 240
#define FRAMES_PER_SECOND 5
#define BYTES_PER_FRAME 4096
#define BYTES_PER_SECOND (BYTES_PER_FRAME * FRAMES_PER_SECOND)
#define MAX_PLAYERS 4

typedef struct {
    pthread_t thread;
    int has_thread;
    volatile int running;
    volatile int paused;
    volatile int position; /* frames */
    int frames;            /* 0: live */
    FILE *record;
    pthread_mutex_t lock;
} player_t;

static JavaVM *vm;
static jclass player_class; /* BasePlayerActivity, global reference */
static player_t players[MAX_PLAYERS];
static volatile long read_flow, write_flow;

/* 8x8 grey baseline JPEG. */
static const unsigned char grey_jpeg[] = {
    0xff, 0xd8, 0xff, 0xe0, 0x00, 0x10, 0x4a, 0x46, 0x49, 0x46, 0x00, 0x01, 0x02, 0x00, 0x00, 0x01,
    0x00, 0x01, 0x00, 0x00, 0xff, 0xdb, 0x00, 0x43, 0x00, 0x08, 0x06, 0x06, 0x07, 0x06, 0x05, 0x08,
    0x07, 0x07, 0x07, 0x09, 0x09, 0x08, 0x0a, 0x0c, 0x14, 0x0d, 0x0c, 0x0b, 0x0b, 0x0c, 0x19, 0x12,
    0x13, 0x0f, 0x14, 0x1d, 0x1a, 0x1f, 0x1e, 0x1d, 0x1a, 0x1c, 0x1c, 0x20, 0x24, 0x2e, 0x27, 0x20,
    0x22, 0x2c, 0x23, 0x1c, 0x1c, 0x28, 0x37, 0x29, 0x2c, 0x30, 0x31, 0x34, 0x34, 0x34, 0x1f, 0x27,
    0x39, 0x3d, 0x38, 0x32, 0x3c, 0x2e, 0x33, 0x34, 0x32, 0xff, 0xc0, 0x00, 0x0b, 0x08, 0x00, 0x08,
    0x00, 0x08, 0x01, 0x01, 0x11, 0x00, 0xff, 0xc4, 0x00, 0x1f, 0x00, 0x00, 0x01, 0x05, 0x01, 0x01,
    0x01, 0x01, 0x01, 0x01, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x01, 0x02, 0x03, 0x04,
    0x05, 0x06, 0x07, 0x08, 0x09, 0x0a, 0x0b, 0xff, 0xc4, 0x00, 0xb5, 0x10, 0x00, 0x02, 0x01, 0x03,
    0x03, 0x02, 0x04, 0x03, 0x05, 0x05, 0x04, 0x04, 0x00, 0x00, 0x01, 0x7d, 0x01, 0x02, 0x03, 0x00,
    0x04, 0x11, 0x05, 0x12, 0x21, 0x31, 0x41, 0x06, 0x13, 0x51, 0x61, 0x07, 0x22, 0x71, 0x14, 0x32,
    0x81, 0x91, 0xa1, 0x08, 0x23, 0x42, 0xb1, 0xc1, 0x15, 0x52, 0xd1, 0xf0, 0x24, 0x33, 0x62, 0x72,
    0x82, 0x09, 0x0a, 0x16, 0x17, 0x18, 0x19, 0x1a, 0x25, 0x26, 0x27, 0x28, 0x29, 0x2a, 0x34, 0x35,
    0x36, 0x37, 0x38, 0x39, 0x3a, 0x43, 0x44, 0x45, 0x46, 0x47, 0x48, 0x49, 0x4a, 0x53, 0x54, 0x55,
    0x56, 0x57, 0x58, 0x59, 0x5a, 0x63, 0x64, 0x65, 0x66, 0x67, 0x68, 0x69, 0x6a, 0x73, 0x74, 0x75,
    0x76, 0x77, 0x78, 0x79, 0x7a, 0x83, 0x84, 0x85, 0x86, 0x87, 0x88, 0x89, 0x8a, 0x92, 0x93, 0x94,
    0x95, 0x96, 0x97, 0x98, 0x99, 0x9a, 0xa2, 0xa3, 0xa4, 0xa5, 0xa6, 0xa7, 0xa8, 0xa9, 0xaa, 0xb2,
    0xb3, 0xb4, 0xb5, 0xb6, 0xb7, 0xb8, 0xb9, 0xba, 0xc2, 0xc3, 0xc4, 0xc5, 0xc6, 0xc7, 0xc8, 0xc9,
    0xca, 0xd2, 0xd3, 0xd4, 0xd5, 0xd6, 0xd7, 0xd8, 0xd9, 0xda, 0xe1, 0xe2, 0xe3, 0xe4, 0xe5, 0xe6,
    0xe7, 0xe8, 0xe9, 0xea, 0xf1, 0xf2, 0xf3, 0xf4, 0xf5, 0xf6, 0xf7, 0xf8, 0xf9, 0xfa, 0xff, 0xda,
    0x00, 0x08, 0x01, 0x01, 0x00, 0x00, 0x3f, 0x00, 0xf9, 0xfe, 0xbf, 0xff, 0xd9
};

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *jvm, void *reserved) {
    (void) reserved;
    vm = jvm;
    for (int i = 0; i < MAX_PLAYERS; i++)
        pthread_mutex_init(&players[i].lock, NULL);
    return JNI_VERSION_1_6;
}

static player_t *slot(jint index) {
    return index >= 0 && index < MAX_PLAYERS ? &players[index] : NULL;
}

static void keep_class(JNIEnv *env, jclass cls) {
    if (player_class == NULL)
        player_class = (jclass) (*env)->NewGlobalRef(env, cls);
}

/* The path without the "file:" prefix, in buf. */
static const char *local_path(JNIEnv *env, jstring s, char *buf, size_t n) {
    if (s == NULL)
        return NULL;
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    const char *p = strncmp(c, "file:", 5) == 0 ? c + 5 : c;
    snprintf(buf, n, "%s", p);
    (*env)->ReleaseStringUTFChars(env, s, c);
    return buf;
}

static long file_size(const char *path) {
    struct stat st;
    if (path == NULL || stat(path, &st) != 0 || !S_ISREG(st.st_mode))
        return 0;
    return (long) st.st_size;
}

static void sleep_ms(long ms) {
    struct timespec ts = {ms / 1000, (ms % 1000) * 1000000L};
    nanosleep(&ts, NULL);
}

static void event(JNIEnv *env, jmethodID listener, int index, int code) {
    (*env)->CallStaticIntMethod(env, player_class, listener, index, code);
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionDescribe(env);
        (*env)->ExceptionClear(env);
    }
}

static void *play_loop(void *arg) {
    int index = (int) (long) arg;
    player_t *p = &players[index];
    JNIEnv *env;
    if ((*vm)->AttachCurrentThreadAsDaemon(vm, (void **) &env, NULL) != JNI_OK)
        return NULL;
    jmethodID listener = (*env)->GetStaticMethodID(env, player_class, "listenerByJni", "(II)I");
    jmethodID show = (*env)->GetStaticMethodID(env, player_class, "showbitmapByJni", "(I[IIIIIII)V");
    if (listener == NULL || show == NULL) {
        (*env)->ExceptionClear(env);
        (*vm)->DetachCurrentThread(vm);
        return NULL;
    }
    static const int connect[] = {20, 21, 22, 23, 4, 18};
    for (unsigned i = 0; i < sizeof(connect) / sizeof(connect[0]) && p->running; i++) {
        write_flow += 64;
        event(env, listener, index, connect[i]);
    }
    jintArray pixels = (*env)->NewIntArray(env, FRAME_WIDTH * FRAME_HEIGHT);
    static const unsigned char blank[BYTES_PER_FRAME];
    int ended = 0;
    while (p->running) {
        sleep_ms(1000 / FRAMES_PER_SECOND);
        if (!p->running)
            break;
        if (p->paused)
            continue;
        pthread_mutex_lock(&p->lock);
        read_flow += BYTES_PER_FRAME;
        if (p->record != NULL)
            fwrite(blank, 1, sizeof(blank), p->record);
        p->position++;
        ended = p->frames > 0 && p->position >= p->frames;
        pthread_mutex_unlock(&p->lock);
        (*env)->CallStaticVoidMethod(env, player_class, show, index, pixels, 0, FRAME_WIDTH, 0, 0,
                                     FRAME_WIDTH, FRAME_HEIGHT);
        if ((*env)->ExceptionCheck(env)) {
            (*env)->ExceptionDescribe(env);
            (*env)->ExceptionClear(env);
        }
        if (ended)
            break;
    }
    p->running = 0;
    event(env, listener, index, ended ? 7 : 9);
    (*env)->DeleteLocalRef(env, pixels);
    (*vm)->DetachCurrentThread(vm);
    return NULL;
}

static void stop_player(player_t *p) {
    p->running = 0;
    if (p->has_thread) {
        if (!pthread_equal(pthread_self(), p->thread))
            pthread_join(p->thread, NULL);
        else
            pthread_detach(p->thread);
        p->has_thread = 0;
    }
}

#define FN(name) Java_com_quavivex_android_play_BasePlayerActivity_##name

JNIEXPORT jint JNICALL FN(nativePtzSendCmd)(JNIEnv *env, jclass cls, jint index, jstring puid, jstring cmd, jstring value) {
    (void) env; (void) cls; (void) index; (void) puid; (void) cmd; (void) value;
    write_flow += 64;
    return 0;
}

JNIEXPORT jint JNICALL FN(nativePtzSetUserId)(JNIEnv *env, jclass cls, jint index, jstring user) {
    (void) env; (void) cls; (void) index; (void) user;
    return 0;
}

JNIEXPORT jint JNICALL FN(nativePtzSetPuidChannelNo)(JNIEnv *env, jclass cls, jint index, jstring puid) {
    (void) env; (void) cls; (void) index; (void) puid;
    return 0;
}

JNIEXPORT jint JNICALL FN(nativePtzOpen)(JNIEnv *env, jclass cls, jint index, jstring puid) {
    (void) env; (void) cls; (void) index; (void) puid;
    return 0;
}

JNIEXPORT jint JNICALL FN(nativePtzClose)(JNIEnv *env, jclass cls, jint index) {
    (void) env; (void) cls; (void) index;
    return 0;
}

JNIEXPORT jint JNICALL FN(nativeNoplayInit)(JNIEnv *env, jclass cls) {
    keep_class(env, cls);
    return 0;
}

JNIEXPORT jint JNICALL FN(nativeNoplayRelease)(JNIEnv *env, jclass cls) {
    (void) env; (void) cls;
    return 0;
}

JNIEXPORT jint JNICALL FN(nativePlay)(JNIEnv *env, jclass cls, jint index, jstring url) {
    player_t *p = slot(index);
    if (p == NULL || url == NULL)
        return -1;
    keep_class(env, cls);
    stop_player(p);
    char path[1024];
    const char *u = (*env)->GetStringUTFChars(env, url, NULL);
    int is_file = strncmp(u, "file:", 5) == 0;
    (*env)->ReleaseStringUTFChars(env, url, u);
    p->frames = 0;
    if (is_file) {
        long size = file_size(local_path(env, url, path, sizeof(path)));
        if (size <= 0)
            return -1;
        p->frames = (int) ((size + BYTES_PER_FRAME - 1) / BYTES_PER_FRAME);
    }
    p->position = 0;
    p->paused = 0;
    p->running = 1;
    if (pthread_create(&p->thread, NULL, play_loop, (void *) (long) index) != 0) {
        p->running = 0;
        return -1;
    }
    p->has_thread = 1;
    return 0;
}

/* Length in seconds of a file, from its size (0 for an empty or missing file). */
JNIEXPORT jint JNICALL FN(nativeDuration)(JNIEnv *env, jclass cls, jint index, jstring path) {
    (void) cls; (void) index;
    char buf[1024];
    long size = file_size(local_path(env, path, buf, sizeof(buf)));
    return size <= 0 ? 0 : (jint) ((size + BYTES_PER_SECOND - 1) / BYTES_PER_SECOND);
}

JNIEXPORT void JNICALL FN(naviteCleanFlow)(JNIEnv *env, jclass cls) {
    (void) env; (void) cls;
    read_flow = 0;
    write_flow = 0;
}

JNIEXPORT jint JNICALL FN(nativeGetReadFlow)(JNIEnv *env, jclass cls) {
    (void) env; (void) cls;
    return (jint) read_flow;
}

JNIEXPORT jint JNICALL FN(nativeGetWriteFlow)(JNIEnv *env, jclass cls) {
    (void) env; (void) cls;
    return (jint) write_flow;
}

JNIEXPORT jint JNICALL FN(nativeStop)(JNIEnv *env, jclass cls, jint index) {
    (void) env; (void) cls;
    player_t *p = slot(index);
    if (p != NULL)
        stop_player(p);
    return 0;
}

JNIEXPORT jint JNICALL FN(nativeGetVideoWidth)(JNIEnv *env, jclass cls, jint index) {
    (void) env; (void) cls;
    player_t *p = slot(index);
    return p != NULL && p->running ? FRAME_WIDTH : 0;
}

JNIEXPORT jint JNICALL FN(nativeGetVideoHeight)(JNIEnv *env, jclass cls, jint index) {
    (void) env; (void) cls;
    player_t *p = slot(index);
    return p != NULL && p->running ? FRAME_HEIGHT : 0;
}

/* 0: the player is ready (1 would mean its initialisation failed). */
JNIEXPORT jint JNICALL FN(nativePlayInitLoop)(JNIEnv *env, jclass cls) {
    keep_class(env, cls);
    return 0;
}

JNIEXPORT void JNICALL FN(nativePause)(JNIEnv *env, jclass cls, jint index) {
    (void) env; (void) cls;
    player_t *p = slot(index);
    if (p != NULL)
        p->paused = 1;
}

JNIEXPORT jint JNICALL FN(nativeReplay)(JNIEnv *env, jclass cls, jint index) {
    (void) env; (void) cls;
    player_t *p = slot(index);
    if (p != NULL)
        p->paused = 0;
    return 0;
}

JNIEXPORT jint JNICALL FN(nativeSeek)(JNIEnv *env, jclass cls, jint index, jint time) {
    (void) env; (void) cls;
    player_t *p = slot(index);
    if (p != NULL && p->frames > 0) {
        int pos = time * FRAMES_PER_SECOND;
        p->position = pos < 0 ? 0 : (pos > p->frames ? p->frames : pos);
    }
    return 0;
}

JNIEXPORT jint JNICALL FN(nativeIsPause)(JNIEnv *env, jclass cls, jint index) {
    (void) env; (void) cls;
    player_t *p = slot(index);
    return p != NULL && p->paused ? 1 : 0;
}

JNIEXPORT jint JNICALL FN(nativeIsRecording)(JNIEnv *env, jclass cls, jint index) {
    (void) env; (void) cls;
    player_t *p = slot(index);
    return p != NULL && p->record != NULL ? 1 : 0;
}

JNIEXPORT jint JNICALL FN(nativeRecordStart)(JNIEnv *env, jclass cls, jint index, jstring path, jstring name, jstring type) {
    (void) cls; (void) name; (void) type;
    player_t *p = slot(index);
    char buf[1024];
    if (p == NULL || local_path(env, path, buf, sizeof(buf)) == NULL)
        return -1;
    pthread_mutex_lock(&p->lock);
    int res = 0;
    if (p->record == NULL) {
        p->record = fopen(buf, "wb");
        if (p->record == NULL) {
            res = -1;
        } else {
            static const unsigned char ftyp[] = {0, 0, 0, 0x14, 'f', 't', 'y', 'p', 'q', 't', ' ', ' ',
                                                 0, 0, 0, 0, 'q', 't', ' ', ' '};
            fwrite(ftyp, 1, sizeof(ftyp), p->record);
            fflush(p->record);
        }
    }
    pthread_mutex_unlock(&p->lock);
    return res;
}

JNIEXPORT jint JNICALL FN(nativeRecordStop)(JNIEnv *env, jclass cls, jint index) {
    (void) env; (void) cls;
    player_t *p = slot(index);
    if (p != NULL) {
        pthread_mutex_lock(&p->lock);
        if (p->record != NULL) {
            fclose(p->record);
            p->record = NULL;
        }
        pthread_mutex_unlock(&p->lock);
    }
    return 0;
}

/* Writes a grey frame of the media at path as a JPEG at picName; -1 when the media is empty. */
JNIEXPORT jint JNICALL FN(nativeGrabImage)(JNIEnv *env, jclass cls, jint index, jstring path, jstring picName) {
    (void) cls; (void) index;
    char media[1024], pic[1024];
    if (file_size(local_path(env, path, media, sizeof(media))) <= 0)
        return -1;
    if (local_path(env, picName, pic, sizeof(pic)) == NULL)
        return -1;
    FILE *f = fopen(pic, "wb");
    if (f == NULL)
        return -1;
    size_t n = fwrite(grey_jpeg, 1, sizeof(grey_jpeg), f);
    fclose(f);
    return n == sizeof(grey_jpeg) ? 0 : -1;
}

JNIEXPORT jint JNICALL FN(nativeExit)(JNIEnv *env, jclass cls) {
    (void) env; (void) cls;
    for (int i = 0; i < MAX_PLAYERS; i++) {
        stop_player(&players[i]);
        FN(nativeRecordStop)(env, cls, i);
    }
    return 0;
}
