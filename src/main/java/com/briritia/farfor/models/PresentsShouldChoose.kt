/*
 * Adds no members, so only its type sets it apart from PresentListItem.
 */
package com.briritia.farfor.models

class PresentsShouldChoose(model: PresentResponce) : PresentListItem(model)
