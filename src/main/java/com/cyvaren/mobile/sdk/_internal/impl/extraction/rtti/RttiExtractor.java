package com.cyvaren.mobile.sdk._internal.impl.extraction.rtti;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk._internal.IImageToByteArray;
import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;
import com.cyvaren.mobile.sdk._internal.extraction.IExtractionServer;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The RTTI extraction server: the images go as JPEG parts image1, image2... of a multipart form,
 * with the string parts the document type adds.
 */
public class RttiExtractor implements IExtractionServer {
    /** The setting (a system property) with the RTTI server's URL. */
    public static final String URL_PROPERTY = "cyvaren.rtti.url";

    private static final OkHttpClient client = new OkHttpClient();

    private final IImageToByteArray imageToByte;

    public RttiExtractor(IImageToByteArray imageToByte) {
        this.imageToByte = imageToByte;
    }

    /** Adds what the document type needs to the request; nothing here. */
    public void updateRttiRequest(RttiRequest rttiRequest) {
    }

    @Override
    public String extract(String url, List<Image> images, IExceptionResponseDeserializer errors) throws Exception {
        RttiRequest request = new RttiRequest();
        for (int i = 0; i < images.size(); i++) {
            String name = "image" + (i + 1);
            request.body.addFormDataPart(name, name + ".jpg", RequestBody.create(imageToByte.toByteArray(images.get(i)), MediaType.get("image/jpeg")));
        }
        updateRttiRequest(request);
        return send(new Request.Builder().url(url).post(request.body.build()).build(), errors);
    }

    /** The body of a 200 answer; any other answer is thrown as the error it holds. */
    public static String send(Request request, IExceptionResponseDeserializer errors) throws Exception {
        try (Response response = client.newCall(request).execute()) {
            String body = response.body().string();
            if (response.code() != 200) {
                throw errors.deserialize(body);
            }
            return body;
        }
    }

    /** The form sent to the server. */
    public static class RttiRequest {
        final MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);

        public void addStringPart(String name, String value) {
            body.addFormDataPart(name, value);
        }
    }
}
