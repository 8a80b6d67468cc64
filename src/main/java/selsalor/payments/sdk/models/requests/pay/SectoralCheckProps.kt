/*
 * Wraps a required, non-null list of SectoralProp entries; it has no default value.
 */
package selsalor.payments.sdk.models.requests.pay

data class SectoralCheckProps(
    val props: List<SectoralProp>,
)
