/*
 * Carries one dated pair of tensionMin and tensionMax values for ChartPressureHelper; the String
 * getters return an empty string for null.
 */
package com.calbeVan.sihati.data.entities;

public class PressureDataEntry {

    /**
     * yyyyMMdd text, the layout ChartPressureHelper parses when labelling points.
     */
    private String date;
    private Double tensionMin;
    private Double tensionMax;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Double getTensionMin() {
        return tensionMin;
    }

    public String getTensionMinString() {
        return tensionMin == null ? "": tensionMin.toString();
    }

    public void setTensionMin(Double tensionArterielle) {
        this.tensionMin = tensionArterielle;
    }

    public Double getTensionMax() {
        return tensionMax;
    }

    public String getTensionMaxString () {
        return tensionMax == null ? "" : tensionMax.toString();
    }

    public void setTensionMax(Double tensionMax) {
        this.tensionMax = tensionMax;
    }
}
