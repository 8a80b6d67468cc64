/*
 * Marker exception without message or cause; identified by type.
 */
package com.briritia.farfor.data.repository.exception

class TestSilentException: Exception()
