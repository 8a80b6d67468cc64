/*
 * Parcelable type implemented by OpenMenu, OpenCategoryCommand and OpenDishCommand; it adds no
 * members.
 */
package com.briritia.farfor.utils.appLink.screens

import android.os.Parcelable

interface OpenScreenCommand : Parcelable
