/*
 * Enumerates three measurement kinds, weight, sugar and pressure, for charts.
 */
package com.calbeVan.sihati.Commun;

public enum ChartType{
    Weight,
    Sugar,
    Pressure
}
