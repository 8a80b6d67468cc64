/*
 * Null-or-empty check, replace-or-append, keyed map building and a null-skipping left fold over
 * lists.
 */
package me.pelmetia.extension

fun <T> Collection<T>?.isNullOrEmpty(): Boolean = this == null || this.isEmpty()

fun <T> MutableList<T>.set(element: T) {
    // Equality decides the match: the first equal element is replaced, otherwise the element is
    // appended.
    val index = this.indexOf(element)
    if (index >= 0) {
        this[index] = element
    } else {
        this.add(element)
    }
}

fun <K, T> List<T>.convertToHashMap(callBackK: (val1: T) -> K): HashMap<K, T> {
    return HashMap<K, T>().also {
        this.forEach { element ->
            it[callBackK.invoke(element)] = element
        }
    }
}

/**
 * Folds left over non-null items: [1, null, 2, 3] with + gives 6; with no non-null items the
 * result is null.
 */
fun <T> List<T>.aggrigate(valback: (val1: T, val2: T) -> T): T? {
    val list = ArrayList(this).removeNulls()
    if (list.isEmpty()) {
        return null
    }
    var result: T = list.first()
    for (i in 1 until list.size) {
        result = valback.invoke(result, list[i])
    }
    return result
}

fun <T> List<T?>.removeNulls(): List<T> {
    return ArrayList<T>().apply {
        this@removeNulls.forEach {
            if (it != null) {
                this.add(it)
            }
        }
    }
}
