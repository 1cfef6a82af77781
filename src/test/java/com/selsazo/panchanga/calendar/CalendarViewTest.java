/*
 * Opens CalendarView with a "date" extra of year, month and day joined by dashes, with the month
 * counting from 0, then checks the title, the month grid and what the buttons, the menu and taps
 * on cells lead to. The grid holds leading blanks plus the days of the month, one blank for each
 * weekday before the 1st, counting from Sunday. Helpers build a fresh activity per open, read cell
 * text through the adapter, and idle the looper after clicks.
 */
package com.selsazo.panchanga.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.selsazo.panchanga.activity.PanchangDetailsActivity;
import com.selsazo.selsazo_panchang.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 8: the month grid, moving by month and year, Today, and opening a day. */
@RunWith(RobolectricTestRunner.class)
public class CalendarViewTest {

    static CalendarView open(String date) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CalendarView.class).putExtra("date", date);
        // Each call builds a new activity, so reopening starts from a clean screen.
        CalendarView calendar = Robolectric.buildActivity(CalendarView.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return calendar;
    }

    static String title(CalendarView calendar) {
        return ((TextView) calendar.findViewById(R.id.titleView)).getText().toString();
    }

    static String cell(GridView grid, int position) {
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.date)).getText().toString();
    }

    static void tap(CalendarView calendar, int id) {
        calendar.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensAtTheMonthOfTheDateWithBlanksBeforeTheFirst() {
        // The month of the extra counts from 0: March 2024, whose 1st was a Friday.
        CalendarView calendar = open("2024-2-14");
        assertEquals("Thu Mar 14, 2024", title(calendar));
        GridView grid = (GridView) calendar.findViewById(R.id.gridview);
        // March 2024 starts on a Friday, giving 5 blanks for Sunday to Thursday plus 31 days, or
        // 36 cells: cell 4 is blank, cell 5 is "1" and cell 35 is "31".
        assertEquals(5 + 31, grid.getAdapter().getCount());
        assertEquals("", cell(grid, 4));
        assertEquals("1", cell(grid, 5));
        assertEquals("31", cell(grid, 35));
    }

    @Test
    public void monthAndYearButtonsCrossYearEnds() {
        CalendarView calendar = open("2024-0-15");
        GridView grid = (GridView) calendar.findViewById(R.id.gridview);
        tap(calendar, R.id.previousMonth);
        // From 15 January the previous-month button shows 1 December 2023, which also starts on a
        // Friday, so the grid again has 5 blanks.
        assertEquals("Fri Dec 1, 2023", title(calendar));
        assertEquals(5 + 31, grid.getAdapter().getCount());
        tap(calendar, R.id.nextMonth);
        assertEquals("Mon Jan 1, 2024", title(calendar));
        tap(calendar, R.id.nextMonth);
        assertEquals("Thu Feb 1, 2024", title(calendar));
        // February 2024 starts on a Thursday, giving 4 blanks plus 29 days in the leap year.
        assertEquals(4 + 29, grid.getAdapter().getCount());
        tap(calendar, R.id.nextYear);
        assertEquals("Sat Feb 1, 2025", title(calendar));
        // The year button keeps the month: 1 February 2025 is a Saturday, giving 6 blanks plus 28
        // days.
        assertEquals(6 + 28, grid.getAdapter().getCount());
        tap(calendar, R.id.previousYear);
        tap(calendar, R.id.previousYear);
        assertEquals("Wed Feb 1, 2023", title(calendar));
    }

    @Test
    public void monthAndYearButtonsFromALongMonthsLastDaysLandInTheNextMonth() {
        CalendarView calendar = open("2024-0-31");
        tap(calendar, R.id.nextMonth);
        // From 31 January the next month lands on 29 February and does not spill into March. A
        // year later it becomes 28 February, and stepping back from 31 March also lands on 29
        // February.
        assertEquals("Thu Feb 29, 2024", title(calendar));
        tap(calendar, R.id.nextYear);
        assertEquals("Fri Feb 28, 2025", title(calendar));
        calendar = open("2024-2-31");
        tap(calendar, R.id.previousMonth);
        assertEquals("Thu Feb 29, 2024", title(calendar));
        assertEquals(4 + 29, ((GridView) calendar.findViewById(R.id.gridview)).getAdapter().getCount());
    }

    @Test
    public void todayReopensTheCalendarAtToday() {
        CalendarView calendar = open("2020-5-1");
        // Menu item 1 restarts the calendar at today, with the same 0-based, unpadded date format
        // as the extra.
        shadowOf(calendar).clickMenuItem(1);
        Intent today = shadowOf(calendar).getNextStartedActivity();
        assertEquals(CalendarView.class.getName(), today.getComponent().getClassName());
        Calendar now = Calendar.getInstance();
        assertEquals(now.get(Calendar.YEAR) + "-" + now.get(Calendar.MONTH) + "-" + now.get(Calendar.DAY_OF_MONTH),
                today.getStringExtra("date"));
    }

    @Test
    public void tappingADayOpensItsPanchangAndABlankDoesNothing() {
        CalendarView calendar = open("2024-2-14");
        GridView grid = (GridView) calendar.findViewById(R.id.gridview);
        // Position 2 is a blank before 1 March, so nothing starts. Position 24 is day 24 − 5 + 1 =
        // 20, so 20 March 2024 opens.
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        assertNull(shadowOf(calendar).getNextStartedActivity());
        grid.performItemClick(grid.getAdapter().getView(24, null, grid), 24, 24);
        Intent day = shadowOf(calendar).getNextStartedActivity();
        assertEquals(PanchangDetailsActivity.class.getName(), day.getComponent().getClassName());
        assertTrue(day.getBooleanExtra("ISFROM_CALENDER_VIEW", false));
        Calendar picked = (Calendar) day.getSerializableExtra("SELECTED_CALENDER");
        assertEquals(20, picked.get(Calendar.DAY_OF_MONTH));
        assertEquals(Calendar.MARCH, picked.get(Calendar.MONTH));
        assertEquals(2024, picked.get(Calendar.YEAR));
        // The calendar finishes after opening a day.
        assertTrue(calendar.isFinishing());
    }
}
