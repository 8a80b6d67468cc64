package me.pelmetia.extension

/**
 * Carries a value that may be null where a non-null result is needed (a Result's value).
 */
class NullableWrapper<T>(val value: T?)
