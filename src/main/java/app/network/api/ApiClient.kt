package app.network.api

import app.network.error.BadRequestException
import app.network.error.BlockedMediaException
import app.network.error.ForbiddenException
import app.network.error.NotFoundException
import app.network.error.RequestTimeoutException
import app.network.error.UnauthorizedException
import app.util.ContextHolder
import chat.pechpech.R
import com.google.gson.JsonParser
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

object ApiClient {
    private val client: OkHttpClient by lazy { OkHttpClient() }

    private val cache: Cache by lazy {
        Cache(File(ContextHolder.appContext().cacheDir, "http"), 10L * 1024 * 1024)
    }

    /**
     * [token] replaces the stored access token in the Authorization header, [cacheSeconds] lets
     * responses be reused for that long, [timeout] (seconds) and [baseUrl] replace the defaults
     * when set. [defaults] is the argument mask of calls written against the synthetic default
     * overload; the values at its positions are the defaults already.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun <T> createService(
        serviceClass: Class<T>,
        token: String? = null,
        cacheSeconds: Int? = null,
        timeout: Long = 0L,
        baseUrl: String? = null,
        defaults: Int = 0,
    ): T {
        val builder = client.newBuilder()
        if (token == null) {
            builder.addInterceptor(PasscodeContext())
        } else {
            builder.addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().header("Authorization", token).build())
            }
        }
        if (cacheSeconds != null) {
            builder.cache(cache).addNetworkInterceptor { chain ->
                chain.proceed(chain.request()).newBuilder()
                    .header("Cache-Control", "public, max-age=$cacheSeconds")
                    .removeHeader("Pragma")
                    .build()
            }
        }
        if (timeout > 0) {
            builder.connectTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS)
        }
        return Retrofit.Builder()
            .baseUrl(baseUrl ?: ContextHolder.getBaseUrl())
            .client(builder.build())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(serviceClass)
    }

    fun <T> create(
        serviceClass: Class<T>,
        token: String? = null,
        cacheSeconds: Int? = null,
        timeout: Long = 0L,
        baseUrl: String? = null,
    ): T = createService(serviceClass, token, cacheSeconds, timeout, baseUrl)

    fun <T> create(serviceClass: Class<T>, baseUrlToShow: String, readTimeout: Long): T =
        createService(serviceClass, timeout = readTimeout, baseUrl = baseUrlToShow)

    fun <T> invoke(
        serviceClass: Class<T>,
        token: String? = null,
        cacheSeconds: Int? = null,
        timeout: Long = 0L,
        baseUrl: String? = null,
    ): T = createService(serviceClass, token, cacheSeconds, timeout, baseUrl)

    fun <T> get(
        serviceClass: Class<T>,
        token: String? = null,
        cacheSeconds: Int? = null,
        timeout: Long = 0L,
        baseUrl: String? = null,
    ): T = createService(serviceClass, token, cacheSeconds, timeout, baseUrl)

    /**
     * Runs [block] and returns the body of the Response it gives (any other value as it is). An
     * unsuccessful response is thrown as the ApiException of its status, and an IOException as a
     * plain ApiException.
     */
    suspend fun call(block: suspend () -> Any?): Any? {
        val result = try {
            block()
        } catch (e: IOException) {
            throw ApiException(R.string.try_again_please, e.message)
        }
        if (result !is Response<*>) return result
        if (result.isSuccessful) return result.body()
        val message = errorMessage(result)
        throw when (result.code()) {
            400 -> BadRequestException(message)
            401 -> UnauthorizedException(message)
            403 -> ForbiddenException(message)
            404 -> NotFoundException(message)
            408 -> RequestTimeoutException(message)
            451 -> BlockedMediaException(message)
            else -> ApiException(R.string.server_error, message, result.code())
        }
    }

    private fun errorMessage(response: Response<*>): String? {
        val text = response.errorBody()?.string()?.takeIf { it.isNotBlank() } ?: return null
        return try {
            JsonParser.parseString(text).asJsonObject.get("message").asString
        } catch (e: Exception) {
            text
        }
    }

    suspend fun execute(block: suspend () -> Any?): Any? = call(block)

    suspend fun request(block: suspend () -> Any?): Any? = call(block)

    /**
     * Runs block on the service of serviceClass (with a 60 s timeout, for uploads) and gives what
     * call gives, as the type the caller expects.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun <S, T> request(serviceClass: Class<S>, block: suspend (S) -> Any?): T {
        val service = get(serviceClass, timeout = 60)
        return call { block(service) } as T
    }

    suspend fun requestPage(block: suspend () -> Any?): Any? = call(block)

    suspend fun requestRaw(block: suspend () -> Any?): Any? = call(block)

    suspend fun fetch(block: suspend () -> Any?): Any? = call(block)

    suspend fun fetchLogin(block: suspend () -> Any?): Any? = call(block)

    suspend fun fetchTokens(block: suspend () -> Any?): Any? = call(block)

    suspend fun withContext(block: suspend () -> Any?): Any? = call(block)

    /** Uploads a message's file and gives the uri the server stored it under. */
    suspend fun withContext(job: app.chat.viewmodel.SendMessageJob2): chat.pechpech.model.entity.UriResBody =
        call { job.invoke() } as chat.pechpech.model.entity.UriResBody

    suspend fun callPrimary(block: suspend () -> Any?): Any? = call(block)

    suspend fun callSecondary(block: suspend () -> Any?): Any? = call(block)
}
