/*
 * Builds the string lists that a date, time and gender picker shows, and captures one moment's
 * fields for the picker to start from. A constructor splits a millisecond time into public fields
 * through initData, while thisYear always tracks the real current year. The list methods go
 * through the two getList helpers, which zero-pad each number to two digits and include both
 * bounds. getMaxDay and getWeek query a Calendar for month lengths and weekday labels.
 */
package com.norrovex.game.plugin.ui.utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class TimeManger {

    public static final String AM = "上午";
    public static final String PM = "下午";
    public static final String MAN = "男";
    public static final String WOMAN = "女";
    private static final String FORMAT = "%02d";
    private static final String FORMATS = "%s月%s日\t\t%s";
    private static final int MIN_HOUR = 0;
    private static final int MIN_MINUTE = 0;
    private static final int MIN_MONTH = 1;
    private static final int MIN_DAY = 1;
    private static final int MAX_HOUR = 23;
    private static final int MAX_MINUTE = 59;
    private static final int MAX_MONTH = 12;
    private static final int MAX_HALF_HOUR = 11;

    private static final int MIN_YEAR = 1970;
    private static final int MAX_YEAR = 2100;

    private String[] weeks = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * Year of the real clock when the object is built, read from a fresh Calendar, so it can
     * differ from curYear when a past or future time is passed in.
     */
    public int thisYear;
    public int curYear;
    public int curMonth;
    public int curDay;
    /**
     * Zero-padded month and day, then two tabs and the weekday label, as laid out by FORMATS.
     */
    public String curMonthAndDay;
    public int curHour;
    public int curMinute;
    public String curAmAndPm;
    /**
     * Hour on a twelve-hour dial: equal to curHour before noon and curHour minus 12 after it.
     */
    public int curHalfHour;


    public TimeManger(long date) {
        // Zero stands for now, so a zero argument behaves like the no-argument constructor.
        if (date == 0) {
            date = System.currentTimeMillis();
        }
        initData(date);
    }

    public TimeManger() {
        this(System.currentTimeMillis());
    }

    private void initData(long date) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTimeInMillis(date);

        thisYear = Calendar.getInstance().get(Calendar.YEAR);
        this.curYear = calendar.get(Calendar.YEAR);
        // Calendar months start at 0, so January reads 0 and is stored as 1.
        this.curMonth = calendar.get(Calendar.MONTH) + 1;
        this.curDay = calendar.get(Calendar.DATE);
        this.curHour = calendar.get(Calendar.HOUR_OF_DAY);
        this.curMinute = calendar.get(Calendar.MINUTE);
        this.curMonthAndDay = String.format(FORMATS, getFormat(curMonth), getFormat(curDay),
                getWeek(curYear, curMonth, curDay));
        int amPmFlag = calendar.get(Calendar.AM_PM);
        if (amPmFlag == 0) {
            curAmAndPm = AM;
        }
        // Calendar reports noon onward as PM, so 15:30 gives PM with curHalfHour 3, and 12:10
        // gives PM with curHalfHour 0.
        this.curHalfHour = this.curHour;
        if (amPmFlag == 1) {
            curAmAndPm = PM;
            curHalfHour -= MAX_HALF_HOUR + 1;
        }
    }

    public List<String> getMoreYearList() {
        int startYear = thisYear;
        // Inclusive bounds make this 101 years, running forward from thisYear.
        int endYear = thisYear + 100;
        return getList(startYear, endYear, "年");
    }

    /**
     * 获取年的列表（现在的年份过去100年）
     */
    public List<String> getBirthYearList() {
        int startYear = thisYear - 100;
        int endYear = thisYear;
        List<String> list = getList(startYear, endYear, "年");
        // Reversed so the newest year comes first, going back a century.
        Collections.reverse(list);
        return list;
    }

    /**
     * 获取年的列表（现在的年份及以后一年）
     */
    public List<String> getYearList() {
        // Built from curYear rather than thisYear, so it follows the time given to the
        // constructor; it always yields two entries.
        int startYear = curYear;
        int endYear = curYear + 1;
        return getList(startYear, endYear, "年");
    }

    /**
     * 获取月份的列表
     */
    public List<String> getMonthList() {
        return getList(MIN_MONTH, MAX_MONTH, "月");
    }

    /**
     * 获取当年月份选择的日的列表
     */
    public List<String> getDayList(int year, int month) {
        int maxDay = getMaxDay(year, month);
        return getList(MIN_DAY, maxDay, "日");
    }

    /**
     * 获取该年所有日期（月日及星期）的列表
     */
    public List<String> getMonthAndHourList(int year) {

        if (year == 0) {
            year = curYear;
        }

        // Unit-less padded strings are used here so they can be parsed back to ints for getMaxDay
        // and getWeek; the result holds one entry per day, 365 or 366 in all.
        List<String> monthList = getList(MIN_MONTH, MAX_MONTH);//月
        List<String> monthAndDays = new ArrayList<>();

        for (int i = 0; i < monthList.size(); i++) {
            List<String> dayList = getList(MIN_DAY, getMaxDay(year, Integer.parseInt(monthList.get(i))));
            for (int j = 0; j < dayList.size(); j++) {
                monthAndDays.add(String.format(FORMATS, monthList.get(i), dayList.get(j),
                        getWeek(year, Integer.parseInt(monthList.get(i)), Integer.parseInt(dayList.get(j)))));
            }
        }
        return monthAndDays;
    }

    /**
     * 获取小时的列表
     */
    public List<String> getHourList() {
        return getList(MIN_HOUR, MAX_HOUR);
    }

    /**
     * 获取分钟的列表
     */
    public List<String> getMinuteList() {
        return getList(MIN_MINUTE, MAX_MINUTE);
    }

    /**
     * 获取性别的列表
     */
    public List<String> getSexList() {
        List<String> sex = new ArrayList<>();
        sex.add(MAN);
        sex.add(WOMAN);
        return sex;
    }

    /**
     * 返回补零后的两位数字
     */
    public String getFormat(int t) {
        return String.format(FORMAT, t);
    }

    private List<String> getList(int min, int max, String unit) {
        List<String> list = new ArrayList<>();
        // The loop runs through max inclusive, so getList(1, 12, "月") yields twelve entries from
        // "01月" to "12月"; four-digit years pass through without padding.
        for (int i = min; i < max + 1; i++) {
            list.add(String.format(FORMAT, i) + unit);
        }
        return list;
    }

    private List<String> getList(int min, int max) {
        List<String> list = new ArrayList<>();
        for (int i = min; i < max + 1; i++) {
            list.add(String.format(FORMAT, i));
        }
        return list;
    }


    /**
     * 使用Calendar获取月有多少天
     */
    private int getMaxDay(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        // The day is set to 1 before the month so that a current date such as the 31st cannot roll
        // a shorter target month over into the next one before the maximum is read.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        //month - 1; java中Calendar月的值是从0开始的实际月份减少1
        calendar.set(Calendar.MONTH, month - 1);
        // getActualMaximum accounts for leap years, so February yields 28 or 29.
        return calendar.getActualMaximum(Calendar.DATE);
    }

    /**
     * 获取星期
     */
    public String getWeek(int year, int month, int day) {
        String dayOfWeek = null;
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, day);
        // DAY_OF_WEEK runs from 1 for SUNDAY to 7 for SATURDAY, one above the matching index in
        // weeks.
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                dayOfWeek = weeks[0];
                break;
            case Calendar.MONDAY:
                dayOfWeek = weeks[1];
                break;
            case Calendar.TUESDAY:
                dayOfWeek = weeks[2];
                break;
            case Calendar.WEDNESDAY:
                dayOfWeek = weeks[3];
                break;
            case Calendar.THURSDAY:
                dayOfWeek = weeks[4];
                break;
            case Calendar.FRIDAY:
                dayOfWeek = weeks[5];
                break;
            case Calendar.SATURDAY:
                dayOfWeek = weeks[6];
                break;
        }
        return dayOfWeek;
    }


}
