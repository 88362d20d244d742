/* Stand-in for the Chartboost SDK, which no registry here serves; see README.md. */
package com.chartboost.sdk.events;

/**
 * An ad could not be shown, as when nothing was cached.
 */
public class ShowError {
}
