/*
 * Checks PersonalDataEntry's BMI string through plain setters, with no Android runtime.
 */
package com.calbeVan.sihati.data.entities;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PersonalDataEntryTest {

    private static String bmi(Double height, Double weight) {
        PersonalDataEntry entry = new PersonalDataEntry();
        entry.setHeight(height);
        entry.setWeight(weight);
        return entry.getOptimalWeightString();
    }

    @Test
    public void bmiIsTheRoundedWeightOverTheSquaredHeightInMetres() {
        assertEquals("25.0", bmi(180.0, 81.0));
        // 70 / 1.75² = 22.86, shown as 23.0, so the value is rounded to a whole number.
        assertEquals("23.0", bmi(175.0, 70.0));
    }

    @Test
    public void bmiIsEmptyWithoutHeightOrWeight() {
        // A null or zero height or weight gives an empty string.
        assertEquals("", bmi(null, 81.0));
        assertEquals("", bmi(0.0, 81.0));
        assertEquals("", bmi(180.0, null));
        assertEquals("", bmi(180.0, 0.0));
    }
}
