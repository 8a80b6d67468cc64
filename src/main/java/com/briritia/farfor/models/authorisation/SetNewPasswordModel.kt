/*
 * Carries the phone, confirmation code and new password for a reset.
 */
package com.briritia.farfor.models.authorisation

class SetNewPasswordModel (val phone: String, val code: String, val password: String)
