/*
 * Runs one suspend Retrofit call at a time on an IO coroutine and reports it through a single
 * shared LiveData: Loading first, then Success or Error, each carrying the caller's extra list.
 * getResult cancels any running job, posts Loading at once, checks connectivity, runs the call and
 * maps the response. Every later result goes through post, which writes on the main thread. Failed
 * responses get their text from parseApiMessage and thrown exceptions from friendlyError. A 401
 * outside LoginActivity also logs the user out and opens the splash screen.
 */
package com.telbevik.app.data

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.telbevik.app.R
import com.telbevik.app.data.callbacks.BaseCallback
import com.telbevik.app.data.local.LoginHolder
import com.telbevik.app.ui.auth.LoginActivity
import com.telbevik.app.ui.splash.SplashActivity
import com.telbevik.app.utils.isNetworkAvailable
import java.lang.ref.WeakReference
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import retrofit2.Response
import android.app.Activity

class RequestHelper<T> {

    /**
     * SupervisorJob keeps one failed child from cancelling the scope, so later getResult calls can
     * still launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * getResult returns this same instance on every call, so an observer sees the results of
     * successive requests.
     */
    private val liveData = MutableLiveData<Resource<T>>()
    private var job: Job? = null

    fun removeObserver(observer: Observer<Resource<T>>): RequestHelper<T> {
        // Cancelling first means a request still in flight cannot post to an observer that has
        // gone.
        job?.cancel()
        liveData.removeObserver(observer)
        return this
    }

    fun getResult(
        call: suspend () -> Response<T>,
        context: Context?,
        extra: List<Any?>? = null
    ): LiveData<Resource<T>> {
        job?.cancel()
        // This is a direct setValue, so getResult must be called on the main thread.
        liveData.value = Resource.Loading(extra)
        // The weak reference lets the Activity be collected while the request runs; if it is gone,
        // the offline check and logout are skipped.
        val ctxRef = WeakReference(context)
        job = scope.launch {
            try {
                // This is a cancellation point: a second getResult within 50 ms cancels this job
                // before any network work.
                delay(50)
                ensureActive()
                ctxRef.get()?.let { c ->
                    val online = try { isNetworkAvailable(c) } catch (_: Exception) { true }
                    if (!online) {
                        val msg = try { c.getString(R.string.you_are_offline) } catch (_: Exception) { "offline" }
                        // Code -1 marks offline, while -2 marks a thrown exception.
                        post(Resource.Error(-1, "", msg, extra))
                        return@launch
                    }
                }
                val resp = try {
                    call()
                } catch (e: CancellationException) {
                    // Rethrown so that a cancelled job is not reported as a network error.
                    throw e
                } catch (e: Exception) {
                    post(Resource.Error(-2, "", friendlyError(e), extra))
                    return@launch
                }
                // A job cancelled while the response was arriving drops its result here.
                ensureActive()
                val body = resp.body()
                if (resp.isSuccessful && body != null) {
                    // A 2xx body can still carry an error; a non-empty error turns it into
                    // Error.
                    if (body is BaseCallback) {
                        val err = body.error
                        if (!err.isNullOrEmpty()) {
                            post(Resource.Error(resp.code(), "error", err, extra))
                            return@launch
                        }
                    }
                    post(Resource.Success(body, extra))
                } else {
                    if (resp.code() == 401) {
                        val c = ctxRef.get()
                        // On the login screen a 401 is only reported, with no logout or
                        // navigation.
                        if (c is LoginActivity) {
                            val msg = parseApiMessage(resp) ?: resp.message() ?: ""
                            post(Resource.Error(resp.code(), "error", msg, extra))
                        } else {
                            val msg = parseApiMessage(resp) ?: "unauthorized"
                            post(Resource.Error(resp.code(), "error", msg, extra))
                            // Logout and starting the splash screen run on the main thread; their
                            // failures are swallowed because Error was already posted.
                            withContext(Dispatchers.Main) {
                                try {
                                    c?.let {
                                        LoginHolder.getInstance(it).logOut()
                                        if (it is Activity && !it.isFinishing) {
                                            SplashActivity.intent(it)
                                            it.finish()
                                        }
                                    }
                                } catch (_: Exception) { }
                            }
                        }
                    } else {
                        // The message falls back in order: the API message, then a non-blank HTTP
                        // reason phrase, then text such as "error 404" for code 404.
                        val msg = parseApiMessage(resp) ?: resp.message().takeIf { it.isNotBlank() }
                            ?: "error ${resp.code()}"
                        post(Resource.Error(resp.code(), "", msg, extra))
                    }
                }
            } catch (e: CancellationException) {
                // Cancelled: never shown to the user as an error.
            } catch (e: Exception) {
                post(Resource.Error(-2, "", friendlyError(e), extra))
            }
        }
        return liveData
    }

    private suspend fun post(value: Resource<T>) {
        // Main.immediate writes without re-dispatching when the coroutine is already on the main
        // thread.
        withContext(Dispatchers.Main.immediate) { liveData.value = value }
    }

    private fun friendlyError(e: Exception): String {
        val m = e.message ?: ""
        return when {
            // Messages that look like JSON parsing failures are replaced by a fixed hint, and a
            // blank message becomes "network error".
            m.contains("setStrictness", ignoreCase = true) ||
                m.contains("JsonReader", ignoreCase = true) ||
                m.contains("Expected BEGIN", ignoreCase = true) ||
                m.contains("malformed", ignoreCase = true) -> "Server returned non-JSON (check API URL / use POST v2)"
            m.isBlank() -> "network error"
            else -> m
        }
    }

    /** Best-effort extract API error message for 401 / non-2xx codes. */
    private fun <R> parseApiMessage(response: Response<R>): String? {
        return try {
            // Any failure, including an error body that is not JSON, yields null.
            val raw = response.errorBody()?.string()?.trim().orEmpty()
            if (raw.isEmpty()) return null
            val o = JSONObject(raw)
            when {
                // "message" wins over "error", so {"message":"a","error":"b"} gives "a".
                o.has("message") && !o.isNull("message") -> o.getString("message")
                o.has("error") && !o.isNull("error") -> o.getString("error")
                else -> null
            }
        } catch (_: Exception) {
            null
        }
    }
}
