// Stand-in for CalendarView (com.haibin.calendarview), not served by any registry: called members only.
package com.haibin.calendarview;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One day (month 1-12) with the marks (schemes) set on it. */
public final class Calendar implements Serializable, Comparable<Calendar> {
    private int year, month, day, week;
    private boolean isCurrentMonth, isCurrentDay;
    private String scheme;
    private int schemeColor;
    private List<Scheme> schemes;

    public int getYear() { return year; }
    public void setYear(int year) { this.year = year; }
    public int getMonth() { return month; }
    public void setMonth(int month) { this.month = month; }
    public int getDay() { return day; }
    public void setDay(int day) { this.day = day; }
    public int getWeek() { return week; }
    public boolean isCurrentMonth() { return isCurrentMonth; }
    public boolean isCurrentDay() { return isCurrentDay; }
    public String getScheme() { return scheme; }
    public void setScheme(String scheme) { this.scheme = scheme; }
    public int getSchemeColor() { return schemeColor; }
    public void setSchemeColor(int schemeColor) { this.schemeColor = schemeColor; }
    public List<Scheme> getSchemes() { return schemes; }
    public void setSchemes(List<Scheme> schemes) { this.schemes = schemes; }

    public void addScheme(Scheme s) {
        if (schemes == null) schemes = new ArrayList<>();
        schemes.add(s);
    }

    public void addScheme(int schemeColor, String scheme) { addScheme(new Scheme(schemeColor, scheme)); }

    public boolean hasScheme() {
        return schemes != null && !schemes.isEmpty() || scheme != null && !scheme.isEmpty();
    }

    public long getTimeInMillis() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c.getTimeInMillis();
    }

    void set(int year, int month, int day, boolean currentMonth, java.util.Calendar today) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.isCurrentMonth = currentMonth;
        this.isCurrentDay = year == today.get(java.util.Calendar.YEAR)
                && month == today.get(java.util.Calendar.MONTH) + 1 && day == today.get(java.util.Calendar.DAY_OF_MONTH);
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        week = c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    void copySchemes(Calendar from) {
        scheme = from == null ? null : from.scheme;
        schemeColor = from == null ? 0 : from.schemeColor;
        schemes = from == null || from.schemes == null ? null : new ArrayList<>(from.schemes);
    }

    /** The map key of setSchemeDate: yyyyMMdd. */
    @Override
    public String toString() {
        return year + (month < 10 ? "0" : "") + month + (day < 10 ? "0" : "") + day;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Calendar && ((Calendar) o).year == year && ((Calendar) o).month == month && ((Calendar) o).day == day;
    }

    @Override
    public int hashCode() { return (year * 100 + month) * 100 + day; }

    @Override
    public int compareTo(Calendar o) { return Integer.compare(hashCode(), o.hashCode()); }

    /** One mark of a day. */
    public static final class Scheme implements Serializable {
        private int type, shcemeColor;
        private String scheme, other;

        public Scheme() {}

        public Scheme(int shcemeColor, String scheme) { this.shcemeColor = shcemeColor; this.scheme = scheme; }

        public Scheme(int type, int shcemeColor, String scheme) { this(shcemeColor, scheme); this.type = type; }

        public int getType() { return type; }
        public void setType(int type) { this.type = type; }
        public int getShcemeColor() { return shcemeColor; }
        public void setShcemeColor(int shcemeColor) { this.shcemeColor = shcemeColor; }
        public String getScheme() { return scheme; }
        public void setScheme(String scheme) { this.scheme = scheme; }
        public String getOther() { return other; }
        public void setOther(String other) { this.other = other; }
    }
}
