/*
 * Stand-in for a second module.jar spider (the source "demo2"): DEMO's calls over the same catalogue,
 * its cards and login carrying the source key its init was given.
 */
package com.bralevio.trd.spider;

public class DEMO2 extends DEMO {
}
