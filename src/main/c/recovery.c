/*
 * The native library "recovery" behind cn.hd.recoverlibary.jni.Recover: reads the message rows of
 * an SMS database (mmssms.db, table sms) and the call rows of a contacts database (contacts2.db,
 * table calls) into ArrayList<SMSEntity> and ArrayList<CallEntity>, through the Java classes' own
 * constructors and setters. A file that cannot be opened or lacks the table gives an empty list.
 */
#include <jni.h>
#include <sqlite3.h>

/* Text is read as UTF-16, so that characters outside the BMP (emoji in a body) pass unharmed. */
static jstring column_string(JNIEnv *env, sqlite3_stmt *stmt, int col) {
    const void *text = sqlite3_column_text16(stmt, col);
    if (text == NULL) {
        return NULL;
    }
    return (*env)->NewString(env, (const jchar *) text, sqlite3_column_bytes16(stmt, col) / 2);
}

static void set_string(JNIEnv *env, jobject obj, jmethodID setter, sqlite3_stmt *stmt, int col) {
    jstring value = column_string(env, stmt, col);
    (*env)->CallVoidMethod(env, obj, setter, value);
    if (value != NULL) {
        (*env)->DeleteLocalRef(env, value);
    }
}

static void set_long(JNIEnv *env, jobject obj, jmethodID setter, sqlite3_stmt *stmt, int col) {
    (*env)->CallVoidMethod(env, obj, setter, (jlong) sqlite3_column_int64(stmt, col));
}

/*
 * Runs sql on the database at path and adds one entity of entityName per row, handing column i to
 * setters[i] (string columns first, then long columns).
 */
static jobject read_rows(JNIEnv *env, jstring path, const char *sql, const char *entityName,
                         const char *const *names, int stringCount, int count) {
    jclass listClass = (*env)->FindClass(env, "java/util/ArrayList");
    jobject list = (*env)->NewObject(env, listClass,
                                     (*env)->GetMethodID(env, listClass, "<init>", "()V"));
    jmethodID add = (*env)->GetMethodID(env, listClass, "add", "(Ljava/lang/Object;)Z");
    jclass entityClass = (*env)->FindClass(env, entityName);
    if (entityClass == NULL) {
        return NULL;
    }
    jmethodID init = (*env)->GetMethodID(env, entityClass, "<init>", "()V");
    jmethodID setters[8];
    for (int i = 0; i < count; i++) {
        setters[i] = (*env)->GetMethodID(env, entityClass, names[i],
                                         i < stringCount ? "(Ljava/lang/String;)V" : "(J)V");
        if (setters[i] == NULL) {
            return NULL;
        }
    }
    if (path == NULL) {
        return list;
    }

    const char *file = (*env)->GetStringUTFChars(env, path, NULL);
    sqlite3 *db = NULL;
    sqlite3_stmt *stmt = NULL;
    if (sqlite3_open_v2(file, &db, SQLITE_OPEN_READONLY, NULL) == SQLITE_OK
        && sqlite3_prepare_v2(db, sql, -1, &stmt, NULL) == SQLITE_OK) {
        while (sqlite3_step(stmt) == SQLITE_ROW) {
            jobject entity = (*env)->NewObject(env, entityClass, init);
            for (int i = 0; i < count && !(*env)->ExceptionCheck(env); i++) {
                if (i < stringCount) {
                    set_string(env, entity, setters[i], stmt, i);
                } else {
                    set_long(env, entity, setters[i], stmt, i);
                }
            }
            if ((*env)->ExceptionCheck(env)) {
                break;
            }
            (*env)->CallBooleanMethod(env, list, add, entity);
            (*env)->DeleteLocalRef(env, entity);
        }
    }
    sqlite3_finalize(stmt);
    sqlite3_close(db);
    (*env)->ReleaseStringUTFChars(env, path, file);
    return list;
}

JNIEXPORT jobject JNICALL
Java_cn_hd_recoverlibary_jni_Recover_getSms(JNIEnv *env, jobject thiz, jstring path) {
    static const char *const setters[] = {"setAddress", "setBody", "setDate", "setType"};
    return read_rows(env, path, "SELECT address, body, date, type FROM sms",
                     "cn/hd/recoverlibary/beans/SMSEntity", setters, 2, 4);
}

JNIEXPORT jobject JNICALL
Java_cn_hd_recoverlibary_jni_Recover_getCalls(JNIEnv *env, jobject thiz, jstring path) {
    static const char *const setters[] = {"setNumber", "setName", "setDate", "setDuration", "setType"};
    return read_rows(env, path, "SELECT number, name, date, duration, type FROM calls",
                     "cn/hd/recoverlibary/beans/CallEntity", setters, 2, 5);
}
