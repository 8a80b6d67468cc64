/*
 * Declares an empty class with no properties or methods.
 */
package com.briritia.farfor.models.order

class OrderModelDetailed
