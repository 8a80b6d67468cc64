/*
 * Declares an empty class with no fields or methods.
 */
package com.briritia.farfor.mvp.wok;

public class WokErrorView {
}
