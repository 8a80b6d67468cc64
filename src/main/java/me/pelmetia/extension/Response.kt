/*
 * Coroutine helpers built on GlobalScope. asyncR and asyncRWithScope run work and capture an
 * Exception as a Result.Failure instead of failing the Deferred. awaitFold and
 * awaitOrThrowException then either route a result to a success or failure lambda, or rethrow the
 * stored error.
 */
package me.pelmetia.extension

import com.github.kittinunf.result.Result
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Runs on the main dispatcher in GlobalScope, so it is not tied to any lifecycle unless a parent job is given.
 */
fun launchUI(context: CoroutineContext = Dispatchers.Main,
             start: CoroutineStart = CoroutineStart.DEFAULT,
             parent: Job? = null,
             onCompletion: CompletionHandler? = null,
             block: suspend CoroutineScope.() -> Unit
) = GlobalScope.launch(if (parent != null) context + parent else context, start, block)
    .also { job -> if (onCompletion != null) job.invokeOnCompletion(onCompletion) }

/**
 * With no dispatcher given, this runs on Dispatchers.Default. The callback cannot suspend, and
 * Result.of turns a thrown Exception into a Failure.
 */
fun <T> asyncR(callback: () -> T): Deferred<Result<T, Exception>> = GlobalScope.async {
    Result.of { callback() }
}

fun <T> asyncRWithScope(block: suspend CoroutineScope.() -> T): Deferred<Result<T, Exception>> = GlobalScope.async {
    try {
        // Catching Exception here also catches CancellationException, which therefore comes back
        // as a Failure.
        Result.Success(block())
    } catch (e: Exception) {
        Result.Failure(e)
    }
}

/**
 * Being inline lets both lambdas call suspend functions, and exactly one of them runs.
 */
suspend inline fun <V> Deferred<Result<V, Exception>>.awaitFold(success: (V) -> Unit, failure: (Exception) -> Unit) =
    when (val result = await()) {
        is Result.Success -> success(result.value)
        is Result.Failure -> failure(result.error)
    }

suspend fun <V> Deferred<Result<V, Exception>>.awaitOrThrowException(): V = GlobalScope.async {
    val result = await()
    // component2 is the Failure's error and component1 the Success value, so a null success value
    // fails the non-null assertion.
    if (result.component2() != null)
        throw result.component2()!!
    else
        result.component1()!!
}.await()
