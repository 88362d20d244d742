/* Stand-in for the Chartboost SDK, which no registry here serves; see README.md. */
package com.chartboost.sdk.events;

/**
 * A tap on an ad could not be handled.
 */
public class ClickError {
}
