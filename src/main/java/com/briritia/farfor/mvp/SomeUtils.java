/*
 * An empty public class with no fields or methods of its own.
 */
package com.briritia.farfor.mvp;

public class SomeUtils {
}
