package com.zoho.apptics.remoteconfig

import android.content.SharedPreferences
import com.zoho.apptics.DebugLogger
import com.zoho.apptics.core.AppticsModule
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

object AppticsRemoteConfig {

    internal var remoteConfigModule: RemoteConfigModule = RemoteConfigModuleImpl
    private var defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
    internal var mainDispatcher: CoroutineDispatcher = Dispatchers.Main
    /**
     * The lazy value is read once. Replacing remoteConfigModule after first use does not change
     * these preferences.
     */
    private val sharedPreferences: SharedPreferences by lazy { remoteConfigModule.sharedPreferences }
    private val criteriaLists = HashMap<String, List<String>>()

    @Suppress("ComplexCondition")
    private fun parseConfig(jsonObject: JSONObject): Pair<HashMap<String, RemoteConfigParam>, HashMap<String, RemoteConfigCondition>>? {
        return try {
            val params = HashMap<String, RemoteConfigParam>()
            val conditions = HashMap<String, RemoteConfigCondition>()
            val rcDataHolder = Pair(
                params,
                conditions
            )
            val allCondition = jsonObject.getJSONArray("all_condition")
            for (i in 0 until allCondition.length()) {
                val condition = allCondition.getJSONObject(i)
                // Ids are stored as strings so they match the condition keys written into param
                // values below.
                val condId = condition.getInt("conditionid").toString()
                val condName = condition.getString("conditionname")
                val remoteConfigCondition = RemoteConfigCondition(condId, condName)
                remoteConfigCondition.setValue(condition.getString("appliesto"))
                val jsonArray = JSONArray(condition.getString("criterias"))
                for (j in 0 until jsonArray.length()) {
                    val criteria = jsonArray.getJSONObject(j)
                    val values = arrayListOf<String>()
                    try {
                        // The value is either a JSON array string or a plain string. For example,
                        // "[\"1.0\",\"1.1\"]" gives two entries and "1.0" gives one.
                        val valueArray = JSONArray(criteria.getString("value"))
                        for (k in 0 until valueArray.length()) {
                            values.add(valueArray.getString(k))
                        }
                    } catch (_: Exception) {
                        // The value is not a JSON array, so it is taken as a single value
                        values.add(criteria.getString("value"))
                    }
                    // If a key repeats within one condition, the later criterion replaces the
                    // earlier one.
                    remoteConfigCondition.parameters[criteria.getString("key")] = values
                }
                rcDataHolder.second[remoteConfigCondition.conditionID] = remoteConfigCondition
            }
            val allParameter = jsonObject.getJSONArray("all_parameter")
            for (i in 0 until allParameter.length()) {
                val param = allParameter.getJSONObject(i)
                // Entries with status 3 are skipped
                if (param.optInt("status") != 3) {
                    val paramId = param.getInt("paramid").toString()
                    val paramName = param.getString("paramname")
                    val paramValue = param.getString("defaultvalue")
                    val remoteConfigParam = RemoteConfigParam(paramId, paramName, paramValue)
                    val cond = param.getJSONArray("conditions")
                    for (j in 0 until cond.length()) {
                        val condition = cond.getJSONObject(j)
                        if (condition.optInt("status") != 3) {
                            remoteConfigParam.values[condition.getInt("conditionid").toString()] =
                                condition.getString("value")
                        }
                    }
                    // Names are lowercased to match getParamValue. When two names differ only in
                    // case, the later one wins.
                    rcDataHolder.first[remoteConfigParam.paramName.lowercase()] = remoteConfigParam
                }
            }
            rcDataHolder
        } catch (e: Throwable) {
            DebugLogger.logError("AppticsRemoteConfig: \n" + e.stackTraceToString())
            null
        }
    }

    private suspend fun getConfigs(
        forceFetch: Boolean,
        useCacheFallback: Boolean
    ): Pair<HashMap<String, RemoteConfigParam>, HashMap<String, RemoteConfigCondition>>? {
        return if (!forceFetch) {
            val cachedConfig = remoteConfigModule.coroutineContext
            if (cachedConfig != null) {
                DebugLogger.logDebug("Fetch from RCModule  session cache.")
                cachedConfig // Return cached config if available and forceFetch is false
            } else {
                val fetchedConfig = remoteConfigModule.fetchRemoteConfig()
                DebugLogger.logDebug("Fetch from hot fetch config. Config JSON: $fetchedConfig")
                if (fetchedConfig != null) {
                    // Save the fetched config to SharedPreferences
                    sharedPreferences.edit().putString("rc_data", fetchedConfig.toString()).apply()
                    val parsedConfig = parseConfig(fetchedConfig)
                    if (parsedConfig != null) {
                        // Set to session cache
                        remoteConfigModule.coroutineContext = parsedConfig
                        DebugLogger.logDebug(
                            "Built configuration JSON and stored into RCModule session cache. " +
                                "Config JSON: $parsedConfig"
                        )
                        parsedConfig
                    } else {
                        null
                    }
                } else {
                    // Config read back from preferences is not put into the session cache, so each
                    // such call parses it again.
                    if (useCacheFallback) {
                        // Fallback: Try to read from SharedPreferences if fetch was unsuccessful and fallback is allowed
                        DebugLogger.logDebug("Fetch from cache if the cold fetch failed.")
                        val cachedConfigString = sharedPreferences.getString("rc_data", null)
                        if (cachedConfigString != null) {
                            // The JSONObject constructor runs outside parseConfig's catch, so a
                            // malformed stored string throws here.
                            parseConfig(JSONObject(cachedConfigString))
                        } else {
                            null // No cached config available
                        }
                    } else {
                        null
                    }
                }
            }
        } else {
            // Force fetch
            val jsonObject = remoteConfigModule.syncRemoteConfig()
            if (jsonObject != null) {
                parseConfig(jsonObject)?.let {
                    // Set the fetched config into session cache if the parse is successful
                    remoteConfigModule.coroutineContext = it
                    DebugLogger.logDebug(
                        "Built configuration JSON and stored into RCModule session cache. " +
                            "Config JSON: $it"
                    )
                    it
                } ?: parseConfig(jsonObject)
            } else {
                if (useCacheFallback) {
                    // Fallback: Try to read from session first
                    val cachedConfig = remoteConfigModule.coroutineContext
                    if (cachedConfig != null) {
                        DebugLogger.logDebug("Fetch from cache if the cold fetch failed.")
                        cachedConfig
                    } else {
                        // Fallback: Try to read from SharedPreferences if session config is not available
                        val cachedConfigString = sharedPreferences.getString("rc_data", null)
                        if (cachedConfigString != null) {
                            DebugLogger.logDebug("Fetch from sharedPreference if the cold fetch failed.")
                            parseConfig(JSONObject(cachedConfigString))
                        } else {
                            null // No cached config available
                        }
                    }
                } else {
                    null
                }
            }
        }
    }

    /**
     * Fetches the value for the given parameter name using the cached config if available,
     * otherwise fetches from the server.
     *
     * This is a suspend version, which can only be called from within a coroutine.
     *
     * @param paramName The name of the parameter to fetch.
     * @param forceFetch If true, bypasses the cache and fetches directly from the server.
     * @param useCacheFallback If true, returns the cached config if the API call fails.
     * @return The value of the parameter if available, otherwise null.
     */
    suspend fun fetchValue(
        paramName: String,
        forceFetch: Boolean,
        useCacheFallback: Boolean
    ): String? {
        // Returns null when no config could be fetched, cached, or parsed.
        val configJson = getConfigs(forceFetch, useCacheFallback) ?: return null
        DebugLogger.logDebug("Config JSON: $configJson")
        return getParamValue(configJson, paramName)
    }

    /**
     * Fetches the value for the given parameter name using the cached config if available,
     * otherwise fetches from the server.
     *
     * This is a callback version, which requires a callback to handle the result.
     *
     * @param paramName The name of the parameter to fetch.
     * @param onComplete The callback to handle the result, called with null if the parameter
     *   is not found or the fetch fails.
     * @param forceFetch If true, bypasses the cache and fetches directly from the server.
     * @param useCacheFallback If true, returns the cached config if the API call fails.
     */
    @JvmStatic
    fun fetchValue(
        paramName: String,
        onComplete: (String?) -> Unit,
        forceFetch: Boolean = false,
        useCacheFallback: Boolean = true
    ) {
        // Each call starts a new scope that is not tied to any lifecycle. The result is delivered
        // on mainDispatcher.
        CoroutineScope(defaultDispatcher).launch {
            val configJson = getConfigs(forceFetch, useCacheFallback)

            DebugLogger.logDebug("Config JSON: $configJson")
            if (configJson != null) {
                val result = getParamValue(configJson, paramName)
                withContext(mainDispatcher) { onComplete(result) }
            } else {
                DebugLogger.logDebug("Configuration data is unavailable.")
                withContext(mainDispatcher) { onComplete(null) }
            }
        }
    }

    private fun getParamValue(
        parsedConfig: Pair<HashMap<String, RemoteConfigParam>, HashMap<String, RemoteConfigCondition>>,
        paramName: String
    ): String? {
        // Returns null when the parameter is absent. Returns the default value when no condition
        // matches.
        parsedConfig.first[paramName.lowercase()]?.let { param ->
            param.values.forEach {
                // Condition ids not present in the conditions map are skipped.
                parsedConfig.second[it.key]?.let { condition ->
                    condition.parameters.forEach { criteria ->
                        try {
                            val criteriaFulFilled = when (criteria.key) {
                                "appversion" -> criteria.value.contains(AppticsModule.companion.getAppVersion())
                                "osversion" -> criteria.value.contains(AppticsModule.companion.getOsVersion())
                                "devicetype" -> criteria.value[0].equals(
                                    AppticsModule.companion.getDeviceType().getTypeName(),
                                    ignoreCase = true,
                                )
                                "countries" -> criteria.value.contains(AppticsModule.companion.getCountryCode())
                                else -> {
                                    // Keys other than the four built-ins match only when
                                    // criteriaLists holds a list for that key and the two lists
                                    // share an item. A key with no list never matches.
                                    val contains = (criteriaLists[criteria.key]?.let { userIDs ->
                                        criteria.value.hasCommonItem(userIDs)
                                    } ?: false)
                                    contains
                                }
                            }
                            if (criteriaFulFilled) {
                                DebugLogger.logDebug("Criteria Matched.")
                                return it.value // Match found, return the associated value
                            }
                        } catch (e: Exception) {
                            DebugLogger.logError(
                                "AppticsRemoteConfig: \n ${e.stackTraceToString()}"
                            )
                        }
                    }
                }
            }
            DebugLogger.logDebug("Returns default value.")
            return param.defaultValue
        }
        return null
    }

    /**
     * Returns false when either list is empty.
     */
    private fun List<String>.hasCommonItem(list: List<String>): Boolean {
        return list.any { this.contains(it) }
    }

    /**
     * Fills paramsMap in place and passes that same map back. If no config is available, the map
     * is returned unchanged. The callback runs on Dispatchers.Main, not mainDispatcher.
     */
    fun fetchValues(
        forceFetch: Boolean,
        useCacheFallback: Boolean,
        paramsMap: HashMap<String, String?>,
        onComplete: (HashMap<String, String?>) -> Unit
    ) {
        CoroutineScope(defaultDispatcher).launch {
            val configJson = getConfigs(forceFetch, useCacheFallback)

            if (configJson != null) {
                DebugLogger.logDebug("Config JSON: $configJson")
                // Only values of existing keys are replaced, so the map is not structurally
                // modified while iterating.
                paramsMap.forEach {
                    paramsMap[it.key] = getParamValue(configJson, it.key)
                }
                withContext(Dispatchers.Main) { onComplete(paramsMap) }
            } else {
                DebugLogger.logDebug("Configuration data is unavailable.")
                withContext(Dispatchers.Main) { onComplete(paramsMap) }
            }
        }
    }

    suspend fun fetchValues(
        forceFetch: Boolean,
        useCacheFallback: Boolean,
        paramsMap: HashMap<String, String?>,
    ):HashMap<String, String?> {
        // When no config is available, the input map is returned unchanged.
        val configJson = getConfigs(forceFetch, useCacheFallback) ?: return paramsMap
        DebugLogger.logDebug("Config JSON: $configJson")
        paramsMap.forEach {
            paramsMap[it.key] = getParamValue(configJson, it.key)
        }
        return paramsMap
    }
}
