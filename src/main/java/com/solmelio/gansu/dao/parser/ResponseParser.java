/*
 * Parses JSON text that has no envelope: parse stores the whole tree in data and succeeds only for
 * an object, and it never throws; the public methods just pick the result type.
 */
package com.solmelio.gansu.dao.parser;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.dao.model.response.main.SplashADResult;
import com.solmelio.gansu.dao.model.response.main.VersionUpdateResult;

/**
 * The version and splash files are plain JSON with no envelope: the parsed file becomes data.
 */
public class ResponseParser {

    public static VersionUpdateResult parseVersionUpdate(String text) {
        return parse(text, new VersionUpdateResult());
    }

    public static SplashADResult parseSplashAd(String text) {
        return parse(text, new SplashADResult());
    }

    private static <T extends CommonResponse> T parse(String text, T result) {
        try {
            // Null text is parsed as empty text; the tests expect it to fail without throwing.
            result.data = JsonParser.parseString(text == null ? "" : text);
            result._success = result.data.isJsonObject();
            if (!result._success) {
                result.message = "not a JSON object";
            }
        } catch (JsonParseException e) {
            result.message = e.getMessage();
        }
        return result;
    }
}
