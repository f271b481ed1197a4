/*
 * Stand-in for the Google ads consent library (com.google.android.ads.consent:consent-library),
 * which the Maven registry does not serve: the consent statuses the app compares against. Only the
 * two the app names.
 */
package com.google.ads.consent;

/**
 * The library's enum also has PERSONALIZED.
 */
public enum ConsentStatus {
    /** No consent decision is stored. */
    UNKNOWN,
    /** The user agreed to non-personalized ads only. */
    NON_PERSONALIZED
}
