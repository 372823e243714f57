/*
 * Holds one dated record of the nullable values poid, tauxGlycemie, tensionMin, tensionMax and
 * commentaire, with the date kept as a string. Each of these values has a companion ...String
 * getter that returns an empty string for null. getFormattedDateString turns the stored yyyyMMdd
 * date into the default locale's short date style.
 */
package com.calbeVan.sihati.data.entities;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DailyDataEntry {

    private Double poid;
    /**
     * Expected in yyyyMMdd form, the pattern getFormattedDateString parses it with.
     */
    private String date;
    private Double tauxGlycemie;
    private Double tensionMin;
    private Double tensionMax;
    private String commentaire;

    public Double getPoid() {
        return poid;
    }

    /**
     * Null becomes "", otherwise Double.toString is used, so 72 shows as "72.0".
     */
    public String getPoidString() {
        return poid == null ? "": poid.toString();
    }

    public void setPoid(Double poid) {
        this.poid = poid;
    }

    public String getDate() {
        return date;
    }

    /**
     * Parses date with the yyyyMMdd pattern and reformats it in the default locale's SHORT style.
     * If parsing throws ParseException, the trace is printed and the empty string set at the start
     * is returned.
     */
    public String getFormattedDateString() {
        String strDate = "";

        DateFormat reformatter = new SimpleDateFormat("yyyyMMdd");
        DateFormat dateFormatter = DateFormat.getDateInstance(DateFormat.SHORT);

        try {
            Date formDate = reformatter.parse(this.date);
            strDate = dateFormatter.format(formDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return strDate;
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

    public Double getTensionMin() {
        return tensionMin;
    }

    public String getTensionMinString() {
        return tensionMin == null ? "": tensionMin.toString();
    }

    public void setTensionMin(Double tensionArterielle) {
        this.tensionMin = tensionArterielle;
    }

    public String getCommentaireString() {
        return commentaire == null ? "": commentaire;
    }

    public String getCommentaire() {
        return commentaire;
    }

    public void setCommentaire(String commentaire) {
        this.commentaire = commentaire;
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
