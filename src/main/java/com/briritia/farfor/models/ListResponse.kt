/*
 * Carries a list of items of any type as a BaseModel.
 */
package com.briritia.farfor.models

class ListResponse<T>(val items: List<T>) : BaseModel()
