/*
 * Empty open base type that the registration and authorisation bodies extend.
 */
package com.briritia.farfor.data.minbox.model

open class AbstractPayload()
