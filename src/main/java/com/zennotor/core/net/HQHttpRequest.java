/*
 * A subclass gives the path, the parameters and the method, and execute joins them with the
 * helper's host and headers on the calling thread. send then runs the HTTP exchange on a shared
 * thread pool, and the body is parsed there. The outcome is posted to the main looper, where
 * complete lets the helper intercept the answer before the listener sees it. Each execute builds
 * fresh parameter, header and URL values.
 */
package com.zennotor.core.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One HTTP call to the app's server: host from the helper, path and parameters from the subclass,
 * GET query or POST form (multipart when a parameter is a file), the answer parsed with Gson into
 * the result class. The listener is called on the main thread: onTaskStart, then onTaskComplete
 * with the result, or null and the exception; a refused answer (status not 0) with a message comes
 * with an HQException that holds it.
 */
public abstract class HQHttpRequest<T extends HttpResult> {

    /**
     * Shared by every request; execute, setHeader, getTimeOutMS and complete all dereference it,
     * so it must be set before the first execute.
     */
    public static HQHttpRequestHelper hqHttpRequestHelper;

    /**
     * Cached pool: each request takes an idle thread or gets a new one, so concurrent requests do
     * not wait for one another.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Gson GSON = new Gson();

    private final Context context;
    private final Class<T> resultClass;
    /**
     * Not final: complete reads it when the answer arrives, so a listener set after execute but
     * before delivery still gets the result.
     */
    private TaskListener<T> taskListener;

    public HQHttpRequest(Context context, TaskListener<T> taskListener, Class<T> resultClass) {
        this.context = context;
        this.taskListener = taskListener;
        this.resultClass = resultClass;
    }

    protected abstract String getPath();

    protected abstract void addParam(List<AbNameValuePair> params);

    /**
     * Returning false makes send post the parameters as a form or multipart body instead of a
     * query string.
     */
    protected boolean isGetMethod() {
        return true;
    }

    /**
     * By default the helper fills the headers for this path; entries left null are not sent.
     */
    protected void setHeader(Map<String, String> header) {
        hqHttpRequestHelper.setHeader(header, getPath());
    }

    protected int getTimeOutMS() {
        return hqHttpRequestHelper.getTimeOut();
    }

    public void setTaskListener(TaskListener<T> taskListener) {
        this.taskListener = taskListener;
    }

    public void execute() {
        execute(true);
    }

    /**
     * @param intercept false leaves the helper's interception of answers (an expired login) out
     */
    public void execute(final boolean intercept) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        final List<AbNameValuePair> params = new ArrayList<>();
        final Map<String, String> header = new HashMap<>();
        final String url = hqHttpRequestHelper.getHost(context) + getPath();
        addParam(params);
        setHeader(header);
        if (taskListener != null) {
            taskListener.onTaskStart(taskListener);
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                T result = null;
                Exception exception = null;
                try {
                    // Any failure here (network, a status other than 200, malformed JSON) ends as
                    // the exception with a null result.
                    result = GSON.fromJson(send(url, header, params), resultClass);
                } catch (Exception e) {
                    exception = e;
                }
                final T finalResult = result;
                final Exception finalException = exception;
                // Delivery goes through the main looper for failures too, so listeners never run
                // on the worker thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        complete(finalResult, finalException, intercept);
                    }
                });
            }
        });
    }

    private void complete(T result, Exception e, boolean intercept) {
        // An intercepted answer ends with onCancel only, and onTaskComplete is not called; with
        // intercept false this check is skipped.
        if (intercept && result != null && hqHttpRequestHelper.isInterceptionCode(result, context)) {
            if (taskListener != null) {
                taskListener.onCancel();
            }
            return;
        }
        // A refusal without a message arrives with a result and a null e, because a parsed answer
        // means no exception was caught, so listeners must check result.isSuccess themselves.
        if (result != null && !result.isSuccess() && !TextUtils.isEmpty(result.getMessage())) {
            e = new HQException(result.getMessage());
        }
        if (taskListener != null) {
            taskListener.onTaskComplete(taskListener, result, e);
        }
    }

    private String send(String url, Map<String, String> header, List<AbNameValuePair> params) throws IOException {
        boolean multipart = false;
        StringBuilder query = new StringBuilder();
        // One pass URL-encodes every text pair as name=value joined by '&' and notes whether any
        // pair carries a file; for example, a=1 and b="x y" give a=1&b=x+y.
        for (AbNameValuePair pair : params) {
            if (pair.getFile() != null) {
                multipart = true;
            } else if (pair.getValue() != null) {
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(pair.getValue(), "UTF-8"));
            }
        }
        boolean get = isGetMethod();
        // A GET appends the query after '?' only when the query is not empty, so a GET without
        // parameters uses the bare URL.
        HttpURLConnection connection = (HttpURLConnection) new URL(get && query.length() > 0
                ? url + "?" + query : url).openConnection();
        connection.setConnectTimeout(getTimeOutMS());
        connection.setReadTimeout(getTimeOutMS());
        for (Map.Entry<String, String> entry : header.entrySet()) {
            if (entry.getValue() != null) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
        if (!get) {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // The flag set in the first pass picks the body: any file makes every pair a multipart
            // part, and otherwise the encoded query becomes the form body.
            if (multipart) {
                writeMultipart(connection, params);
            } else {
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(query.toString().getBytes("UTF-8"));
                }
            }
        }
        // Only 200 counts; any other status, other 2xx codes included, becomes an IOException
        // naming the code and the URL.
        int code = connection.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + code + " " + url);
        }
        // The whole body is read into memory and decoded as UTF-8 before parsing, and disconnect
        // runs whether reading succeeds or not.
        try (InputStream in = connection.getInputStream()) {
            return new String(readAll(in), "UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    private static void writeMultipart(HttpURLConnection connection, List<AbNameValuePair> params) throws IOException {
        // The boundary is built from the current time, and the same string must appear in the
        // Content-Type header and around every part.
        String boundary = "----HQBoundary" + System.currentTimeMillis();
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (DataOutputStream out = new DataOutputStream(connection.getOutputStream())) {
            for (AbNameValuePair pair : params) {
                // Each part is the boundary line, its headers, a blank line, the content and a
                // closing CRLF; a text pair with a null value goes out as an empty field.
                out.write(("--" + boundary + "\r\n").getBytes("UTF-8"));
                if (pair.getFile() != null) {
                    out.write(("Content-Disposition: form-data; name=\"" + pair.getName() + "\"; filename=\""
                            + pair.getFile().getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                            .getBytes("UTF-8"));
                    // The file is read into memory whole before it is written.
                    try (InputStream in = new FileInputStream(pair.getFile())) {
                        out.write(readAll(in));
                    }
                } else {
                    out.write(("Content-Disposition: form-data; name=\"" + pair.getName() + "\"\r\n\r\n"
                            + (pair.getValue() == null ? "" : pair.getValue())).getBytes("UTF-8"));
                }
                out.write("\r\n".getBytes("UTF-8"));
            }
            out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        }
    }

    /**
     * Copies the stream in 8192-byte chunks until read returns -1 and returns all the bytes; the
     * caller closes the stream.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int read;
        while ((read = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, read);
        }
        return buffer.toByteArray();
    }
}
