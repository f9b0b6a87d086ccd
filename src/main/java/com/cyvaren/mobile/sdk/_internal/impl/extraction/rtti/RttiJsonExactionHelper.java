/*
 * Reads RTTI's answer JSON: getFields turns each element of the "fields" array into a DataField of
 * its name and text, in array order, and getErrorMessage reads the top-level message.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.rtti;

import com.cyvaren.mobile.sdk._internal.extraction.IJsonExactionHelper;
import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/** RTTI's JSON: {"fields":[{"name":..,"text":..}]}, and {"message":..} for an error. */
public class RttiJsonExactionHelper implements IJsonExactionHelper {
    @Override
    public List<DataField> getFields(String json) {
        List<DataField> fields = new ArrayList<>();
        for (JsonElement field : JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("fields")) {
            JsonObject object = field.getAsJsonObject();
            // The value comes from the "text" key; a missing name or text, or a JSON null there,
            // throws instead of being skipped.
            fields.add(new DataField(object.get("name").getAsString(), object.get("text").getAsString()));
        }
        return fields;
    }

    @Override
    public String getErrorMessage(String json) {
        return JsonParser.parseString(json).getAsJsonObject().get("message").getAsString();
    }
}
