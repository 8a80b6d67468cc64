package com.briritia.farfor.mvp.authorisation.checkCode

/**
 * CheckCodePresenter uses its own nested From, not this top-level one.
 */
enum class From { AUTHORIZATION, REGISTRATION }
