/*
 * Phone, password and user id kept as the user's security info.
 */
package com.briritia.farfor.models.authorisation

class UserSecurityModel (val phone: String, val password: String, val userId: Int)
