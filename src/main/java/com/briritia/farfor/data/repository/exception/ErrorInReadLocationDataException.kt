/*
 * Marker exception with no message or cause; identified by type.
 */
package com.briritia.farfor.data.repository.exception

class ErrorInReadLocationDataException : Exception()
