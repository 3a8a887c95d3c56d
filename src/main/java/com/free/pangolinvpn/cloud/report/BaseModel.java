package com.free.pangolinvpn.cloud.report;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

public class BaseModel {

    /**
     * Sets plain GSON instance to use all @SerializedName
     */
    private static final Gson plainGson;

    /**
     * Sets expose GSON instance to use @Expose options on fields
     * in order to filter what fields will be skipped
     */
    private static final Gson exposeGson;
    /**
     * Sets a JsonParser instance
     */
    private static final JsonParser jsonParser;

    static {
        // set plain builder for plain GSON instance
        GsonBuilder plainBuilder = new GsonBuilder();
        plainGson = plainBuilder.create();

        // set expose builder for expose GSON instance
        GsonBuilder exposeBuilder = new GsonBuilder();
        // This instance reads and writes only fields marked @Expose.
        exposeBuilder.excludeFieldsWithoutExposeAnnotation();
        exposeGson = exposeBuilder.create();

        // init json parser
        jsonParser = new JsonParser();
    }

    /**
     * Use plain GSON instance to export json
     *
     * @return string json
     */
    public String toJson() {
        return plainGson.toJson(this);
    }
}
