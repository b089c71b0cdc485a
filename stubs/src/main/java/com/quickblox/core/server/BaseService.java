// Stands in for the QuickBlox SDK's BaseService: the session token and the REST calls to api.quickblox.com.
package com.quickblox.core.server;

import android.os.Handler;
import android.os.Looper;

import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.BaseServiceException;
import com.quickblox.core.exception.QBResponseException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BaseService {
    private static final String API_URL = "https://api.quickblox.com";
    private static final BaseService sInstance = new BaseService();
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();
    private String mToken;
    private Date mTokenDate;

    public static BaseService getBaseService() {
        return sInstance;
    }

    public synchronized void setToken(String token) {
        mToken = token;
        mTokenDate = new Date();
    }

    public synchronized String getToken() {
        return mToken;
    }

    // the date the token was obtained; the app counts its two hours from it
    public synchronized Date getTokenExpirationDate() throws BaseServiceException {
        if (mToken == null) {
            throw new BaseServiceException("No session");
        }
        return mTokenDate;
    }

    // one JSON request; path starts with '/'
    public static JSONObject request(String method, String path, JSONObject body) throws QBResponseException {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(API_URL + path).openConnection();
            connection.setRequestMethod(method);
            connection.setRequestProperty("Content-Type", "application/json");
            String token = sInstance.getToken();
            if (token != null) {
                connection.setRequestProperty("QB-Token", token);
            }
            if (body != null) {
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(body.toString().getBytes("UTF-8"));
                out.close();
            }
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    data.write(buffer, 0, n);
                }
                in.close();
            }
            String text = data.toString("UTF-8");
            if (code >= 400) {
                throw new QBResponseException(code + " " + text);
            }
            return new JSONObject(text.isEmpty() ? "{}" : text);
        } catch (IOException | JSONException e) {
            throw new QBResponseException(e.toString());
        }
    }

    // runs the call off the main thread and answers on the main looper
    public static <T> void performAsync(final Callable<T> call, final QBEntityCallback<T> callback) {
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                T result = null;
                QBResponseException error = null;
                try {
                    result = call.call();
                } catch (QBResponseException e) {
                    error = e;
                } catch (Exception e) {
                    error = new QBResponseException(e.toString());
                }
                final T finalResult = result;
                final QBResponseException finalError = error;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (finalError != null) {
                            callback.onError(finalError);
                        } else {
                            // This Bundle is always empty here, while the SDK fills it for list
                            // requests, for example with the total entry count.
                            callback.onSuccess(finalResult, new android.os.Bundle());
                        }
                    }
                });
            }
        });
    }
}
