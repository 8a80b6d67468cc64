package com.briritia.farfor.mvp.authorisation.checkCode

/**
 * Which flow opened the code check: password recovery (AUTHORIZATION) or sign-up (REGISTRATION).
 */
enum class From { AUTHORIZATION, REGISTRATION }
