/*
 * Stand-in for the legacy ad SDK's mediation request (com.google.ads.mediation.MediationAdRequest).
 * The SDK is an ad service and is not rebuilt here: WebAdBanner takes one but never reads it, so
 * the class is empty.
 */
package com.google.ads.mediation;

public final class MediationAdRequest {
}
