/*
 * Stand-in for the device's video player library "zjxcplayer" (loaded by
 * com.ixvelor.android.globaleyes.BaseMediaPlay). It decodes nothing: a started player is a thread
 * that reports the events the activities wait for and hands blank frames through the Java
 * callbacks, as the device's player does:
 *   notify_status(0, width, height)      the stream is open, frames of width x height follow;
 *   display(int,int,float,float,int)     each frame (width, height, position s, length s, bytes),
 *                                        when the object's class has that shape
 *                                        (BaseMonitorPlayActivity), then
 *   display(float,float,int)             each frame (position s, length s, bytes received);
 *   notify_close()                       the player closed (stopped, or the file ended);
 *   notify_status(0, width, height)      again once a recording has started (VideoSaveStart), as
 *                                        the device's player acknowledges it: the activity starts
 *                                        its recording clock on it.
 * A local file (mode 0) lasts as long as its size says at the rate this stand-in records
 * (BYTES_PER_SECOND); an rtsp:// address is live (position and length stay 0); any other
 * network address is a clip of NETWORK_CLIP_SECONDS. VideoSaveStart writes the frames it
 * receives to the file given. drawFrame leaves the Bitmap as it is (a blank frame).
 */
#include <jni.h>
#include <pthread.h>
#include <stdarg.h>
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
#define NETWORK_CLIP_SECONDS 10.0f
#define MAX_PLAYERS 16

/* Player error codes (BaseMediaPlay.PLAYER_ERR_*). */
#define ERR_NONE 0
#define ERR_INIT 1
#define ERR_FILE_OPEN 2
#define ALREADY_EXIST 3
#define ERR_SAVE 11
#define ERR_SAVING 12

typedef struct {
    int used;
    jobject obj; /* global reference to the activity */
    pthread_t thread;
    int has_thread;
    volatile int running;
    volatile int paused;
    volatile int frame; /* frames played: position = frame / FRAMES_PER_SECOND */
    float duration;
    int live;
    volatile long bytes;
    int audio;
    FILE *save;
    volatile int save_started; /* VideoSaveStart opened a file; the play thread reports it */
    pthread_mutex_t lock;
} player_t;

static JavaVM *vm;
static player_t players[MAX_PLAYERS];
static pthread_mutex_t table_lock = PTHREAD_MUTEX_INITIALIZER;

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *jvm, void *reserved) {
    (void) reserved;
    vm = jvm;
    return JNI_VERSION_1_6;
}

static jfieldID handle_field(JNIEnv *env, jobject thiz) {
    jclass cls = (*env)->GetObjectClass(env, thiz);
    jfieldID f = (*env)->GetFieldID(env, cls, "mNativePlayer", "I");
    (*env)->DeleteLocalRef(env, cls);
    return f;
}

/* The player kept for this object (its slot + 1 is in mNativePlayer), or NULL. */
static player_t *find_player(JNIEnv *env, jobject thiz) {
    jfieldID f = handle_field(env, thiz);
    if (f == NULL) {
        (*env)->ExceptionClear(env);
        return NULL;
    }
    int h = (*env)->GetIntField(env, thiz, f);
    if (h <= 0 || h > MAX_PLAYERS || !players[h - 1].used)
        return NULL;
    return &players[h - 1];
}

static player_t *new_player(JNIEnv *env, jobject thiz) {
    player_t *p = find_player(env, thiz);
    if (p != NULL)
        return p;
    jfieldID f = handle_field(env, thiz);
    if (f == NULL) {
        (*env)->ExceptionClear(env);
        return NULL;
    }
    pthread_mutex_lock(&table_lock);
    for (int i = 0; i < MAX_PLAYERS; i++) {
        if (!players[i].used) {
            p = &players[i];
            memset(p, 0, sizeof(*p));
            p->used = 1;
            pthread_mutex_init(&p->lock, NULL);
            p->obj = (*env)->NewGlobalRef(env, thiz);
            (*env)->SetIntField(env, thiz, f, i + 1);
            break;
        }
    }
    pthread_mutex_unlock(&table_lock);
    return p;
}

static void sleep_ms(long ms) {
    struct timespec ts = {ms / 1000, (ms % 1000) * 1000000L};
    nanosleep(&ts, NULL);
}

static void call_void(JNIEnv *env, jobject obj, jmethodID m, ...) {
    va_list ap;
    va_start(ap, m);
    (*env)->CallVoidMethodV(env, obj, m, ap);
    va_end(ap);
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionDescribe(env);
        (*env)->ExceptionClear(env);
    }
}

static void *play_loop(void *arg) {
    player_t *p = (player_t *) arg;
    JNIEnv *env;
    if ((*vm)->AttachCurrentThreadAsDaemon(vm, (void **) &env, NULL) != JNI_OK)
        return NULL;
    jclass cls = (*env)->GetObjectClass(env, p->obj);
    jmethodID status = (*env)->GetMethodID(env, cls, "notify_status", "(III)V");
    jmethodID display5 = (*env)->GetMethodID(env, cls, "display", "(IIFFI)V");
    if (display5 == NULL)
        (*env)->ExceptionClear(env);
    jmethodID display3 = (*env)->GetMethodID(env, cls, "display", "(FFI)V");
    if (display3 == NULL)
        (*env)->ExceptionClear(env);
    jmethodID close = (*env)->GetMethodID(env, cls, "notify_close", "()V");
    if (close == NULL)
        (*env)->ExceptionClear(env);

    if (status != NULL)
        call_void(env, p->obj, status, ERR_NONE, FRAME_WIDTH, FRAME_HEIGHT);
    else
        (*env)->ExceptionClear(env);

    static const unsigned char blank[BYTES_PER_FRAME];
    while (p->running) {
        sleep_ms(1000 / FRAMES_PER_SECOND);
        if (!p->running)
            break;
        if (p->save_started) {
            p->save_started = 0;
            if (status != NULL)
                call_void(env, p->obj, status, ERR_NONE, FRAME_WIDTH, FRAME_HEIGHT);
        }
        if (p->paused)
            continue;
        int ended = 0;
        pthread_mutex_lock(&p->lock);
        p->bytes += BYTES_PER_FRAME;
        if (p->save != NULL)
            fwrite(blank, 1, sizeof(blank), p->save);
        if (!p->live) {
            p->frame++;
            if (p->frame >= p->duration * FRAMES_PER_SECOND) {
                p->frame = (int) (p->duration * FRAMES_PER_SECOND);
                ended = 1;
            }
        }
        float pos = (float) p->frame / FRAMES_PER_SECOND, len = p->duration;
        int bytes = (int) p->bytes;
        pthread_mutex_unlock(&p->lock);
        if (display5 != NULL)
            call_void(env, p->obj, display5, FRAME_WIDTH, FRAME_HEIGHT, pos, len, bytes);
        if (display3 != NULL)
            call_void(env, p->obj, display3, pos, len, bytes);
        if (ended)
            break;
    }
    p->running = 0;
    if (close != NULL)
        call_void(env, p->obj, close);
    (*env)->DeleteLocalRef(env, cls);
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

JNIEXPORT jint JNICALL Java_com_ixvelor_android_globaleyes_BaseMediaPlay_VideoStart(JNIEnv *env, jobject thiz, jobject info) {
    if (info == NULL)
        return ERR_FILE_OPEN;
    jclass icls = (*env)->GetObjectClass(env, info);
    jfieldID ffile = (*env)->GetFieldID(env, icls, "filename", "Ljava/lang/String;");
    jfieldID fmode = (*env)->GetFieldID(env, icls, "mode", "I");
    jfieldID fyuv = (*env)->GetFieldID(env, icls, "yuv2rgb_status", "I");
    if (ffile == NULL || fmode == NULL || fyuv == NULL) {
        (*env)->ExceptionClear(env);
        return ERR_INIT;
    }
    jstring jname = (jstring) (*env)->GetObjectField(env, info, ffile);
    int mode = (*env)->GetIntField(env, info, fmode);
    if (jname == NULL)
        return ERR_FILE_OPEN;
    const char *name = (*env)->GetStringUTFChars(env, jname, NULL);
    float duration = 0;
    int live = 0;
    if (mode == 0) {
        struct stat st;
        if (stat(name, &st) != 0 || !S_ISREG(st.st_mode) || st.st_size <= 0) {
            (*env)->ReleaseStringUTFChars(env, jname, name);
            return ERR_FILE_OPEN;
        }
        duration = (float) ((st.st_size + BYTES_PER_SECOND - 1) / BYTES_PER_SECOND);
    } else if (strncmp(name, "rtsp://", 7) == 0) {
        live = 1;
    } else {
        duration = NETWORK_CLIP_SECONDS;
    }
    (*env)->ReleaseStringUTFChars(env, jname, name);

    player_t *p = new_player(env, thiz);
    if (p == NULL)
        return ERR_INIT;
    if (p->running)
        return ALREADY_EXIST;
    stop_player(p);
    p->paused = 0;
    p->frame = 0;
    p->duration = duration;
    p->live = live;
    p->bytes = 0;
    p->running = 1;
    if (pthread_create(&p->thread, NULL, play_loop, p) != 0) {
        p->running = 0;
        return ERR_INIT;
    }
    p->has_thread = 1;
    return ERR_NONE;
}

JNIEXPORT jint JNICALL Java_com_ixvelor_android_globaleyes_BaseMediaPlay_GetVideoStatus(JNIEnv *env, jobject thiz) {
    player_t *p = find_player(env, thiz);
    if (p == NULL || !p->running)
        return 0;
    return p->paused ? 2 : 1;
}

JNIEXPORT jint JNICALL Java_com_ixvelor_android_globaleyes_BaseMediaPlay_VideoStop(JNIEnv *env, jobject thiz) {
    player_t *p = find_player(env, thiz);
    if (p != NULL)
        stop_player(p);
    return ERR_NONE;
}

JNIEXPORT jint JNICALL Java_com_ixvelor_android_globaleyes_BaseMediaPlay_VideoSaveStop(JNIEnv *env, jobject thiz) {
    player_t *p = find_player(env, thiz);
    if (p != NULL) {
        pthread_mutex_lock(&p->lock);
        if (p->save != NULL) {
            fclose(p->save);
            p->save = NULL;
        }
        pthread_mutex_unlock(&p->lock);
    }
    return ERR_NONE;
}

JNIEXPORT jint JNICALL Java_com_ixvelor_android_globaleyes_BaseMediaPlay_PlayerDestroy(JNIEnv *env, jobject thiz) {
    player_t *p = find_player(env, thiz);
    if (p == NULL)
        return ERR_NONE;
    stop_player(p);
    Java_com_ixvelor_android_globaleyes_BaseMediaPlay_VideoSaveStop(env, thiz);
    jfieldID f = handle_field(env, thiz);
    if (f != NULL)
        (*env)->SetIntField(env, thiz, f, 0);
    pthread_mutex_lock(&table_lock);
    (*env)->DeleteGlobalRef(env, p->obj);
    pthread_mutex_destroy(&p->lock);
    p->used = 0;
    pthread_mutex_unlock(&table_lock);
    return ERR_NONE;
}

JNIEXPORT jint JNICALL Java_com_ixvelor_android_globaleyes_BaseMediaPlay_VideoSeek(JNIEnv *env, jobject thiz, jfloat time) {
    player_t *p = find_player(env, thiz);
    if (p != NULL && !p->live) {
        pthread_mutex_lock(&p->lock);
        p->frame = (int) ((time < 0 ? 0 : (time > p->duration ? p->duration : time)) * FRAMES_PER_SECOND);
        pthread_mutex_unlock(&p->lock);
    }
    return ERR_NONE;
}

JNIEXPORT jint JNICALL Java_com_ixvelor_android_globaleyes_BaseMediaPlay_VideoPause(JNIEnv *env, jobject thiz) {
    player_t *p = find_player(env, thiz);
    if (p != NULL)
        p->paused = 1;
    return ERR_NONE;
}

JNIEXPORT jint JNICALL Java_com_ixvelor_android_globaleyes_BaseMediaPlay_VideoPlay(JNIEnv *env, jobject thiz) {
    player_t *p = find_player(env, thiz);
    if (p != NULL)
        p->paused = 0;
    return ERR_NONE;
}

JNIEXPORT jint JNICALL Java_com_ixvelor_android_globaleyes_BaseMediaPlay_VideoSaveStart(JNIEnv *env, jobject thiz, jstring path) {
    if (path == NULL)
        return ERR_SAVE;
    player_t *p = new_player(env, thiz);
    if (p == NULL)
        return ERR_SAVE;
    pthread_mutex_lock(&p->lock);
    int res = ERR_NONE;
    if (p->save != NULL) {
        res = ERR_SAVING;
    } else {
        const char *name = (*env)->GetStringUTFChars(env, path, NULL);
        p->save = fopen(name, "wb");
        (*env)->ReleaseStringUTFChars(env, path, name);
        if (p->save == NULL) {
            res = ERR_SAVE;
        } else {
            /* A QuickTime file type box, then the received frames. */
            static const unsigned char ftyp[] = {0, 0, 0, 0x14, 'f', 't', 'y', 'p', 'q', 't', ' ', ' ',
                                                 0, 0, 0, 0, 'q', 't', ' ', ' '};
            fwrite(ftyp, 1, sizeof(ftyp), p->save);
            fflush(p->save);
            p->save_started = 1;
        }
    }
    pthread_mutex_unlock(&p->lock);
    return res;
}

JNIEXPORT void JNICALL Java_com_ixvelor_android_globaleyes_BaseMediaPlay_drawFrame(JNIEnv *env, jobject thiz, jobject bitmap) {
    (void) env;
    (void) thiz;
    (void) bitmap; /* blank frame: the bitmap keeps its pixels */
}

JNIEXPORT jint JNICALL Java_com_ixvelor_android_globaleyes_BaseMediaPlay_audioSwitch(JNIEnv *env, jobject thiz, jboolean open) {
    player_t *p = find_player(env, thiz);
    if (p != NULL)
        p->audio = open ? 1 : 0;
    return ERR_NONE;
}
