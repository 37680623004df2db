// Stand-in for AppLovin's SDK configuration (com.applovin.sdk.AppLovinSdkConfiguration), handed to
// the initialisation listener; it carries nothing here.
package com.applovin.sdk;

public final class AppLovinSdkConfiguration {
}
