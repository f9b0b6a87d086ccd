package config

import android.net.Uri
import nl.cylator.R
import nl.cylator.app.App

/** The tenant's servers and ids, from the tenant_* settings in res/values/strings_auth.xml. */
object TenantConfig {
    fun getTenantId(): String = App.resources.getString(R.string.tenant_id)

    /** The sign-in server (OIDC issuer). */
    fun authority(): String = App.resources.getString(R.string.tenant_authority)

    fun getRedirectUri(): String = App.resources.getString(R.string.tenant_redirect_uri)

    /** The app's own domain: the DigiD app returns to https://<appDomain>/app2app/authenticate. */
    fun appDomain(): String = App.resources.getString(R.string.tenant_app_domain)

    /** Where the DigiD app takes its app-to-app requests. */
    fun digidBaseUrl(): String = App.resources.getString(R.string.tenant_digid_base_url)

    /** The DigiD host that the app-to-app request is meant for. */
    fun host(): String? = Uri.parse(digidBaseUrl()).host
}
