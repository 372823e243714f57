/*
 * Chooses the export MainActivity.share writes: plain text or CSV.
 */
package com.calbeVan.sihati.Commun;

/**
 * The two share formats; a switch over them must cover both constants.
 */
public enum ShareType {
    Excel,
    Text
}
