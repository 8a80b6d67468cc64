/*
 * Declares no properties, so Gson fills nothing from a params object.
 */
package com.briritia.farfor.models.checkout

class Params {

}
