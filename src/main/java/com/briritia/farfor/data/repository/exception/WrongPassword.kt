/*
 * Exception carrying no message or cause; catchers match type alone.
 */
package com.briritia.farfor.data.repository.exception

class WrongPassword: Exception()
