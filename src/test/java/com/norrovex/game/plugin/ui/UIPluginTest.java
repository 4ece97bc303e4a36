/*
 * Robolectric tests that drive the UI plugin through the host's call bridge: each test starts an
 * AppActivity, enters the game, sends named calls with JSON parameters and callback names, and
 * reads the answers from received(). The date picker tests open the dialog on a timestamp, move
 * its year, month and day wheels, and check the labels, the clamp to today, the day count of each
 * month, and the answers to confirm, cancel and empty parameters. The keyboard tests check the
 * trimmed answer, the dismissals that answer nothing, and the input types and length limit.
 * GameHostRun.settle() follows user actions so posted work has run before assertions.
 */
package com.norrovex.game.plugin.ui;

import static com.norrovex.game.Calls.call;
import static com.norrovex.game.Calls.received;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.text.InputType;
import android.text.SpannableString;
import android.text.method.DigitsKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.norrovex.game.plugin.ui.dialog.DatePickerDialog;
import com.norrovex.game.plugin.ui.view.wheel.WheelPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import host.engine.AppActivity;
import host.engine.GameHostRun;

@RunWith(RobolectricTestRunner.class)
public class UIPluginTest {

    private Activity main;

    @Before
    public void enterGame() throws Exception {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the plugin is loaded.
        main = Robolectric.buildActivity(AppActivity.class).setup().get();
        // the UI plugin loads once the game is entered (privacy consent)
        call("enterGame", "{}", "onEnter");
    }

    /**
     * Calendar months start at 0, hence month - 1; clear() zeroes the hour, minute, second and
     * millisecond, so localMidnight(2020, 3, 15) is 00:00 on 15 March 2020 in the default time
     * zone.
     */
    private static long localMidnight(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis();
    }

    /** The user lets the wheel settle on item: a touch that comes to rest there. */
    private static void settleOn(WheelPicker wheel, String item) throws InterruptedException {
        wheel.setSelectedItemData(item);
        long now = SystemClock.uptimeMillis();
        // Down and up share one time and point, so the touch has no movement; settle() then runs
        // what it posts before the wheels are read.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        GameHostRun.settle();
    }

    private static String current(DatePickerDialog dialog, int id) {
        WheelPicker wheel = dialog.findViewById(id);
        // The label at the wheel's current position, unit suffix included, e.g. "2020年".
        return (String) wheel.getData().get(wheel.getCurrentItemPosition());
    }

    private DatePickerDialog open(long selectedDate) throws InterruptedException {
        // An empty list from call means no answer came back at once; the answer only arrives when
        // the dialog is confirmed.
        assertTrue(call("openDatePickerDialog", "{\"selectedDate\":" + selectedDate + ",\"title\":\"Birthday\",\"confirmText\":\"OK\","
                + "\"cancelText\":\"Cancel\",\"selectedColor\":\"#FF5722\"}", "onDate").isEmpty());
        // getLatestDialog gives the dialog shown last, so this must follow the call that opened
        // it.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void datePickerOpensOnTheDateAndAnswersThePickedDay() throws Exception {
        // One hour past midnight of 15 March: the wheels still show the 15th, and the confirm
        // answer below is midnight of the picked 20th rather than 01:00, so the time of day is
        // dropped.
        DatePickerDialog dialog = open(localMidnight(2020, 3, 15) + 3_600_000);
        assertEquals("Birthday", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("2020年", current(dialog, R.id.wpYear));
        // wpMoney is the month wheel, as its "03月" label shows.
        assertEquals("03月", current(dialog, R.id.wpMoney));
        assertEquals("15日", current(dialog, R.id.wpDay));
        settleOn(dialog.findViewById(R.id.wpDay), "20日");
        dialog.findViewById(R.id.tvConfirm).performClick();
        GameHostRun.settle();
        assertFalse(dialog.isShowing());
        assertEquals("onDate {\"code\":\"1\",\"msg\":\"success\",\"data\":{\"timeStamp\":" + localMidnight(2020, 3, 20) + "},\"urlEncoder\":false}",
                received().get(0));

        DatePickerDialog again = open(0);
        // Cancel closes the dialog and, as the check after it shows, sends no onDate answer.
        again.findViewById(R.id.tvCancel).performClick();
        GameHostRun.settle();
        assertFalse(again.isShowing());
        assertTrue(received().isEmpty());
        // Empty parameters are answered at once, with code 10003, in the list that call returns.
        assertTrue(call("openDatePickerDialog", "", "onDate").get(0).startsWith("onDate {\"code\":\"10003\""));
    }

    @Test
    public void datePickerNeverGoesPastTodayAndFitsTheDaysToTheMonth() throws Exception {
        // Read before opening; it is the clamp target for the month and day checks below.
        Calendar today = Calendar.getInstance();
        DatePickerDialog dialog = open(0);
        WheelPicker year = dialog.findViewById(R.id.wpYear);
        WheelPicker month = dialog.findViewById(R.id.wpMoney);
        WheelPicker day = dialog.findViewById(R.id.wpDay);
        // this year: a later month and a later day come back to today
        settleOn(month, "12月");
        // December in the current year is never before today, so the wheel comes back to today's
        // month, e.g. "05月" in May.
        assertEquals(String.format("%02d月", today.get(Calendar.MONTH) + 1), current(dialog, R.id.wpMoney));
        // The last label of the day list is its latest day, which is brought back to today's day
        // of month.
        settleOn(day, (String) day.getData().get(day.getData().size() - 1));
        assertEquals(String.format("%02d日", today.get(Calendar.DAY_OF_MONTH)), current(dialog, R.id.wpDay));
        // another year: the day list follows the month of that year
        settleOn(year, "2024年");
        settleOn(month, "02月");
        // 2024 is a leap year, so February has 29 days; switching only the year to 2023 reloads
        // the list with 28.
        assertEquals(29, day.getData().size());
        settleOn(year, "2023年");
        assertEquals(28, day.getData().size());
    }

    /**
     * Per the tests below, inputType 1 lets only digits in, 3 gives an email field, 4 a password
     * field taking letters and digits, and limitWorld 5 cuts "abcdefgh" to "abcde".
     */
    private static Map<String, Object> keyboard(int inputType) {
        Map<String, Object> params = new HashMap<>();
        params.put("keyboardType", 6);
        params.put("inputType", inputType);
        params.put("hint", "Your name");
        params.put("content", "ab");
        params.put("limitWorld", 5);
        params.put("buttonColor", "#FF5722");
        return params;
    }

    private EditText showKeyboard(int inputType) throws InterruptedException {
        // Gson turns the map into a JSON object; onInput and onInputChange are the callback names,
        // and no answer is expected at once.
        assertTrue(call("showKeyboard", new Gson().toJson(keyboard(inputType)), "onInput", "onInputChange").isEmpty());
        // The input is looked up in the activity's own view tree, so a null here later means the
        // keyboard was taken out of it.
        return main.findViewById(R.id.etCommContent);
    }

    @Test
    public void keyboardAnswersTheTrimmedTextOnConfirm() throws Exception {
        EditText input = showKeyboard(2);
        assertEquals("Your name", input.getHint().toString());
        assertEquals("ab", input.getText().toString());
        // Padded with spaces: the confirm answer's data is "Ann", so the text is trimmed before it
        // is sent.
        input.setText("  Ann  ");
        GameHostRun.settle();
        main.findViewById(R.id.ivCommSure).performClick();
        GameHostRun.settle();
        List<String> answers = received();
        assertEquals("onInput {\"code\":\"1\",\"msg\":\"success\",\"data\":\"Ann\",\"urlEncoder\":false}", answers.get(0));
        assertNull(main.findViewById(R.id.etCommContent));
        int fullScreen = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        // Masking with fullScreen keeps only those two bits, so other visibility flags on the
        // decor view don't affect the check.
        assertEquals(fullScreen, main.getWindow().getDecorView().getSystemUiVisibility() & fullScreen);

        // the mask or back hides it with no answer; hideKeyboard removes it
        showKeyboard(2);
        long now = SystemClock.uptimeMillis();
        // A lone ACTION_UP on the mask, with no ACTION_DOWN, is enough to hide the keyboard.
        main.findViewById(R.id.sCommMask).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        assertNull(main.findViewById(R.id.etCommContent));
        // Back is sent pre-IME, before the soft keyboard can take it.
        showKeyboard(2).dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNull(main.findViewById(R.id.etCommContent));
        showKeyboard(2);
        call("hideKeyboard", "");
        assertNull(main.findViewById(R.id.etCommContent));
        // None of the three dismissals sent an answer.
        assertTrue(received().isEmpty());
    }

    @Test
    public void keyboardInputTypesAndLengthLimit() throws Exception {
        EditText input = showKeyboard(1);
        input.setText("abcdefgh");
        assertEquals("abcde", input.getText().toString());
        // filter returns the characters it accepts from "a1b2" going into empty text: "12".
        assertEquals("12", ((DigitsKeyListener) input.getKeyListener()).filter("a1b2", 0, 4, new SpannableString(""), 0, 0).toString());
        call("hideKeyboard", "");
        input = showKeyboard(3);
        // Only the class and variation bits are compared, so other flags set on the field don't
        // matter.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS,
                input.getInputType() & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION));
        call("hideKeyboard", "");
        input = showKeyboard(4);
        assertTrue(input.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
                input.getInputType() & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION));
        // The password field's listener keeps letters and digits: "a-1!" becomes "a1".
        assertEquals("a1", ((DigitsKeyListener) input.getKeyListener()).filter("a-1!", 0, 4, new SpannableString(""), 0, 0).toString());
        call("hideKeyboard", "");
    }
}
