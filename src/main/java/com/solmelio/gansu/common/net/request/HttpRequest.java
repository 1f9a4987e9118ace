/*
 * Sends one HTTP call through a shared OkHttp client and hands back the body as text, as a
 * Gson-parsed CommonResponse subtype or as a file on disk. All three go through call, which picks
 * form, multipart or query encoding by RequestMethod and throws on any status outside 200-299.
 * Each one catches IOException and runtime errors and passes them to fail, so callers get null, an
 * unsuccessful result or -1, never an exception.
 */
package com.solmelio.gansu.common.net.request;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.net.progress.ProgressManager;
import com.solmelio.gansu.common.net.request.param.RequestMethod;
import com.solmelio.gansu.common.net.request.param.RequestParam;
import com.solmelio.gansu.common.utils.LogUtils;
import com.solmelio.gansu.dao.config.ConfigManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A request to url, absolute or under the base URL; failures are told to the callback, if any.
 */
public class HttpRequest {
    /**
     * Shared by all instances, so the connections and threads of the one OkHttp client are reused
     * across requests.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();

    private final String url;
    private final RequestCallback callback;

    public HttpRequest(String url, RequestCallback callback) {
        // Joined by plain concatenation, e.g. "json/a.json" becomes the base followed by that
        // text; a later setBaseUrl leaves this request as it is.
        this.url = url.startsWith("http://") || url.startsWith("https://") ? url
                : ConfigManager.getInstance().getConfig().getBaseUrl() + url;
        this.callback = callback;
    }

    public RequestParam createParam(String name, Object value) {
        return new RequestParam(name, value);
    }

    /** The body text of url + path, or null when the request fails. */
    public String requestString(String path, RequestMethod method) {
        // No fields are sent, so GET and DOWNLOAD carry no query and POST sends an empty form.
        try (Response response = call(path, method, null)) {
            return response.body().string();
        } catch (IOException | RuntimeException e) {
            fail(e);
            return null;
        }
    }

    /** The answer parsed onto type, or one with _success false and the reason when it fails. */
    public <T extends CommonResponse> T request(Class<T> type, RequestMethod method, Map<String, String> map, RequestParam... files) {
        try (Response response = call("", method, map, files)) {
            T result = GSON.fromJson(response.body().string(), type);
            // Gson yields null for an empty body; throwing here sends that case down the same
            // failure path.
            if (result == null) {
                throw new JsonParseException("empty body");
            }
            return result;
        } catch (IOException | RuntimeException e) {
            // Parsing "{}" gives a fresh instance with _success false, so callers always get a
            // non-null result with the reason in message.
            T result = GSON.fromJson("{}", type);
            result.message = fail(e);
            return result;
        }
    }

    /** Downloads into the param "file", reporting to the param "callback"; 0 on success. */
    public int execute(String path, RequestMethod method, RequestParam... params) {
        File file = null;
        // A no-op default; a "callback" param whose value is null keeps it.
        ProgressManager.DownloadProgress.Listener listener = (read, total, done) -> { };
        for (RequestParam param : params) {
            if ("file".equals(param.getName())) {
                file = (File) param.getValue();
            } else if ("callback".equals(param.getName()) && param.getValue() != null) {
                listener = (ProgressManager.DownloadProgress.Listener) param.getValue();
            }
        }
        try (Response response = call(path, method, null);
             InputStream in = response.body().byteStream();
             OutputStream out = new FileOutputStream(file)) {
            // This is -1 when the length is unknown and is passed on as is; e.g. a 3-byte body of
            // known length ends with (3, 3, true).
            long total = response.body().contentLength();
            long read = 0;
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                read += n;
                listener.onProgress(read, total, false);
            }
            listener.onProgress(read, total, true);
            return 0;
        } catch (IOException | RuntimeException e) {
            // Removes a partly written file, so a failed download leaves nothing behind.
            if (file != null) {
                file.delete();
            }
            fail(e);
            return -1;
        }
    }

    /**
     * Throws IOException on network errors and on a non-2xx status; a malformed url plus path
     * makes HttpUrl.get throw IllegalArgumentException, which the callers catch as
     * RuntimeException.
     */
    private Response call(String path, RequestMethod method, Map<String, String> map, RequestParam... files) throws IOException {
        HttpUrl.Builder target = HttpUrl.get(url + path).newBuilder();
        Map<String, String> fields = map == null ? Map.of() : map;
        Request.Builder request = new Request.Builder();
        if (method == RequestMethod.POST) {
            FormBody.Builder form = new FormBody.Builder();
            fields.forEach(form::add);
            request.post(form.build());
        } else if (method == RequestMethod.POSTFILE) {
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
            fields.forEach(body::addFormDataPart);
            for (RequestParam file : files) {
                // Only File values become parts, named after the param, with the file's own name
                // as filename; other values are skipped.
                if (file.getValue() instanceof File value) {
                    body.addFormDataPart(file.getName(), value.getName(), RequestBody.create(value, null));
                }
            }
            request.post(body.build());
        } else {
            // GET and DOWNLOAD land here and go out as GET, the builder's default; e.g. device=d1
            // gives ?device=d1.
            fields.forEach(target::addQueryParameter);
        }
        Response response = CLIENT.newCall(request.url(target.build()).build()).execute();
        if (!response.isSuccessful()) {
            // Closed here because the caller never receives this response; code and message stay
            // readable after close.
            response.close();
            throw new IOException("HTTP " + response.code() + " " + response.message());
        }
        return response;
    }

    private String fail(Exception e) {
        // The exception's class and message; the same text reaches the log, the callback and,
        // through request, the result.
        String reason = e.toString();
        LogUtils.log("HttpRequest " + url + " failed: " + reason);
        if (callback != null) {
            callback.onFailure(url, reason);
        }
        return reason;
    }
}
