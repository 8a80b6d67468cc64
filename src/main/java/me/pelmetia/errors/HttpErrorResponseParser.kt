package me.pelmetia.errors

class HttpErrorResponseParser
