/*
 * Activation screen logic: it turns the repository's authentication event flow into LiveData and
 * passes AppAuth authorization results and DigiD app-to-app results on to the repository without
 * handling them itself.
 */
package nl.cylator.data.auth

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse
import nl.cylator.data.entities.app2app.DigiDApp2AppResult

class ActivationViewModel(private val activationRepository: AuthRepository) : ViewModel() {

    /**
     * asLiveData collects the flow only while the LiveData has an active observer.
     */
    val activationLiveData: LiveData<*> = activationRepository.authEvents.asLiveData()

    fun handleAuthorizationResponse(
        authorizationResponse: AuthorizationResponse?,
        exception: AuthorizationException?
    ) {
        activationRepository.exchangeToken(authorizationResponse, exception)
    }

    fun handleDigidResult(digidResult: DigiDApp2AppResult) {
        activationRepository.handleDigidResult(digidResult)
    }
}
