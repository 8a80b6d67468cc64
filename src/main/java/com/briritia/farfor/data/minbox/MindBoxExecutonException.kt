/*
 * An exception built from a status response; it carries no message and no cause.
 */
package com.briritia.farfor.data.minbox

import com.briritia.farfor.data.minbox.model.MinBoxStatusResponse

class MindBoxExecutonException(response: MinBoxStatusResponse) : Exception()
