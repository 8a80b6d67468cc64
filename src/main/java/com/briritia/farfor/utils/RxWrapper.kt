package com.briritia.farfor.utils

/**
 * Carries a value that may be null through an Rx stream, which does not accept null items.
 */
class RxWrapper<T>(val value: T?)
