/*
 * Runs MainActivity through setup and follows the activity it starts, once with no saved city and
 * once with Chennai saved. In the second case it waits for the Panchang screen's sunrise line,
 * which fills in later, and then checks the action bar title.
 */
package com.selsazo.selsazo_panchang;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.selsazo.panchanga.activity.PanchangDetailsActivity;
import com.selsazo.panchanga.activity.SelectLocationActivity;
import com.selsazo.panchanga.model.GetCitiesInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 1: the launcher opens Select Location, or the Panchang screen of the saved city. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Chennai with its coordinates, its zone id and the selected flag set.
     */
    static GetCitiesInfo chennai() {
        GetCitiesInfo city = new GetCitiesInfo();
        city.setCity("Chennai");
        city.setCountry("India");
        city.setSate_Province("Tamil Nadu");
        city.setLattitude("13.08");
        city.setLongitude("80.27");
        city.setTime_Zone("Asia/Kolkata");
        city.setSelected(true);
        return city;
    }

    /**
     * setup() takes MainActivity through create, start and resume; it must then be finishing, and
     * the intent it started is returned, or null if none.
     */
    static Intent launch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(true, main.isFinishing());
        return next;
    }

    @Test
    public void withoutSavedCityOpensSelectLocation() {
        Intent next = launch();
        assertEquals(SelectLocationActivity.class.getName(), next.getComponent().getClassName());
        SelectLocationActivity location = Robolectric.buildActivity(SelectLocationActivity.class, next).setup().get();
        Spinner countries = (Spinner) location.findViewById(R.id.country_list_spinner);
        // With nothing saved, the country spinner must default to India.
        assertEquals("India", countries.getSelectedItem().toString());
    }

    @Test
    public void withSavedCityOpensPanchangForIt() throws Exception {
        // Saved before launch, since MainActivity picks its target from the saved default city.
        SharedPreferenceMnager.saveDefaultCountryObj(RuntimeEnvironment.getApplication(), chennai());
        Intent next = launch();
        assertEquals(PanchangDetailsActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<PanchangDetailsActivity> panchang =
                Robolectric.buildActivity(PanchangDetailsActivity.class, next).setup();
        // Polls up to 100 × 50 ms, idling the main looper each time, until the sunrise line has
        // text.
        for (int i = 0; i < 100 && ((TextView) panchang.get().findViewById(R.id.day_sunrise)).getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String sunrise = ((TextView) panchang.get().findViewById(R.id.day_sunrise)).getText().toString();
        assertEquals(true, sunrise.startsWith("Sunrise"));
        // The title is "Panchang -" followed by the city name.
        assertEquals("Panchang -Chennai", panchang.get().getSupportActionBar().getTitle().toString());
    }
}
