/*
 * Holds one titled record of social insurance values: an id, a title and, for each of pension,
 * treatment, unemployment, injury, fertility and provident fund, a personal and a unit value.
 * Values stay as strings with no parsing or checking here, and the fields are public as well as
 * exposed through getters.
 */
package app.calculator.main.insurance.model;

import java.io.Serializable;

public class SocialInsurance implements Serializable {

    /**
     * id carries no equality meaning, since equals and hashCode are not overridden.
     */
    public int id;
    public String title;
    /**
     * Each category has a personal and a unit field stored as given, so null or non-numeric text
     * passes through unchanged.
     */
    public String personalPension;
    public String unitPension;
    public String personalTreatment;
    public String unitTreatment;
    public String personalUnemployment;
    public String unitUnemployment;
    public String personalInjury;
    public String unitInjury;
    public String personalFertility;
    public String unitFertility;
    public String personalProvidentFund;
    public String unitProvidentFund;


    /**
     * Thirteen String parameters follow id, with title first and then pairs of personal before
     * unit per category; swapping two still compiles, so callers must keep this order.
     */
    public SocialInsurance(int id, String title, String personalPension, String unitPension, String personalTreatment, String unitTreatment, String personalUnemployment, String unitUnemployment, String personalInjury, String unitInjury, String personalFertility, String unitFertility, String personalProvidentFund, String unitProvidentFund) {
        this.id = id;
        this.title = title;
        this.personalPension = personalPension;
        this.unitPension = unitPension;
        this.personalTreatment = personalTreatment;
        this.unitTreatment = unitTreatment;
        this.personalUnemployment = personalUnemployment;
        this.unitUnemployment = unitUnemployment;
        this.personalInjury = personalInjury;
        this.unitInjury = unitInjury;
        this.personalFertility = personalFertility;
        this.unitFertility = unitFertility;
        this.personalProvidentFund = personalProvidentFund;
        this.unitProvidentFund = unitProvidentFund;
    }

    /**
     * Getters return the stored strings unchanged, the same values as the public fields.
     */
    public int getId() {
        return id;
    }

    public String getUnitTreatment() {
        return unitTreatment;
    }

    public String getUnitInjury() {
        return unitInjury;
    }

    public String getUnitPension() {
        return unitPension;
    }

    public String getPersonalUnemployment() {
        return personalUnemployment;
    }

    public String getUnitProvidentFund() {
        return unitProvidentFund;
    }

    public String getPersonalProvidentFund() {
        return personalProvidentFund;
    }

    public String getUnitFertility() {
        return unitFertility;
    }

    public String getPersonalTreatment() {
        return personalTreatment;
    }

    public String getTitle() {
        return title;
    }

    public String getUnitUnemployment() {
        return unitUnemployment;
    }

    public String getPersonalPension() {
        return personalPension;
    }

    public String getPersonalInjury() {
        return personalInjury;
    }

    public String getPersonalFertility() {
        return personalFertility;
    }
}
