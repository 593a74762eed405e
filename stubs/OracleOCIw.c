/*
 * Stand-in for Oracle's OCI wrapper library System.Data.CData.OracleOCIw (built as
 * libSystem.Data.CData.OracleOCIw.so). Each native method of belvomex.oracleociops.OcciWrapper is handed to the
 * static method of the same name and signature in ocistub.OciServer (stubs/java), which does the work on H2.
 */
#include <jni.h>

static jclass server(JNIEnv *env) {
	static jclass cls;
	if (cls == NULL) {
		jclass local = (*env)->FindClass(env, "ocistub/OciServer");
		if (local == NULL) {
			return NULL;
		}
		cls = (*env)->NewGlobalRef(env, local);
	}
	return cls;
}

#define P(...) __VA_ARGS__
#define STUB(ret, kind, name, sig, params, args) \
	JNIEXPORT ret JNICALL Java_belvomex_oracleociops_OcciWrapper_##name(JNIEnv *env, jclass caller, params) { \
		static jmethodID method; \
		jclass cls = server(env); \
		if (cls == NULL || (method == NULL && (method = (*env)->GetStaticMethodID(env, cls, #name, sig)) == NULL)) { \
			return 0; \
		} \
		return (ret) (*env)->CallStatic##kind##Method(env, cls, method, args); \
	}

STUB(jstring, Object, getError, "(I)Ljava/lang/String;", P(jint a0), P(a0))
STUB(jint, Int, openConnection, "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)I", P(jstring a0, jstring a1, jstring a2), P(a0, a1, a2))
STUB(jint, Int, closeConnection, "(I)I", P(jint a0), P(a0))
STUB(jint, Int, setIntSessionProperty, "(III)I", P(jint a0, jint a1, jint a2), P(a0, a1, a2))
STUB(jint, Int, openCursor, "(III)I", P(jint a0, jint a1, jint a2), P(a0, a1, a2))
STUB(jlong, Long, executeQuery, "(ILjava/lang/String;Z)J", P(jint a0, jstring a1, jboolean a2), P(a0, a1, a2))
STUB(jlong, Long, prepareQuery, "(ILjava/lang/String;Z)J", P(jint a0, jstring a1, jboolean a2), P(a0, a1, a2))
STUB(jint, Int, executeIteration, "(II)I", P(jint a0, jint a1), P(a0, a1))
STUB(jint, Int, setMaxParSize, "(IIII)I", P(jint a0, jint a1, jint a2, jint a3), P(a0, a1, a2, a3))
STUB(jint, Int, setMaxIterations, "(III)I", P(jint a0, jint a1, jint a2), P(a0, a1, a2))
STUB(jint, Int, addIteration, "(II)I", P(jint a0, jint a1), P(a0, a1))
STUB(jint, Int, setNull, "(IIII)I", P(jint a0, jint a1, jint a2, jint a3), P(a0, a1, a2, a3))
STUB(jint, Int, registerOutParameter, "(IIIIILjava/lang/String;IIILjava/lang/String;)I", P(jint a0, jint a1, jint a2, jint a3, jint a4, jstring a5, jint a6, jint a7, jint a8, jstring a9), P(a0, a1, a2, a3, a4, a5, a6, a7, a8, a9))
STUB(jint, Int, setString, "(IIILjava/lang/String;Z)I", P(jint a0, jint a1, jint a2, jstring a3, jboolean a4), P(a0, a1, a2, a3, a4))
STUB(jint, Int, setInt, "(IIIIZ)I", P(jint a0, jint a1, jint a2, jint a3, jboolean a4), P(a0, a1, a2, a3, a4))
STUB(jint, Int, setFloat, "(IIIFZ)I", P(jint a0, jint a1, jint a2, jfloat a3, jboolean a4), P(a0, a1, a2, a3, a4))
STUB(jint, Int, setDouble, "(IIIDZ)I", P(jint a0, jint a1, jint a2, jdouble a3, jboolean a4), P(a0, a1, a2, a3, a4))
STUB(jint, Int, setTimestamp, "(IIIIIIIIIIIIZ)I", P(jint a0, jint a1, jint a2, jint a3, jint a4, jint a5, jint a6, jint a7, jint a8, jint a9, jint a10, jint a11, jboolean a12), P(a0, a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12))
STUB(jint, Int, setRowid, "(III[BI)I", P(jint a0, jint a1, jint a2, jobject a3, jint a4), P(a0, a1, a2, a3, a4))
STUB(jint, Int, getMetaData, "(IILjava/lang/String;Ljava/lang/String;Ljava/util/ArrayList;)I", P(jint a0, jint a1, jstring a2, jstring a3, jobject a4), P(a0, a1, a2, a3, a4))
STUB(jint, Int, getMetaDataExt, "(IIILjava/lang/String;Ljava/lang/String;Ljava/util/ArrayList;)I", P(jint a0, jint a1, jint a2, jstring a3, jstring a4, jobject a5), P(a0, a1, a2, a3, a4, a5))
STUB(jint, Int, fetchRows, "(II[[Ljava/lang/Object;I)I", P(jint a0, jint a1, jobject a2, jint a3), P(a0, a1, a2, a3))
STUB(jint, Int, fetchRowsExt, "(III[[Ljava/lang/Object;I)I", P(jint a0, jint a1, jint a2, jobject a3, jint a4), P(a0, a1, a2, a3, a4))
STUB(jint, Int, getColumnsCount, "(II)I", P(jint a0, jint a1), P(a0, a1))
STUB(jint, Int, getColumnsCountExt, "(III)I", P(jint a0, jint a1, jint a2), P(a0, a1, a2))
STUB(jstring, Object, getColumnName, "(III)Ljava/lang/String;", P(jint a0, jint a1, jint a2), P(a0, a1, a2))
STUB(jstring, Object, getColumnNameExt, "(IIII)Ljava/lang/String;", P(jint a0, jint a1, jint a2, jint a3), P(a0, a1, a2, a3))
STUB(jstring, Object, getColumnSchemaName, "(III)Ljava/lang/String;", P(jint a0, jint a1, jint a2), P(a0, a1, a2))
STUB(jstring, Object, getColumnSchemaNameExt, "(IIII)Ljava/lang/String;", P(jint a0, jint a1, jint a2, jint a3), P(a0, a1, a2, a3))
STUB(jstring, Object, getColumnTableName, "(III)Ljava/lang/String;", P(jint a0, jint a1, jint a2), P(a0, a1, a2))
STUB(jstring, Object, getColumnTableNameExt, "(IIII)Ljava/lang/String;", P(jint a0, jint a1, jint a2, jint a3), P(a0, a1, a2, a3))
STUB(jint, Int, getColumnType, "(III)I", P(jint a0, jint a1, jint a2), P(a0, a1, a2))
STUB(jint, Int, getColumnTypeExt, "(IIII)I", P(jint a0, jint a1, jint a2, jint a3), P(a0, a1, a2, a3))
STUB(jstring, Object, getColumnTypeName, "(III)Ljava/lang/String;", P(jint a0, jint a1, jint a2), P(a0, a1, a2))
STUB(jstring, Object, getColumnTypeNameExt, "(IIII)Ljava/lang/String;", P(jint a0, jint a1, jint a2, jint a3), P(a0, a1, a2, a3))
STUB(jint, Int, getColumnSize, "(III)I", P(jint a0, jint a1, jint a2), P(a0, a1, a2))
STUB(jint, Int, getColumnSizeExt, "(IIII)I", P(jint a0, jint a1, jint a2, jint a3), P(a0, a1, a2, a3))
STUB(jint, Int, getColumnScale, "(III)I", P(jint a0, jint a1, jint a2), P(a0, a1, a2))
STUB(jint, Int, getColumnScaleExt, "(IIII)I", P(jint a0, jint a1, jint a2, jint a3), P(a0, a1, a2, a3))
STUB(jint, Int, getColumnPrecision, "(III)I", P(jint a0, jint a1, jint a2), P(a0, a1, a2))
STUB(jint, Int, getColumnPrecisionExt, "(IIII)I", P(jint a0, jint a1, jint a2, jint a3), P(a0, a1, a2, a3))
STUB(jint, Int, getColumnIsAutoincremented, "(III)I", P(jint a0, jint a1, jint a2), P(a0, a1, a2))
STUB(jint, Int, getColumnIsAutoincrementedExt, "(IIII)I", P(jint a0, jint a1, jint a2, jint a3), P(a0, a1, a2, a3))
STUB(jint, Int, getColumnIsReadOnly, "(III)I", P(jint a0, jint a1, jint a2), P(a0, a1, a2))
STUB(jint, Int, getColumnIsReadOnlyExt, "(IIII)I", P(jint a0, jint a1, jint a2, jint a3), P(a0, a1, a2, a3))
STUB(jint, Int, getColumnIsDbGenerated, "(III)I", P(jint a0, jint a1, jint a2), P(a0, a1, a2))
STUB(jint, Int, getColumnIsDbGeneratedExt, "(IIII)I", P(jint a0, jint a1, jint a2, jint a3), P(a0, a1, a2, a3))
STUB(jint, Int, getColumnIsNullable, "(III)I", P(jint a0, jint a1, jint a2), P(a0, a1, a2))
STUB(jint, Int, getColumnIsNullableExt, "(IIII)I", P(jint a0, jint a1, jint a2, jint a3), P(a0, a1, a2, a3))
STUB(jint, Int, streamParameterToLob, "(IIII[BI)I", P(jint a0, jint a1, jint a2, jint a3, jobject a4, jint a5), P(a0, a1, a2, a3, a4, a5))
STUB(jint, Int, streamParameterToLobLast, "(III)I", P(jint a0, jint a1, jint a2), P(a0, a1, a2))
STUB(jint, Int, closeQuery, "(II)I", P(jint a0, jint a1), P(a0, a1))
STUB(jint, Int, openLob, "(III[Ljava/lang/Object;I)I", P(jint a0, jint a1, jint a2, jobject a3, jint a4), P(a0, a1, a2, a3, a4))
STUB(jint, Int, openLobExt, "(IIII[Ljava/lang/Object;I)I", P(jint a0, jint a1, jint a2, jint a3, jobject a4, jint a5), P(a0, a1, a2, a3, a4, a5))
STUB(jint, Int, closeLob, "(IIJ)I", P(jint a0, jint a1, jlong a2), P(a0, a1, a2))
STUB(jint, Int, closeLobExt, "(IIIJ)I", P(jint a0, jint a1, jint a2, jlong a3), P(a0, a1, a2, a3))
STUB(jint, Int, readNextLobChunk, "(IIIJJI[Ljava/lang/Object;J)I", P(jint a0, jint a1, jint a2, jlong a3, jlong a4, jint a5, jobject a6, jlong a7), P(a0, a1, a2, a3, a4, a5, a6, a7))
STUB(jint, Int, readNextLobChunkExt, "(IIIIJJI[Ljava/lang/Object;J)I", P(jint a0, jint a1, jint a2, jint a3, jlong a4, jlong a5, jint a6, jobject a7, jlong a8), P(a0, a1, a2, a3, a4, a5, a6, a7, a8))
