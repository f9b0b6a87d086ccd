/*
 * Makes sure a form for a project code is stored in the local database and reports the outcome as
 * a GetFormDataEvent. invoke first reads the local copy. It calls the network when there is no
 * local copy, when refreshForm is true, or when the stored timestamp is older than the refresh
 * interval. Every network path maps FormResponseEvent the same way: FormExists is converted and
 * inserted, while FormDoesNotExist and Error are passed through, and only FormExists writes to the
 * database.
 */
package com.oblanor.oblanor_android_sdk.domain.usecases.getdata

import com.oblanor.oblanor_android_sdk.core.ex.isOlderThanRefreshInterval
import com.oblanor.oblanor_android_sdk.core.ex.logging
import com.oblanor.oblanor_android_sdk.data.localdb.model.toDomain
import com.oblanor.oblanor_android_sdk.data.localdb.services.LocalDatabaseService
import com.oblanor.oblanor_android_sdk.data.models.deployment.responses.toEntity
import com.oblanor.oblanor_android_sdk.data.network.deserializer.FormResponseEvent
import com.oblanor.oblanor_android_sdk.data.network.services.DeploymentDataService
import com.oblanor.oblanor_android_sdk.domain.events.GetFormDataEvent

/**
 * Each instance builds its own network and database services, so creating a GetAndSaveFormData
 * also creates both of them.
 */
class GetAndSaveFormData {
    // Network service
    private val dataService = DeploymentDataService()
    // Local database service
    private val dao = LocalDatabaseService()

    /**
     * It is suspend because both the database read and the network fetch are called from it.
     * projectCode is the local lookup key and is also sent as surveyKey, with deploymentId sent as
     * domain.
     */
    suspend operator fun invoke(projectCode: String, deploymentId: String, refreshForm: Boolean): GetFormDataEvent {
        logging("GetAndSaveFormData.kt", "Into form CRUD logic...")

        // Try first to get the form from the local database
        val localFormEntity = dao.getForm(projectCode)

        // Evaluate whether the returned data from the local database is null or does contain data
        if (localFormEntity != null) {
            logging("GetAndSaveFormData.kt", "Form does exists in local database...")

            // The domain model is only read for dateTimeFormAdded, which decides the age check
            // when no refresh is forced.
            val formModel = localFormEntity.toDomain()

            if (refreshForm) {
                logging("GetAndSaveFormData.kt", "Refreshed triggered, fetching form...")

                // A forced refresh fetches the form no matter how recent the local copy is.
                return when (val responseData = dataService.getForm(surveyKey = projectCode, domain = deploymentId)) {
                    is FormResponseEvent.FormExists -> {
                        logging("GetAndSaveFormData.kt", "Form fetched correctly.")

                        val formEntity = responseData.formModel.toEntity()

                        logging("GetAndSaveFormData.kt", "Inserting form into local database...")
                        // The insert happens before FormDoesExists is returned, so a caller
                        // reading the database afterwards sees the fetched form.
                        dao.insertForm(formEntity)
                        logging("GetAndSaveFormData.kt", "Form inserted correctly into local database.")

                        GetFormDataEvent.FormDoesExists
                    }

                    is FormResponseEvent.FormDoesNotExist -> {
                        logging("GetAndSaveFormData.kt", "Form does not exists...")
                        // The existing local copy is neither removed nor used here; the caller
                        // still gets FormDoesNotExist.
                        GetFormDataEvent.FormDoesNotExist
                    }

                    is FormResponseEvent.Error -> {
                        responseData.exception.printStackTrace()
                        logging("GetAndSaveFormData.kt", "Error while fetching form. ${Unit}")
                        // The exception is printed and also handed back in the event, so the
                        // caller can decide how to react; the local copy stays untouched.
                        GetFormDataEvent.Error(exception = responseData.exception)
                    }
                }
            } else {
                // Only fetch the form from the network if it was last fetched longer ago than the refresh interval
                return if (isOlderThanRefreshInterval(formModel.dateTimeFormAdded?.toLong())) {
                    // Reached when the stored timestamp, converted to Long, counts as older than
                    // the interval; the fetch and its outcome mapping repeat the forced refresh
                    // branch.
                    logging("GetAndSaveFormData.kt", "Fetching form... the time between the last time the form was fetched and today is bigger than the established refresh interval.")

                    when (val responseData = dataService.getForm(surveyKey = projectCode, domain = deploymentId)) {
                        is FormResponseEvent.FormExists -> {
                            logging("GetAndSaveFormData.kt", "Form fetched correctly.")

                            val formEntity = responseData.formModel.toEntity()

                            logging("GetAndSaveFormData.kt", "Inserting form into local database...")
                            dao.insertForm(formEntity)
                            logging("GetAndSaveFormData.kt", "Form inserted correctly into local database.")

                            GetFormDataEvent.FormDoesExists
                        }

                        is FormResponseEvent.FormDoesNotExist -> {
                            logging("GetAndSaveFormData.kt", "Form does not exists...")
                            GetFormDataEvent.FormDoesNotExist
                        }

                        is FormResponseEvent.Error -> {
                            responseData.exception.printStackTrace()
                            logging("GetAndSaveFormData.kt", "Error while fetching form. ${Unit}")
                            GetFormDataEvent.Error(exception = responseData.exception)
                        }
                    }
                } else {
                    logging("GetAndSaveFormData.kt", "Not necessary to fetch form. The time between the last time the form was fetched and today is not bigger than the established refresh interval.")
                    // A local copy within the interval answers FormDoesExists without any network
                    // call.
                    GetFormDataEvent.FormDoesExists
                }
            }
        } else {
            // Form does not exist in the local database, so try to fetch it
            logging("GetAndSaveFormData.kt", "form does not exists in local database...")
            logging("GetAndSaveFormData.kt", "Fetching form...")

            // Without a local copy the network is the only source, so a failed fetch here leaves
            // nothing stored for this project code.
            return when (val responseData = dataService.getForm(surveyKey = projectCode, domain = deploymentId)) {
                is FormResponseEvent.FormExists -> {
                    logging("GetAndSaveFormData.kt", "Form fetched correctly.")

                    val formEntity = responseData.formModel.toEntity()

                    logging("GetAndSaveFormData.kt", "Inserting form into local database...")
                    dao.insertForm(formEntity)
                    logging("GetAndSaveFormData.kt", "Form inserted corectly into local database.")

                    GetFormDataEvent.FormDoesExists
                }

                is FormResponseEvent.FormDoesNotExist -> {
                    logging("GetAndSaveFormData.kt", "Form does not exists...")
                    GetFormDataEvent.FormDoesNotExist
                }

                is FormResponseEvent.Error -> {
                    responseData.exception.printStackTrace()
                    logging("GetAndSaveFormData.kt", "Error while fetching form. ${Unit}")
                    // Fetch failures reported by the service come back as GetFormDataEvent.Error
                    // rather than being rethrown by this method.
                    GetFormDataEvent.Error(exception = responseData.exception)
                }
            }
        }
    }
}
