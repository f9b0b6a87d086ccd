// Stand-in for the tenant's sign-in service (an OIDC server that also takes DigiD app-to-app logins) and
// for the DigiD app, which can't be had here. It serves HTTPS on loopback with a certificate it makes
// at start and adds to the trust store of this process (the app's TLS checks stay as they are). The
// tenant setting tenant_authority (res/values/strings_auth.xml) points the app at it.
//   /.well-known/openid-configuration   discovery
//   /connect/authorize                  redirects back with a code; with app2app=yes it answers the SAML
//                                       request for the DigiD app and starts a cookie session
//   /digid/digid-app?app-app=..         the DigiD app: redirects to the query's ReturnUrl with a result
//   /app2app/acs                        takes the DigiD result and redirects back with a code (or access_denied)
//   /connect/token                      issues tokens for its codes and refreshes the tokens it issued
package standin.signin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.io.FileInputStream
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.KeyStore
import java.security.MessageDigest
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate

class SignInServer(private val port: Int) {
    /** Makes the token endpoint refuse every grant (invalid_grant). */
    @Volatile var refuseTokens = false

    /** The DigiD app's user cancels: it returns an ErrorMessage instead of an artifact. */
    @Volatile var digidCancels = false

    /** expires_in of the access tokens it issues. */
    @Volatile var tokenLifetimeSeconds = 3600L

    private class Grant(val clientId: String, val redirectUri: String, val state: String?, val scope: String?, val challenge: String?)

    private val base = "https://localhost:$port"
    private val codes = ConcurrentHashMap<String, Grant>()
    private val relayStates = ConcurrentHashMap<String, Pair<String, Grant>>() // RelayState -> session, grant
    private val artifacts = ConcurrentHashMap<String, String>() // SAMLart -> RelayState
    private val refreshTokens = ConcurrentHashMap<String, Grant>()
    // One certificate for the whole process (the JDK caches its default trust), made and trusted once.
    private val certificate = System.getProperty(CERTIFICATE)?.let(HeldCertificate::decode)
        ?: HeldCertificate.Builder().addSubjectAlternativeName("localhost").build().also {
            trust(it)
            System.setProperty(CERTIFICATE, it.certificatePem() + it.privateKeyPkcs8Pem())
        }
    private lateinit var server: HttpsServer

    fun start(): SignInServer {
        server = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        server.httpsConfigurator = HttpsConfigurator(HandshakeCertificates.Builder().heldCertificate(certificate).build().sslContext())
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    /** The browser's (or DigiD app's) part: opens [url] and returns where the server sends it. */
    fun follow(url: String): String {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        try {
            return connection.getHeaderField("Location") ?: error("$url: ${connection.responseCode}, no redirect")
        } finally {
            connection.disconnect()
        }
    }

    private fun handle(exchange: HttpExchange) {
        val query = form(exchange.requestURI.rawQuery)
        when (exchange.requestURI.path) {
            "/.well-known/openid-configuration" -> json(exchange, 200, buildJsonObject {
                put("issuer", base)
                put("authorization_endpoint", "$base/connect/authorize")
                put("token_endpoint", "$base/connect/token")
                put("jwks_uri", "$base/jwks")
                put("response_types_supported", buildJsonArray { add(JsonPrimitive("code")) })
                put("subject_types_supported", buildJsonArray { add(JsonPrimitive("public")) })
                put("id_token_signing_alg_values_supported", buildJsonArray { add(JsonPrimitive("RS256")) })
            })
            "/connect/authorize" -> authorize(exchange, query)
            "/digid/digid-app" -> digidApp(exchange)
            "/app2app/acs" -> acs(exchange, form(String(exchange.requestBody.readBytes())))
            "/connect/token" -> token(exchange, form(String(exchange.requestBody.readBytes())))
            else -> exchange.sendResponseHeaders(404, -1)
        }
    }

    private fun authorize(exchange: HttpExchange, query: Map<String, String>) {
        val clientId = query["client_id"]
        val redirectUri = query["redirect_uri"]
        if (query["response_type"] != "code" || clientId == null || redirectUri == null) {
            return exchange.sendResponseHeaders(400, -1)
        }
        val grant = Grant(clientId, redirectUri, query["state"], query["scope"], query["code_challenge"])
        if (query["app2app"] == "yes") {
            val session = UUID.randomUUID().toString()
            val relayState = UUID.randomUUID().toString()
            relayStates[relayState] = session to grant
            exchange.responseHeaders.add("Set-Cookie", "idsrv.session=$session; Path=/; Secure; HttpOnly")
            json(exchange, 200, buildJsonObject {
                put("SAMLRequest", Base64.getEncoder().encodeToString("<samlp:AuthnRequest ID=\"$relayState\"/>".toByteArray()))
                put("RelayState", relayState)
                put("SigAlg", "http://www.w3.org/2001/04/xmldsig-more#rsa-sha256")
                put("Signature", "standin")
            })
        } else {
            redirectWithCode(exchange, grant)
        }
    }

    /** The DigiD app: the user confirms, and it returns to the app with an artifact for the RelayState. */
    private fun digidApp(exchange: HttpExchange) {
        // the app appends its Base64 unescaped: a '+' in it is a '+'
        val raw = exchange.requestURI.rawQuery.orEmpty().substringAfter("app-app=").substringBefore('&')
        val request = Json.parseToJsonElement(String(Base64.getDecoder().decode(decode(raw.replace("+", "%2B"))))).jsonObject
        val relayState = request["RelayState"]!!.jsonPrimitive.content
        val artifact = UUID.randomUUID().toString()
        artifacts[artifact] = relayState
        val result = buildJsonObject {
            put("SAMLart", if (digidCancels) JsonNull else JsonPrimitive(artifact))
            put("RelayState", relayState)
            put("ErrorMessage", if (digidCancels) JsonPrimitive("Geannuleerd") else JsonNull)
        }
        redirect(exchange, request["ReturnUrl"]!!.jsonPrimitive.content + "?app-app=" + encode(Base64.getEncoder().encodeToString(result.toString().toByteArray())))
    }

    /** Any DigiD error counts as the user cancelling. The session cookie must be the one of the request. */
    private fun acs(exchange: HttpExchange, body: Map<String, String>) {
        val (session, grant) = relayStates.remove(body["RelayState"] ?: "") ?: return exchange.sendResponseHeaders(400, -1)
        if (exchange.requestHeaders["Cookie"].orEmpty().none { "idsrv.session=$session" in it }) {
            return exchange.sendResponseHeaders(400, -1)
        }
        when {
            body["ErrorMessage"] != null -> redirect(exchange, grant.redirectUri +
                "?error=access_denied&error_description=digid_logincanceled&state=" + encode(grant.state.orEmpty()))
            artifacts.remove(body["SAMLart"] ?: "") == body["RelayState"] -> redirectWithCode(exchange, grant)
            else -> exchange.sendResponseHeaders(400, -1)
        }
    }

    private fun token(exchange: HttpExchange, body: Map<String, String>) {
        val grant = when (body["grant_type"]) {
            "authorization_code" -> codes.remove(body["code"] ?: "")?.takeIf {
                it.redirectUri == body["redirect_uri"] && it.clientId == body["client_id"] &&
                    (it.challenge == null || it.challenge == s256(body["code_verifier"] ?: ""))
            }
            "refresh_token" -> refreshTokens[body["refresh_token"] ?: ""]?.takeIf { it.clientId == body["client_id"] }
            else -> null
        }
        if (grant == null || refuseTokens) {
            return json(exchange, 400, buildJsonObject { put("error", "invalid_grant"); put("error_description", "grant not valid") })
        }
        val refreshToken = body["refresh_token"] ?: UUID.randomUUID().toString().also { refreshTokens[it] = grant }
        json(exchange, 200, buildJsonObject {
            put("access_token", UUID.randomUUID().toString())
            put("token_type", "Bearer")
            put("expires_in", tokenLifetimeSeconds)
            put("refresh_token", refreshToken)
            grant.scope?.let { put("scope", it) }
        })
    }

    private fun redirectWithCode(exchange: HttpExchange, grant: Grant) {
        val code = UUID.randomUUID().toString()
        codes[code] = grant
        redirect(exchange, grant.redirectUri + "?code=" + code + "&state=" + encode(grant.state.orEmpty()) +
            grant.scope.orEmpty().let { "&scope=" + encode(it) })
    }

    private fun redirect(exchange: HttpExchange, location: String) {
        exchange.responseHeaders.add("Location", location)
        exchange.sendResponseHeaders(302, -1)
    }

    private fun json(exchange: HttpExchange, status: Int, body: JsonObject) {
        val bytes = body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun form(text: String?): Map<String, String> = text.orEmpty().split('&').filter { '=' in it }
        .associate { it.substringBefore('=').let(::decode) to it.substringAfter('=').let(::decode) }

    private fun decode(text: String) = URLDecoder.decode(text, "UTF-8")

    private fun encode(text: String) = URLEncoder.encode(text, "UTF-8")

    private fun s256(verifier: String) = Base64.getUrlEncoder().withoutPadding()
        .encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray()))

    /** Sets this process's trust store to the one it had (the JDK's, or one set before) plus [certificate]. */
    private fun trust(certificate: HeldCertificate) {
        val current = System.getProperty("javax.net.ssl.trustStore") ?: "${System.getProperty("java.home")}/lib/security/cacerts"
        val password = (System.getProperty("javax.net.ssl.trustStorePassword") ?: "changeit").toCharArray()
        val store = KeyStore.getInstance(System.getProperty("javax.net.ssl.trustStoreType") ?: KeyStore.getDefaultType())
        FileInputStream(current).use { store.load(it, password) }
        store.setCertificateEntry("signin-standin", certificate.certificate)
        val file = File.createTempFile("truststore", ".ks").apply { deleteOnExit() }
        file.outputStream().use { store.store(it, password) }
        System.setProperty("javax.net.ssl.trustStore", file.path)
        System.setProperty("javax.net.ssl.trustStoreType", store.type)
        System.setProperty("javax.net.ssl.trustStorePassword", String(password))
        // The default SSL context may already be made (and cached) by an earlier HTTPS client: replace it.
        val trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            .apply { init(store) }.trustManagers
        val context = SSLContext.getInstance("TLS").apply { init(null, trustManagers, null) }
        SSLContext.setDefault(context)
        HttpsURLConnection.setDefaultSSLSocketFactory(context.socketFactory)
    }

    private companion object {
        const val CERTIFICATE = "standin.signin.certificate"
    }
}
