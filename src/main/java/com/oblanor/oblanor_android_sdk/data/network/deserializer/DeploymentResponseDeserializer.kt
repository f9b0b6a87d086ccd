/*
 * Rewrites the "deployment" array of a response so Gson can bind it to DeploymentModel. Each
 * element has a JSON-null "clock" or "date" dropped, and its "session" dropped unless it reads as
 * an int. The rebuilt array replaces the original under the same key, and a new Gson parses the
 * whole object.
 */
package com.oblanor.oblanor_android_sdk.data.network.deserializer

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.oblanor.oblanor_android_sdk.data.models.deployment.responses.DeploymentModel
import java.lang.reflect.Type

class DeploymentResponseDeserializer: JsonDeserializer<DeploymentModel> {

    override fun deserialize(
        json: JsonElement?,
        type: Type?,
        context: JsonDeserializationContext?
    ): DeploymentModel {
        // A null element fails here with a NullPointerException rather than returning an empty
        // model.
        val jsonObject = json?.asJsonObject ?: throw NullPointerException("Empty json response.")
        // Replace clock and date values in deployment object
        val deploymentJsonArray = json.asJsonObject["deployment"].asJsonArray
        jsonObject.remove("deployment")
        jsonObject.add("deployment", modifiedDeploymentObject(deploymentJsonArray))
        // A plain Gson() has none of this SDK's adapters registered, so DeploymentModel is bound
        // by reflection and this deserializer is not entered again.
        return Gson().fromJson(jsonObject, DeploymentModel::class.java)
    }

    private fun modifiedDeploymentObject(deploymentJsonArray: JsonArray): JsonArray {
        val modifiedDeploymentArray = JsonArray()
        deploymentJsonArray.forEach { element: JsonElement ->
            val deploymentObject = element.asJsonObject
            // A missing "clock" or "date" key is left missing. A JSON null is dropped, so Gson
            // leaves the field as constructed instead of assigning null.
            if(deploymentObject["clock"]?.isJsonNull == true) {
                deploymentObject.remove("clock")
            }
            if(deploymentObject["date"]?.isJsonNull == true) {
                deploymentObject.remove("date")
            }
            var session: Int? = null
            try {
                // A missing key, a JSON null or a non-numeric string all throw, which leaves
                // session null. For example, "session": "7" reads as 7 and is kept as written,
                // while "session": "abc" is removed.
                session = deploymentObject["session"].asInt
            } catch (_: Exception) {

            }

            if(session == null) {
                deploymentObject.remove("session")
            }

            // The element objects are mutated in place, so the incoming array's objects change as
            // well.
            modifiedDeploymentArray.add(deploymentObject)
        }
        return modifiedDeploymentArray
    }
}
