/*
 * One dated tauxGlycemie value; getTauxGlycemieString returns an empty string for null, and the
 * date is the yyyyMMdd text that ChartSugarHelper parses.
 */
package com.calbeVan.sihati.data.entities;

public class SugarDataEntry {
    private String date;
    private Double tauxGlycemie;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Double getTauxGlycemie() {
        return tauxGlycemie;
    }

    public String getTauxGlycemieString() {
        return tauxGlycemie == null ? "": tauxGlycemie.toString();
    }

    public void setTauxGlycemie(Double tauxGlycemie) {
        this.tauxGlycemie = tauxGlycemie;
    }
}
