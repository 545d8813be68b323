package com.lanmedor.core.repository

import androidx.collection.LruCache
import com.lanmedor.core.logger.BGSDKLogger
import com.lanmedor.core.network.BGNetworkRequestModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.KSerializer

/**
 * Abstract parent class for all data repositories in the LanmeDor SDK.
 * Provides a thread-safe, shared cache of individual data entities using [LruCache]
 * and exposes [StateFlow]s to stream those entities to multiple observers.
 *
 * It handles core CRUD operations over the memory cache and provides
 * network-syncing functions (fetch and post) that automatically delegate to its
 * respective abstract `map` function to structure remote network responses into
 * the local entity format.
 */
abstract class BGDataRepository<ResponseT, T : BGData> : BGBaseRepository() {

    /**
     * Private buffer storing a thread-safe [LruCache] limited to 100 individual
     * entity [MutableStateFlow] instances.
     */
    private val _data: MutableStateFlow<LruCache<String, MutableStateFlow<T?>>> =
        MutableStateFlow(LruCache(100))

    /**
     * Public [StateFlow] allowing observers to collectively watch the entire
     * [LruCache] map state of all tracked entities.
     */
    val data: StateFlow<LruCache<String, MutableStateFlow<T?>>> = _data

    /**
     * Upserts (inserts or updates) a given entity [item] in the internal cache.
     * Retrieves (or seamlessly creates) its backing [MutableStateFlow] and injects
     * the new value.
     *
     * @param item The entity conforming to [BGData] designed for caching.
     */
    fun upsert(item: T) {
        // The lookup creates an empty slot when the id is new, so the first upsert of an id also
        // allocates its flow; observers already holding that flow see the new value.
        val itemStateFlow: MutableStateFlow<T?> = findByKey(item.id)
        itemStateFlow.value = item
    }

    /**
     * Fetches entity associated with distinct [key] from the cache map.
     * If entry does not yet exist, initializes an empty map slot with a
     * new entity [MutableStateFlow].
     *
     * @param key String ID of the entity.
     * @return The mapped backing [MutableStateFlow] for reactive collection.
     */
    fun findByKey(key: String): MutableStateFlow<T?> {
        // Reads through the public flow's current cache, so after clear() swaps the cache, lookups
        // go to the fresh one and flows handed out earlier no longer receive updates.
        var currentState = data.value.get(key)
        // Get-then-put is not atomic, so two callers racing on a new key can each create a flow,
        // and the later put replaces the earlier one in the cache.
        if (currentState == null) {
            val unitState: MutableStateFlow<T?> = MutableStateFlow(null)
            // Putting into the cache mutates it in place without emitting on the outer flow, so
            // collectors of data are not notified of new keys.
            data.value.put(key, unitState)
            currentState = unitState
        }
        return currentState
    }

    /**
     * Performs a network GET request via the [BGNetworkManager] and structures
     * the result into internal cache of [T]. Updates loading flags and catches
     * execution errors safely.
     *
     * @param bgNetworkRequestModel Wrapper configuration identifying the target
     * endpoint stream.
     * @param serializer Engine decoding mechanism targeting the raw [ResponseT].
     * @return Output structured [T] dataset, or null on request mapping fault.
     */
    suspend fun fetch(
        bgNetworkRequestModel: BGNetworkRequestModel,
        serializer: KSerializer<ResponseT>
    ): T? {
        setLoading(true)
        return try {
            // A null response from the network manager skips mapping and caching and falls through
            // to return null.
            networkManager.executeGet(bgNetworkRequestModel, serializer)
                ?.let {
                    val data = map(it)
                    upsert(data)
                    // Returns from fetch directly, so the trailing null is reached only when the
                    // response was null.
                    return@fetch data
                }
            null
        } catch (e: Exception) {
            // Any exception, including one thrown by map, is logged and turned into null, so
            // callers cannot tell a failure from an empty response.
            BGSDKLogger.e(e.message.toString(), throwable = e)
            null
        } finally {
            // Runs on success, null and failure alike, so the loading flag is always reset after
            // being set.
            setLoading(false)
        }
    }

    /**
     * Executes a POST transaction via the [BGNetworkManager]. When successful,
     * maps and writes the result into the local cache matrix automatically.
     *
     * @param bgNetworkRequestModel Wrapped transaction data mapping DTOs.
     * @param serializer Serializer unmapping raw [ResponseT] target requirements.
     * @return Newly-persisted active element state or null.
     */
    suspend fun post(
        bgNetworkRequestModel: BGNetworkRequestModel,
        serializer: KSerializer<ResponseT>
    ): T? {
        setLoading(true)
        return try {
            // Same flow as fetch, but using POST; the mapped result is cached under its id before
            // being returned.
            networkManager.executePost(bgNetworkRequestModel, serializer)
                ?.let {
                    val data = map(it)
                    upsert(data)
                    return@post data
                }
            null
        } catch (e: Exception) {
            BGSDKLogger.e(e.message.toString(), throwable = e)
            null
        } finally {
            setLoading(false)
        }
    }

    /**
     * Maps server [ResponseT] structure into cache-compatible flat [T]
     * hierarchy elements. Implemented by concrete subclasses.
     *
     * @param response Inbound Network JSON object.
     * @return Transposed local caching [T] model.
     */
    protected abstract fun map(response: ResponseT): T

    /**
     * Resets the internal entity storage back to a fresh, empty 100-capacity
     * [LruCache] map matrix, flushing all persisted data.
     */
    open fun clear() {
        // Replaces the whole cache rather than emptying it, so flows obtained from findByKey
        // before this call keep their last values but are detached from the repository.
        _data.value = LruCache(100)
    }
}
