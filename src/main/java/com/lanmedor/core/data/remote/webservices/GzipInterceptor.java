/*
 * Requests gzip for most URLs and, when the server answers with gzip, swaps in a decompressed
 * body. The request is rebuilt with the extra header and sent down the chain. The response is
 * rebuilt only if its Content-Encoding is exactly "gzip" and a body exists.
 */
package com.lanmedor.core.data.remote.webservices;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.GzipSource;
import okio.Okio;

public class GzipInterceptor implements Interceptor {

    @NonNull
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder newRequestB = chain.request().newBuilder();
        // Binary and already compressed files are requested without gzip
        boolean needAccept = !chain.request().url().toString().toLowerCase()
                .matches(".*\\.(ttf|otf|woff2?|png|jpe?g|gif|webp|ico|svg|mp[34]|webm|ogg|wav|pdf|zip|rar|7z|apk|exe|dmg)$");
        if (needAccept) {
            newRequestB.addHeader("Accept-Encoding", "gzip");
        }
        Response response = chain.proceed(newRequestB.build());
        // The comparison is case-sensitive, so a value such as "GZIP" leaves the body as received.
        boolean gzipEnabled = response.header("Content-Encoding") != null && response.header("Content-Encoding").equals("gzip");

        if (gzipEnabled) {
            if (response.body() != null) {
                // The whole decompressed body is read into memory as raw bytes before the response
                // is rebuilt.
                byte[] decompressed = Okio.buffer(new GzipSource(response.body().source())).readByteArray();
                ResponseBody body = ResponseBody.create(response.body().contentType(), decompressed);
                // Both headers described the compressed bytes, so they are removed once the body
                // holds the decoded data.
                Headers strippedHeaders = response.headers().newBuilder()
                        .removeAll("Content-Encoding")
                        .removeAll("Content-Length")
                        .build();
                response = response.newBuilder()
                        .headers(strippedHeaders)
                        .body(body)
                        .message(response.message())
                        .build();
            }
        }

        return response;
    }

}
