// Stand-in for androidx.work:work-runtime-ktx (workDataOf), written from the app's calls: a Data built from
// key/value pairs.
@file:JvmName("DataKt")

package androidx.work

fun workDataOf(vararg pairs: Pair<String, Any?>): Data = Data.Builder().putAll(mapOf(*pairs)).build()
