/*
 * Stores a user's id, height, weight, age and an integer gendre, and derives from height and
 * weight one rounded figure returned as text.
 */
package com.calbeVan.sihati.data.entities;

public class PersonalDataEntry {
    private String idUser;
    private Double height;
    private Double weight;
    private Integer age;
    private Integer gendre;

    public Double getHeight() {
        return height;
    }

    public void setHeight(Double height) {
        this.height = height;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public Integer getGendre() {
        return gendre;
    }

    public void setGendre(Integer gendre) {
        this.gendre = gendre;
    }

    public String getIdUser() {
        return idUser;
    }

    public void setIdUser(String idUser) {
        this.idUser = idUser;
    }

    /**
     * Divides weight by the square of height/100, rounds to the nearest whole number and returns
     * it as a Double string. For example, height 180 and weight 81 give 81 / (1.8 * 1.8) = 25,
     * shown as "25.0". A null or zero height, or a null or non-positive weight, gives "".
     */
    public String getOptimalWeightString () {
        String result = "";
        Double value;
        if (height != null && height != 0 && weight != null && weight > 0 ) {
            value = (double) Math.round(weight / (((height/100) * (height/100))));
            result = value.toString();
        }
        return result;
    }

    public Double getWeight() {
        return weight;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }
}
