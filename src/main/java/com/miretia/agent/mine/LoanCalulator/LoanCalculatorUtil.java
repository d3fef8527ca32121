/*
 * Static lookups that turn the picker IDs stored by the fragment into the numbers calculateData
 * uses: down payment tenths, term in years and a rate figure that calculateData divides by 1200.
 * Each method compares the ID string against fixed literals in order and returns 0 for null or for
 * any ID it does not list, so callers get 0 instead of an exception.
 */
package com.miretia.agent.mine.LoanCalulator;

public class LoanCalculatorUtil {

    /**
     * Maps "21" through "28" to 9 down to 2, one less per ID; calculateData uses 10 minus this as
     * the loan's share of the price, so "27" gives 3 and a loan of 7/10 of the price.
     */
    public static double downPaymentCount(String downPaymentId) {
        double downPaymentCount = 0;
        if (downPaymentId != null) {
            if ("21".equals(downPaymentId)) {
                downPaymentCount = 9;
            } else if ("22".equals(downPaymentId)) {
                downPaymentCount = 8;
            } else if ("23".equals(downPaymentId)) {
                downPaymentCount = 7;
            } else if ("24".equals(downPaymentId)) {
                downPaymentCount = 6;
            } else if ("25".equals(downPaymentId)) {
                downPaymentCount = 5;
            } else if ("26".equals(downPaymentId)) {
                downPaymentCount = 4;
            } else if ("27".equals(downPaymentId)) {
                downPaymentCount = 3;
            } else if ("28".equals(downPaymentId)) {
                downPaymentCount = 2;
            } else {
                downPaymentCount = 0;
            }
        }
        return downPaymentCount;
    }

    /**
     * Maps "29" through "58" to 1 through 30 years, one year per ID; a null ID also gives 0
     * because the literal's equals returns false for null. The result sets the month count and
     * decides whether the short-term or long-term rate list is used.
     */
    public static double loanYearsCount(String loanYearsId) {
        double loanYearsCount = 0;
        if ("29".equals(loanYearsId)) {
            loanYearsCount = 1;
        } else if ("30".equals(loanYearsId)) {
            loanYearsCount = 2;
        } else if ("31".equals(loanYearsId)) {
            loanYearsCount = 3;
        } else if ("32".equals(loanYearsId)) {
            loanYearsCount = 4;
        } else if ("33".equals(loanYearsId)) {
            loanYearsCount = 5;
        } else if ("34".equals(loanYearsId)) {
            loanYearsCount = 6;
        } else if ("35".equals(loanYearsId)) {
            loanYearsCount = 7;
        } else if ("36".equals(loanYearsId)) {
            loanYearsCount = 8;
        } else if ("37".equals(loanYearsId)) {
            loanYearsCount = 9;
        } else if ("38".equals(loanYearsId)) {
            loanYearsCount = 10;
        } else if ("39".equals(loanYearsId)) {
            loanYearsCount = 11;
        } else if ("40".equals(loanYearsId)) {
            loanYearsCount = 12;
        } else if ("41".equals(loanYearsId)) {
            loanYearsCount = 13;
        } else if ("42".equals(loanYearsId)) {
            loanYearsCount = 14;
        } else if ("43".equals(loanYearsId)) {
            loanYearsCount = 15;
        } else if ("44".equals(loanYearsId)) {
            loanYearsCount = 16;
        } else if ("45".equals(loanYearsId)) {
            loanYearsCount = 17;
        } else if ("46".equals(loanYearsId)) {
            loanYearsCount = 18;
        } else if ("47".equals(loanYearsId)) {
            loanYearsCount = 19;
        } else if ("48".equals(loanYearsId)) {
            loanYearsCount = 20;
        } else if ("49".equals(loanYearsId)) {
            loanYearsCount = 21;
        } else if ("50".equals(loanYearsId)) {
            loanYearsCount = 22;
        } else if ("51".equals(loanYearsId)) {
            loanYearsCount = 23;
        } else if ("52".equals(loanYearsId)) {
            loanYearsCount = 24;
        } else if ("53".equals(loanYearsId)) {
            loanYearsCount = 25;
        } else if ("54".equals(loanYearsId)) {
            loanYearsCount = 26;
        } else if ("55".equals(loanYearsId)) {
            loanYearsCount = 27;
        } else if ("56".equals(loanYearsId)) {
            loanYearsCount = 28;
        } else if ("57".equals(loanYearsId)) {
            loanYearsCount = 29;
        } else if ("58".equals(loanYearsId)) {
            loanYearsCount = 30;
        } else {
            loanYearsCount = 0;
        }
        return loanYearsCount;
    }

    /**
     * Twelve IDs are listed, "59" to "64" and "67" to "72"; "65" and "66" are not, since
     * calculateData maps those itself for type 3. Any other ID, or null, gives 0.
     */
    public static double interestRateCount(String interestRateId) {
        double interestRateCount = 0;
        if (interestRateId != null) {
            if ("59".equals(interestRateId)) {
                interestRateCount = 5.22;
            } else if ("60".equals(interestRateId)) {
                interestRateCount = 4.75;
            } else if ("61".equals(interestRateId)) {
                interestRateCount = 4.51;
            } else if ("62".equals(interestRateId)) {
                interestRateCount = 4.28;
            } else if ("63".equals(interestRateId)) {
                interestRateCount = 3.03;
            } else if ("64".equals(interestRateId)) {
                interestRateCount = 2.75;
            }else if("67".equals(interestRateId)){
                interestRateCount = 5.39;
            }else if("68".equals(interestRateId)){
                interestRateCount = 4.9;
            }else if("69".equals(interestRateId)){
                interestRateCount = 4.66;
            }else if("70".equals(interestRateId)){
                interestRateCount = 4.41;
            }else if("71".equals(interestRateId)){
                interestRateCount = 3.58;
            }else if("72".equals(interestRateId)){
                interestRateCount = 3.25;
            }
        }
        return interestRateCount;
    }
}
