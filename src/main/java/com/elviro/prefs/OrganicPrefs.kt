/*
 * Holds a config Result in memory and reads and writes a few values through BasePrefs.
 * Construction reads the stored string, decodes it with ConfigCodec and parses it into Result with
 * Gson. setStoredJson only writes the string, so loadConfig must run again for the in-memory
 * config to reflect it. getInstance creates one instance lazily, bound to the application context.
 */
package com.elviro.prefs

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.elviro.config.ConfigCodec
import com.elviro.model.Result
import java.nio.charset.StandardCharsets

class OrganicPrefs : BasePrefs {
    private var config: Result = Result()

    private val organicKey: String = "is_orgnic"
    private val lastPullTimeKey: String = "last_pull_time"

    override val channel: String
        get() = "ac"


    constructor(context: Context) : super(context) {
        loadConfig()
    }

    /**
     * An empty or null string keeps the default Result. Decode or Gson parse errors propagate to
     * the caller, including the constructor.
     */
    fun loadConfig() {
        val json: String? = storedJson
        if (!TextUtils.isEmpty(json)) {
            config = Gson().fromJson(
                ConfigCodec.decode(
                    json!!.toByteArray(StandardCharsets.UTF_8)
                ), Result::class.java
            )
        }
    }

    fun setConfig(result: Result?) {
        if (result != null) {
            config = result
        }
    }

    val organicFlag: String?
        get() = getPref(organicKey, "")

    val storedJson: String?
        get() = getPref("xxxxxxc", "")

    fun setStoredJson(str: String?) {
        putPref("xxxxxxc", str)
    }

    var lastPullTime: Long
        get() = getPref(lastPullTimeKey, 0)
        set(time) {
            putPref(lastPullTimeKey, time)
        }

    companion object {
        private var inst: OrganicPrefs? = null

        fun getInstance(context: Context): OrganicPrefs {
            if (inst == null) {
                inst = OrganicPrefs(context.applicationContext)
            }
            return inst!!
        }
    }
}
