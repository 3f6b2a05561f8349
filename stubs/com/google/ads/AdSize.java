/*
 * Stand-in for the legacy ad SDK's ad size (com.google.ads.AdSize). The SDK is an ad service and
 * is not rebuilt here: WebAdBanner takes an AdSize but never reads it, so the class is empty.
 */
package com.google.ads;

public final class AdSize {
}
