package com.lanmedor.core.repository

import androidx.collection.LruCache
import com.lanmedor.core.logger.BGSDKLogger
import com.lanmedor.core.network.BGNetworkRequestModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.KSerializer

/**
 * Abstract base class managing reactive, cached list collections.
 * Keeps lists of item IDs keyed by query and uses a [BGDataRepository]
 * to store the individual entities, inside a thread-safe internal [LruCache].
 *
 * @param repository Inject a pre-existing [BGDataRepository] allocation to
 * share/coordinate individual item updates with parent modules.
 */
abstract class BGListRepository<ListResponseT, ResponseT, T : BGData> : BGBaseRepository {

    /**
     * Repository holding the individual items referenced by the cached lists.
     */
    lateinit var dataRepository: BGDataRepository<T, T>

    /**
     * Creates the repository without a [dataRepository]; it must be set before use.
     */
    constructor() : super() {}

    /**
     * Alternative constructor enabling shared tracking alongside a pre-
     * instantiated element buffer mapper.
     * 
     * @param repository The target element cache matrix.
     */
    constructor(repository: BGDataRepository<T, T>) : super() {
        this.dataRepository = repository
    }

    /**
     * Backing private [LruCache] keeping item IDs keyed strictly by query [String].
     */
    private val _data: MutableStateFlow<LruCache<String, MutableStateFlow<List<String>>>> =
        MutableStateFlow(LruCache(100)) // Max 100 list caches

    /**
     * Public reactive [StateFlow] detailing dynamic list collections state
     * evaluations.
     */
    val data: StateFlow<LruCache<String, MutableStateFlow<List<String>>>> = _data

    /**
     * Upserts elements into the local caching threads bound strictly to the
     * specified query identifier [key]. Iterates and passes elements safely into
     * the parent tracking partition [dataRepository].
     *
     * @param key String ID mapping list target.
     * @param itemList The mapped batch to insert.
     */
    protected fun updateList(key: String, itemList: List<T>) {
        for (item in itemList) {
            // Entities are cached before their ids are appended, so an observer reacting to the id
            // list can already resolve each id in dataRepository.
            dataRepository.upsert(item)
        }
        // Ids keep the response order, and duplicates are not removed.
        val newItems = itemList.map { it.id }
        val currentList = this.findByKey(key)
        // The fetched ids replace the key's earlier ones, so a refresh of one query leaves no
        // duplicate or stale id: a list holding [a, b] updated with [b, c] becomes [b, c].
        // A new list object is assigned so the StateFlow emits; mutating the old list in place
        // would not notify collectors.
        currentList.value = newItems
    }

    /**
     * Finds or buffers an empty cache map track matching query [key].
     */
    fun findByKey(key: String): MutableStateFlow<List<String>> {
        // Same check-then-create as the entity cache: not atomic, and adding a key does not emit
        // on the outer flow.
        var currentState = data.value.get(key)
        if (currentState == null) {
            val initialState: MutableStateFlow<List<String>> = MutableStateFlow(emptyList())
            data.value.put(key, initialState)
            currentState = initialState
        }
        return currentState
    }

    /**
     * Fetches list sequences via GET verbs, maps responses, updates repositories
     * sequentially, and safeguards state loading modes.
     *
     * @param key Query configuration tracking ID.
     * @param bgNetworkRequestModel Query configurations.
     * @param serializer Unwrapping serialization schemas.
     * @return Mapped list wrapper data object on success, null otherwise.
     */
    suspend fun fetchList(
        key: String,
        bgNetworkRequestModel: BGNetworkRequestModel,
        serializer: KSerializer<ListResponseT>
    ): ListResponseT? {
        setLoading(true)
        return try {
            // Returns the raw response rather than the mapped items; the items reach callers only
            // through the caches.
            networkManager.executeGet(bgNetworkRequestModel, serializer)?.let {
                val dataList: List<T> = map(it)
                updateList(key, dataList)
                return@fetchList it
            }
            null
        } catch (e: Exception) {
            // Failures, including ones from map or updateList, are logged and reported as null;
            // the key keeps its earlier ids.
            BGSDKLogger.e(e.message.toString(), throwable = e)
            null
        } finally {
            // The loading flag is cleared on every exit path, including exceptions.
            setLoading(false)
        }
    }

    /**
     * Inserts data items via POST requests, synchronizes lists, and manages loading lifecycles.
     *
     * @param key The identifier key mapping cache chunks.
     * @param bgNetworkRequestModel Inbound configuration payloads.
     * @param serializer Schema for parsing output data space.
     * @return Mapped list data object structure on success, null otherwise.
     */
    suspend fun postList(
        key: String,
        bgNetworkRequestModel: BGNetworkRequestModel,
        serializer: KSerializer<ListResponseT>
    ): ListResponseT? {
        setLoading(true)
        return try {
            // Like fetchList but sending POST; the returned ids replace the same per-key list.
            networkManager.executePost(bgNetworkRequestModel, serializer)?.let {
                val dataList: List<T> = map(it)
                updateList(key, dataList)
                return@postList it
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
     * Abstract implementation method parsing remote container representations
     * into lists of item models.
     *
     * @param response Production network response container.
     * @return Tabbed list items [List] of [T].
     */
    protected abstract fun map(response: ListResponseT): List<T>

    /**
     * Resets active cache structures and flushes internal data matrices to fresh allocations.
     */
    fun clear() {
        _data.value = LruCache(100)
        // dataRepository may never have been set when the no-argument constructor was used, so it
        // is checked first to avoid an UninitializedPropertyAccessException.
        if (::dataRepository.isInitialized) {
            // A shared dataRepository is cleared too, which also empties entities that other list
            // repositories using it still reference.
            dataRepository.clear()
        }
    }
}
