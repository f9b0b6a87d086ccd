/*
 * Builds a JSON body holding the session id from the provider and each image as Base64 text in the
 * "Images" array. It posts the body to the given URL through RttiExtractor.send, so KTA and RTTI
 * share one HTTP client and one error rule: a 200 answer's body is returned, and any other answer
 * is turned by the deserializer into the exception thrown.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.kta;

import android.util.Base64;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk._internal.IImageToByteArray;
import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;
import com.cyvaren.mobile.sdk._internal.extraction.IExtractionServer;
import com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.RttiExtractor;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The KTA extraction server: the images go Base64-encoded in a JSON body, in the session the
 * session provider gives.
 */
public class KtaExtractor implements IExtractionServer {
    /** The setting (a system property) with the KTA server's URL. */
    public static final String URL_PROPERTY = "cyvaren.kta.url";

    private final IKtaSessionIdProviderFactory sessionIdProvider;
    private final IImageToByteArray imageToByte;

    public KtaExtractor(IKtaSessionIdProviderFactory sessionIdProvider, IImageToByteArray imageToByte) {
        this.sessionIdProvider = sessionIdProvider;
        this.imageToByte = imageToByte;
    }

    @Override
    public String extract(String url, List<Image> images, IExceptionResponseDeserializer errors) throws Exception {
        JsonObject body = new JsonObject();
        // The session id is asked for anew on each extraction rather than kept, so a provider that
        // switches session is followed.
        body.addProperty("SessionId", sessionIdProvider.getSessionId());
        JsonArray documents = new JsonArray();
        for (Image image : images) {
            // NO_WRAP keeps each image's text on one line, with no line breaks inside the JSON
            // string; the array keeps the list's order.
            documents.add(Base64.encodeToString(imageToByte.toByteArray(image), Base64.NO_WRAP));
        }
        body.add("Images", documents);
        RequestBody json = RequestBody.create(body.toString(), MediaType.get("application/json"));
        return RttiExtractor.send(new Request.Builder().url(url).post(json).build(), errors);
    }
}
