/*
 * Pairs a phone number with the verification code to check.
 */
package com.briritia.farfor.models.authorisation

class CheckCodeModel (val phone: String, val code: String)
