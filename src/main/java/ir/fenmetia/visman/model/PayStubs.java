/*
 * Holds one pay slip as parsed by Gson, with each field named exactly like its JSON key. Some
 * amounts arrive as ints, while others arrive as text, such as the pay and deduction lists and
 * their prices. The only value built locally is the full name.
 */
package ir.fenmetia.visman.model;

import com.google.gson.annotations.SerializedName;

public class PayStubs {

    @SerializedName("Name")
    public String Name;

    @SerializedName("Family")
    public String Family;

    @SerializedName("Job")
    public String Job;

    @SerializedName("MonthRemainingLeave")
    public String  MonthRemainingLeave;

    @SerializedName("CountWorkDay")
    public int CountWorkDay;

    @SerializedName("DailySalary")
    public double DailySalary;

    @SerializedName("VacationTime")
    public String VacationTime;

    @SerializedName("YearRemainingLeave")
    public String YearRemainingLeave;

    @SerializedName("UsedLeave")
    public String UsedLeave;

    @SerializedName("NetPay")
    public int NetPay;

    @SerializedName("OverTime")
    public String OverTime;

    @SerializedName("EmployerInsurance")
    public int EmployerInsurance;

    @SerializedName("PayList")
    public String PayList;

    @SerializedName("RemainingLoan")
    public int RemainingLoan;

    @SerializedName("DeductionList")
    public String DeductionList;

    @SerializedName("RemainingOfPreviousYear")
    public String RemainingOfPreviousYear;

    @SerializedName("PaySum")
    public int PaySum;

    @SerializedName("DeductionSum")
    public int DeductionSum;

    @SerializedName("PersonnelCode")
    public String PersonnelCode;

    @SerializedName("NationalCode")
    public String NationalCode;

    @SerializedName("BCNumber")
    public String BCNumber;

    @SerializedName("InsuranceNumber")
    public String InsuranceNumber;

    @SerializedName("BankID")
    public int BankID;

    @SerializedName("BankNumber")
    public String BankNumber;

    @SerializedName("SumTaxAmount")
    public int SumTaxAmount;

    @SerializedName("SumInsuranceAmount")
    public int SumInsuranceAmount;

    @SerializedName("RemainingLoans")
    public String RemainingLoans;

    @SerializedName("PayListPrice")
    public String PayListPrice;

    @SerializedName("DeductionListPrice")
    public String DeductionListPrice;

    /**
     * By default, Gson maps a byte array to and from a JSON array of numbers, so Pic is expected
     * as a number list, not as one encoded string.
     */
    @SerializedName("Pic")
    public byte[] Pic;

    /**
     * Joins Name and Family with a single space; a missing part shows up as the text null, so Name
     * "A" with Family null gives "A null".
     */
    public String getFullName() {
        return Name + " " + Family;
    }
}
