/*
 * Lets a target hold an optional anchor string that can be read and written.
 */
package com.briritia.farfor.utils.appLink.screens

interface IAnchorReceiver {
  var anchor: String?
}
