/*
 * Shows a bottom dialog with year, month and day wheels, styled from DatePickerParams and opened
 * at the selectedDate timestamp through TimeManger. getContentView wires and fills the wheels and
 * records today's date. onItemSelected compares each choice against today and pulls a later month
 * or day back to today's. Confirm reads the three wheel labels, strips their 年/月/日 suffix, parses
 * them as yyyy-MM-dd and hands the millisecond value to the callback. Both buttons dismiss the
 * dialog.
 */
package com.norrovex.game.plugin.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norrovex.game.plugin.ui.R;
import com.norrovex.game.plugin.ui.callback.TimeDatePickerCallback;
import com.norrovex.game.plugin.ui.dialog.base.BaseBottomDialog;
import com.norrovex.game.plugin.ui.model.DatePickerParams;
import com.norrovex.game.plugin.ui.utils.TimeManger;
import com.norrovex.game.plugin.ui.view.wheel.WheelPicker;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DatePickerDialog extends BaseBottomDialog implements WheelPicker.OnItemSelectedListener, View.OnClickListener {

    private final DatePickerParams datePickerParams;
    private final TimeDatePickerCallback callback;

    private WheelPicker wpYear, wpMonth, wpDay;
    private TextView tvConfirm, tvCancel, tvTitle;
    private TimeManger mTimeManger;

    private int curSelectedYear, curSelectedMonth, curSelectedDay;
    /**
     * Today's year, 1-based month and day of month, captured at the end of getContentView.
     */
    private int todayYear, todayMonth, todayDay;

    public DatePickerDialog(Context context, DatePickerParams datePickerParams, TimeDatePickerCallback callback) {
        super(context);
        this.datePickerParams = datePickerParams;
        this.callback = callback;
    }

    @Override
    public View getContentView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_date_picker, null);
        tvConfirm = view.findViewById(R.id.tvConfirm);
        tvConfirm.setText(datePickerParams.confirmText);
        tvConfirm.setTextColor(Color.parseColor(datePickerParams.confirmTextColor));

        tvCancel = view.findViewById(R.id.tvCancel);
        tvCancel.setText(datePickerParams.cancelText);
        tvCancel.setTextColor(Color.parseColor(datePickerParams.cancelTextColor));

        tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText(datePickerParams.title);
        tvTitle.setTextColor(Color.parseColor(datePickerParams.titleColor));

        wpYear = view.findViewById(R.id.wpYear);
        wpMonth = view.findViewById(R.id.wpMoney);
        wpDay = view.findViewById(R.id.wpDay);

        wpYear.setSelectedItemTextColor(Color.parseColor(datePickerParams.selectedColor));
        wpMonth.setSelectedItemTextColor(Color.parseColor(datePickerParams.selectedColor));
        wpDay.setSelectedItemTextColor(Color.parseColor(datePickerParams.selectedColor));
        // The wheel contents and the starting choice all come from this object, which is built
        // from the requested timestamp.
        mTimeManger = new TimeManger(datePickerParams.selectedDate);

        wpYear.setOnItemSelectedListener(this);
        wpMonth.setOnItemSelectedListener(this);
        wpDay.setOnItemSelectedListener(this);

        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);

        curSelectedYear = mTimeManger.curYear;
        curSelectedMonth = mTimeManger.curMonth;
        curSelectedDay = mTimeManger.curDay;

        // Each initial label is TimeManger's formatted number with a 年, 月 or 日 suffix, the same
        // form that getCurTime strips back off.
        initTime(wpYear, mTimeManger.getBirthYearList(), mTimeManger.getFormat(curSelectedYear) + "年");
        initTime(wpMonth, mTimeManger.getMonthList(), mTimeManger.getFormat(curSelectedMonth) + "月");
        // The day list is built from the year and month the first two wheels now show, so those
        // wheels have to be filled before this line.
        initTime(wpDay, mTimeManger.getDayList(getCurTime(wpYear), getCurTime(wpMonth)), mTimeManger.getFormat(curSelectedDay) + "日");

        Calendar c = Calendar.getInstance();
        c.clear();
        c.setTimeInMillis(System.currentTimeMillis());
        todayYear = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so the +1 makes todayMonth 1-based, matching the numbers
        // parsed from the month wheel.
        todayMonth = c.get(Calendar.MONTH) + 1;
        todayDay = c.get(Calendar.DAY_OF_MONTH);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvConfirm) {
            String year = replaceDate(getCurTimeStr(wpYear));
            String month = replaceDate(getCurTimeStr(wpMonth));
            String day = replaceDate(getCurTimeStr(wpDay));

            StringBuffer time = new StringBuffer();
            time.append(year).append("-").append(month).append("-").append(day);

            if (callback != null) {
                // SimpleDateFormat uses the default time zone, so the value passed on is local
                // midnight of the chosen day.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = sdf.parse(time.toString(), new ParsePosition(0));
                callback.onSelectedDate(date.getTime());
            }
        }
        // This runs for both buttons, so cancel only closes the dialog.
        dismiss();
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        if (wpYear == picker) {
            curSelectedYear = getCurTime(picker);
            // Suppose today is month 3, day 10. Choosing the current year while month 5 is
            // selected moves the month wheel to index 2 (todayMonth - 1). If day 15 is also
            // selected, the day wheel moves to index 9.
            if (curSelectedYear >= todayYear) {
                if (curSelectedMonth > todayMonth) {
                    wpMonth.setSelectedItemData(wpMonth.getData().get(todayMonth - 1));
                }
                if (curSelectedMonth >= todayMonth) {
                    if (curSelectedDay > todayDay) {
                        wpDay.setSelectedItemData(wpDay.getData().get(todayDay - 1));
                    }
                }
            }
        }

        if (wpMonth == picker) {
            // Changing the month re-checks the same limit against the stored year; the index
            // todayMonth - 1 relies on the month list starting at month 1.
            curSelectedMonth = getCurTime(picker);
            if (curSelectedYear >= todayYear) {
                if (curSelectedMonth > todayMonth) {
                    wpMonth.setSelectedItemData(picker.getData().get(todayMonth - 1));
                }
                if (curSelectedMonth >= todayMonth) {
                    if (curSelectedDay > todayDay) {
                        wpDay.setSelectedItemData(wpDay.getData().get(todayDay - 1));
                    }
                }
            }
        }

        if (wpDay == picker) {
            curSelectedDay = getCurTime(picker);
            // A day is pulled back only when the year and month both reach today's; for example,
            // day 15 becomes entry 9 when today is day 10.
            if (curSelectedYear >= todayYear && curSelectedMonth >= todayMonth && curSelectedDay > todayDay) {
                wpDay.setSelectedItemData(picker.getData().get(todayDay - 1));
            }
        }

        if (wpMonth == picker || wpYear == picker) {
            // The day list depends on the year and month, so it is rebuilt from the values the two
            // wheels show now.
            wpDay.setData(mTimeManger.getDayList(getCurTime(wpYear), getCurTime(wpMonth)));
        }
    }

    private void initTime(WheelPicker wheelPicker, List<String> data, String curItem) {
        wheelPicker.setData(data);
        wheelPicker.setSelectedItemData(curItem);
    }

    private int getCurTime(WheelPicker wheelPicker) {
        // Parses the numeric part of the label at the wheel's current position; for example, "12月"
        // gives 12.
        return Integer.parseInt(replaceDate((String) wheelPicker.getData().get(wheelPicker.getCurrentItemPosition())));
    }

    private String getCurTimeStr(WheelPicker wheelPicker) {
        return (String) wheelPicker.getData().get(wheelPicker.getCurrentItemPosition());
    }

    /**
     * Strips whichever of 年, 月 or 日 is checked first and found; text with none of them comes back
     * unchanged.
     */
    private String replaceDate(String time) {
        if (time.contains("年")) {
            return time.replace("年", "");
        } else if (time.contains("月")) {
            return time.replace("月", "");
        } else if (time.contains("日")) {
            return time.replace("日", "");
        } else {
            return time;
        }
    }
}
