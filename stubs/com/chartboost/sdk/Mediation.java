/* Stand-in for the Chartboost SDK, which no registry here serves; see README.md. */
package com.chartboost.sdk;

/**
 * Names the mediation layer that builds an ad.
 */
public class Mediation {

    private final String mediationType;
    private final String libraryVersion;
    private final String adapterVersion;

    public Mediation(String mediationType, String libraryVersion, String adapterVersion) {
        this.mediationType = mediationType;
        this.libraryVersion = libraryVersion;
        this.adapterVersion = adapterVersion;
    }
}
