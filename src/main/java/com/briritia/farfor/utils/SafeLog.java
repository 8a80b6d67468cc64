/*
 * Debug logging entry point whose d method has an empty body, so calls produce no output.
 */
package com.briritia.farfor.utils;

public class SafeLog {
	
	public static void d(String tag, String message) {
	}

}
