/*
 * Registration request fields. The email and the code may be null.
 */
package com.briritia.farfor.models.authorisation

class SignUpModel (val phone: String, val name: String, val email: String?, val city_id: String, val city_type: String, val code: String?, val password: String)
