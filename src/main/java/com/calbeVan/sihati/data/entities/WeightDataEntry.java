/*
 * One dated poid value; getPoidString returns an empty string for null, and the date is the
 * yyyyMMdd text that ChartWeightHelper parses.
 */
package com.calbeVan.sihati.data.entities;

public class WeightDataEntry {
    private Double poid;
    private String date;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Double getPoid() {
        return poid;
    }

    public String getPoidString() {
        return poid == null ? "": poid.toString();
    }

    public void setPoid(Double poid) {
        this.poid = poid;
    }
}
