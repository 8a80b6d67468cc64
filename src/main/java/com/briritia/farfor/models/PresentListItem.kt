/*
 * An open list item holding one PresentResponce model.
 */
package com.briritia.farfor.models

open class PresentListItem(val model: PresentResponce)
