package nl.cylator.data.updatecheck

import nl.cylator.data.entities.shouldupdateapp.ShouldUpdateAppBody
import nl.cylator.data.entities.shouldupdateapp.UpdatePriorityResponse
import retrofit2.http.Body
import retrofit2.http.POST

/** The app's update-priority API: whether this app version should be updated. */
interface UpdateApi {
    @POST("shouldUpdateApp")
    suspend fun shouldUpdateApp(@Body body: ShouldUpdateAppBody): UpdatePriorityResponse
}
