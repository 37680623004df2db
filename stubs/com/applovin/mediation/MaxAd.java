// Stand-in for AppLovin MAX's ad handle (com.applovin.mediation.MaxAd).
package com.applovin.mediation;

public interface MaxAd {
}
