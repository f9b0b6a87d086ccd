package nl.cylator.data.auth

/** The sign-in the user chose: DigiD in the browser, the web login ("inloggen als"), or DigiD through the DigiD app. */
enum class AuthorizationType {
    Digid,
    Web,
    DigidApp2App
}
