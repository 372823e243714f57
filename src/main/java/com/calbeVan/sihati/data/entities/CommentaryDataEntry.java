/*
 * A mutable holder: the setters store what they are given, with no check on the date's format or
 * on null.
 */
package com.calbeVan.sihati.data.entities;

/**
 * One comment for a yyyyMMdd date; the text may be null.
 */
public class CommentaryDataEntry {
    private String date;
    private String commentaire;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCommentaire() {
        return commentaire;
    }

    public void setCommentaire(String commentaire) {
        this.commentaire = commentaire;
    }
}
