/*
 * Phone, name and password entered for sign-up.
 */
package com.briritia.farfor.models.authorisation

class UserSignUpFields(val phone: String, val name: String, val password: String)
