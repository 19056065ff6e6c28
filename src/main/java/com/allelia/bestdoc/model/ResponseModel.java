/*
 * Wraps the reply envelope Gson parses from the server: a status flag, error message, error code,
 * message and a nested response object. The getters fetch single values from that object by key as
 * text, int, boolean, a typed object or a list. Every getter calls methods on the response object,
 * so it must be present.
 */
package com.allelia.bestdoc.model;

import com.allelia.bestdoc.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ResponseModel {

    @SerializedName("status")
    private Boolean status = false;

    @SerializedName("error_msg")
    private String errorMessage;

    @SerializedName("error_code")
    private int errorCode;

    @SerializedName("message")
    private String message;

    @SerializedName("response")
    private JsonObject response;

    public JsonObject getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Takes the element's JSON text and removes its first double quote, so "hello" becomes hello",
     * then passes the text to Utils.replaceLast. Only JsonSyntaxException is turned into an empty
     * string; a missing key throws from the null lookup instead.
     */
    public String getAsTrimmedString(String item) {
        try {
            String trimmedResponse = response.get(item).toString().replaceFirst("\"", "");
            return Utils.replaceLast(trimmedResponse, "\"", "");
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return "";
        }
    }

    public String getAsString(String item) {
        try {
            String trimmedResponse = response.get(item).toString().replaceFirst("\"", "");
            return Utils.replaceLast(trimmedResponse, "\"", "");
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns the raw JSON text, so a string value keeps its quotes. Because every exception is
     * caught, a missing key gives an empty string.
     */
    public String getAsNormalString(String item) {
        try {
            return response.get(item).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public boolean isEmpty() {
        return response.entrySet().size() == 0;
    }

    public boolean hasItem(String item) {
        return response.has(item);
    }

    /**
     * A string primitive is parsed as a number, so "12" gives 12.
     */
    public int getAsInt(String item) {
        return response.get(item).getAsInt();
    }

    public <T> T getAsObject(Class<T> type, final String key) {
        return new Gson().fromJson(getAsElement(key), type);
    }

    /**
     * A string primitive is parsed, so "true" gives true and any other text gives false.
     */
    public boolean getAsBoolean(String item) {
        return response.get(item).getAsBoolean();
    }

    public Boolean getStatus() {
        return status;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    private JsonElement getAsElement(final String key) {
        return response.get(key);
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * A missing key or a JSON null gives an empty list, while a type mismatch gives null, so
     * callers must handle both cases. The result is an ArrayList so it can grow.
     */
    public <T> List<T> getAsList(Class<T[]> type, final String key) {
        try {
            T[] items = new Gson().fromJson(getAsElement(key), type);
            if (items == null) {
                return new ArrayList<>();
            }
            return new ArrayList<>(Arrays.asList(items));
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }
}
