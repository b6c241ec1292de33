/*
 * Robolectric tests of the hotel report screens: which reports a user may run, each report's
 * figures for its default day, and the "暂无数据" result for dates without figures. open taps a
 * report's name and keeps the first shown AbsoluteLayout under the reports view as the current
 * pane. query and curve then search only inside that pane. Dates are chosen through the pane's
 * DatePicker rather than typed, and the query icon runs the report.
 */
package com.zenririx.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.DatePicker;

import org.junit.Test;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.function.Predicate;

public class ReportsTest extends AppTestBase {
    /**
     * A day for which the last test expects every report to come back empty.
     */
    private static final LocalDate PAST = LocalDate.of(2001, 3, 5);
    private View pane;

    private void open(String report) {
        tap(report);
        // The reports view is excluded because shown tests the root itself first and would
        // otherwise return it.
        pane = shown(ma.jiuDainbaoBiaoView, v -> v instanceof AbsoluteLayout && v != ma.jiuDainbaoBiaoView);
    }

    private void login(String report) {
        login();
        tap("酒店报表");
        open(report);
    }

    /** Picks each date in the report's date fields with the date picker, then taps the query icon. */
    private void query(LocalDate... days) {
        for (int i = 0; i < days.length; i++) {
            // Tapping the i-th date field brings up a DatePicker in the pane. updateDate takes a
            // 0-based month, hence the -1 (March becomes 2).
            tap(edits(pane).get(i));
            ((DatePicker) shown(pane, v -> v instanceof DatePicker)).updateDate(days[i].getYear(), days[i].getMonthValue() - 1, days[i].getDayOfMonth());
            tap("确定");
        }
        tap(shown(pane, v -> v.getId() == R.id.image));
    }

    private View shown(View v, Predicate<View> p) {
        // A hidden view ends the search of its whole subtree with null. A shown match is returned
        // at once, so the result is the first shown match, depth first, in child order.
        if (!v.isShown() || p.test(v)) return v.isShown() ? v : null;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = shown(((ViewGroup) v).getChildAt(i), p);
            if (found != null) return found;
        }
        return null;
    }

    /** The amounts the revenue report's curve draws. */
    private String[] curve() {
        // Found by simple class name, then its private amounts field is read by reflection. A
        // missing field becomes an AssertionError, so the test fails rather than errors.
        View view = shown(pane, v -> v.getClass().getSimpleName().equals("QuXianView"));
        try {
            Field amounts = view.getClass().getDeclaredField("amounts");
            amounts.setAccessible(true);
            return (String[]) amounts.get(view);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void listsTheReportsTheUserMayRun() {
        login();
        tap("酒店报表");
        for (String name : new String[]{"营业日报表", "营业收入分析", "营业区间报表", "收银报表", "销售业绩排行"}) waitForText(name);
    }

    @Test
    public void maidMayRunNoReport() {
        login("maid", "111111");
        assertNull(find("酒店报表"));
    }

    @Test
    public void dailyReportOfYesterday() {
        login("营业日报表");
        waitForText("客房收入");
        assertNotNull(find("10305.00"));
    }

    @Test
    public void revenueOfAChosenDayWithTheWeekBefore() {
        login("营业收入分析");
        waitForText("18389.00");
        // The curve holds seven amounts, and the last one is the chosen day.
        waitFor("the curve", () -> curve().length == 7 && curve()[6].equals("18389.00"));
        query(LocalDate.now().minusDays(2));
        waitForText("22718.00");
        waitFor("the curve", () -> curve()[6].equals("22718.00"));
        // With two days ago chosen, index 6 is that day and index 5 the day before it.
        assertEquals("21029.00", curve()[5]);
    }

    @Test
    public void periodReportWithLastYear() {
        login("营业区间报表");
        waitForText("10305.00");
        assertNotNull(find("9617.00"));
    }

    @Test
    public void cashierReportOfYesterday() {
        login("收银报表");
        waitForText("5873.00");
        assertNotNull(find("前台"));
    }

    @Test
    public void salesRanking() {
        login("销售业绩排行");
        waitForText("王经理");
        assertNotNull(find("8370.00"));
    }

    @Test
    public void everyReportShowsNoDataForDatesWithoutFigures() {
        login();
        tap("酒店报表");
        String[][] reports = {{"营业日报表", "客房收入"}, {"营业收入分析", "客房收入"}, {"营业区间报表", "客房收入"}, {"收银报表", "前台"}, {"销售业绩排行", "王经理"}};
        for (String[] r : reports) {
            open(r[0]);
            waitForText(r[1]);
            // The period and ranking reports have a start and an end field, and both get PAST. The
            // other reports have one date field.
            query(r[0].contains("区间") || r[0].contains("排行") ? new LocalDate[]{PAST, PAST} : new LocalDate[]{PAST});
            waitFor(r[0] + " 暂无数据", () -> "暂无数据".equals(message()) && find(r[1]) == null);
            // Of these names only 营业收入分析 contains 收入, so only the revenue curve is checked, and it
            // is empty.
            if (r[0].contains("收入")) assertArrayEquals(new String[0], curve());
            // The first shown Button in the pane closes it, as the next wait requires, so the next
            // report opens from the list.
            tap(shown(pane, v -> v instanceof Button));
            waitFor("the list", () -> !pane.isShown());
        }
    }
}
