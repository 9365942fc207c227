/*
 * Holds map credential strings per provider and a named, timestamped entry wrapping one such set.
 */
package providers

data class ProviderCredentials(
    val baiduAk: String,
    val amapWebKey: String,
    val amapSecurityCode: String,
    val googleWebKey: String,
)

data class CredentialEntry(
    val id: String,
    val name: String,
    val provider: String,
    val credentials: ProviderCredentials,
    val createdAt: String,
)
