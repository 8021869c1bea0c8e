// Stand-in for the codbking calendar library (com.codbking.calendar), which no registry serves:
// one day cell of the month grid. moth is the month 1-12; mothFlag is -1 for a day of the
// previous month, 0 for the shown month and 1 for the next month. chinaDay (the lunar day text)
// stays empty.
package com.codbking.calendar;

public class CalendarBean {

    public int year;
    public int moth;
    public int day;
    public int mothFlag;
    public String chinaDay = "";

    public CalendarBean(int year, int moth, int day) {
        this.year = year;
        this.moth = moth;
        this.day = day;
    }

    @Override
    public String toString() {
        return year + "-" + moth + "-" + day;
    }
}
