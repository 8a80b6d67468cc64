/*
 * Runs f once and prints the elapsed wall time in milliseconds and the change in used heap bytes,
 * requesting garbage collection before each reading.
 */
package com.briritia.farfor.utils

inline fun <T> benchmark(f: () -> T): T {
    System.gc()
    val startTime = System.currentTimeMillis()
    val startMemory = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()

    val c = f()

    System.gc()
    val endTime = System.currentTimeMillis()
    val endMem = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()


    println("TIME_TEST: ${endTime - startTime}")
    println("Used TIME_TEST: ${endMem - startMemory}")
    return c
    }
