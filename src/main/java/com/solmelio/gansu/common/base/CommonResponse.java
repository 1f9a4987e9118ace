/*
 * Base class of every parsed answer: Gson fills these public fields by key name, so a body without
 * "_success" leaves it false.
 */
package com.solmelio.gansu.common.base;

import com.google.gson.JsonElement;

/**
 * Envelope of the API's answers: {"_success": true, "message": "...", "data": ...}.
 */
public class CommonResponse {
    public boolean _success;
    public String message;
    /** The payload as the server sent it. */
    public JsonElement data;

    public void set_success(boolean success) {
        this._success = success;
    }
}
