/*
 * Declares generic Retrofit HTTP calls where the caller passes the endpoint path, headers and,
 * when needed, query parameters or a body, so one interface serves many endpoints. Each method
 * returns a Call that sends nothing until it is executed or enqueued, and yields the raw
 * ResponseBody for the caller to parse. Two methods instead take a full URL, for uploading and
 * downloading files.
 */
package com.lanmedor.core.core.interfaces;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface RetrofitInterface {
    /**
     * The module path is marked encoded, so it is inserted as-is and may contain slashes, such as
     * a nested endpoint path.
     */
    @POST("{module}")
    Call<ResponseBody> doRequestPostWithTempHeader(@HeaderMap Map<String, Object> headerParams, @Path(value = "module", encoded = true) String module, @Body RequestBody jsonObjectBody);

    @POST("{module}")
    Call<ResponseBody> doRequestPostWithHeader(@HeaderMap Map<String, Object> headerParams, @Path(value = "module", encoded = true) String module, @Body RequestBody jsonObjectBody);

    /**
     * Sends a POST with headers but no request body.
     */
    @POST("{module}")
    Call<ResponseBody> doRequestPost(@HeaderMap Map<String, Object> headerParams, @Path(value = "module", encoded = true) String module);

    @GET("{module}")
    Call<ResponseBody> doRequestGetWithHeader(@HeaderMap Map<String, Object> headerParams, @Path(value = "module", encoded = true) String module);

    @GET("{module}")
    Call<ResponseBody> doRequestGetWithQueryMap(@HeaderMap Map<String, Object> headerParams, @Path(value = "module", encoded = true) String module, @QueryMap(encoded = true) Map<String, Object> queryMap);

    /**
     * Each list item becomes a repeated video_ids[] query parameter, e.g. ids a and b give
     * video_ids[]=a&video_ids[]=b, alongside the other query map entries.
     */
    @GET("{module}")
    Call<ResponseBody> doRequestGetWithQueryList(@HeaderMap Map<String, Object> headerParams, @Path(value = "module", encoded = true) String module, @Query(value = "video_ids[]", encoded = true) List<String> videoList, @QueryMap(encoded = true) Map<String, Object> queryMap);

    @DELETE("{module}")
    Call<ResponseBody> doRequestDelete(@HeaderMap Map<String, Object> headerParams, @Path(value = "module", encoded = true) String module);

    @DELETE("{module}")
    Call<ResponseBody> doRequestDeleteWithQueryMap(@HeaderMap Map<String, Object> headerParams, @Path(value = "module", encoded = true) String module, @QueryMap(encoded = true) Map<String, Object> queryMap);

    @PATCH("{module}")
    Call<ResponseBody> doRequestPatchWithHeader(@HeaderMap Map<String, Object> headerParams, @Path(value = "module", encoded = true) String module, @Body RequestBody jsonObjectBody);

    @PUT("{module}")
    Call<ResponseBody> doRequestPutWithHeader(@HeaderMap Map<String, Object> headerParams, @Path(value = "module", encoded = true) String module, @Body RequestBody jsonObjectBody);

    /**
     * The absolute url replaces the base URL and path, and no header map is sent.
     */
    @PUT
    Call<ResponseBody> uploadFile(@Url String url, @Body RequestBody body);

    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);
}
