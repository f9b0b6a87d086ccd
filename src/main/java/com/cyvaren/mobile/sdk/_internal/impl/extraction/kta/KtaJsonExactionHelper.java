/*
 * Reads KTA's answer JSON: getFields turns each element of the "Fields" array into a DataField of
 * its Name and Value, in array order, and getErrorMessage reads the top-level Message.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.kta;

import com.cyvaren.mobile.sdk._internal.extraction.IJsonExactionHelper;
import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/** KTA's JSON: {"Fields":[{"Name":..,"Value":..}]}, and {"Message":..} for an error. */
public class KtaJsonExactionHelper implements IJsonExactionHelper {
    @Override
    public List<DataField> getFields(String json) {
        List<DataField> fields = new ArrayList<>();
        // A missing Fields array, a missing Name or Value, or a JSON null in them throws, instead
        // of giving an empty or partial list.
        for (JsonElement field : JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("Fields")) {
            JsonObject object = field.getAsJsonObject();
            fields.add(new DataField(object.get("Name").getAsString(), object.get("Value").getAsString()));
        }
        return fields;
    }

    @Override
    public String getErrorMessage(String json) {
        return JsonParser.parseString(json).getAsJsonObject().get("Message").getAsString();
    }
}
