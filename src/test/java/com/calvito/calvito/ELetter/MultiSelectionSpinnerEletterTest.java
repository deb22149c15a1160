/*
 * Checks the e-letter receiver picker under Robolectric by calling its click callback directly and
 * reading getSelectedStrings. One test expects that ticking index 0 ("Semua") selects every entry
 * and unticking it clears them all. The other expects that a name ticked before setItems runs
 * again is still ticked if the new list contains it.
 */
package com.calvito.calvito.ELetter;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import com.calvito.calvito.ELetter.MultiSelectionSpinner.MultiSelectionSpinnerEletter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The receiver picker: "Semua" picks everyone, and picked names survive a reload of the items. */
@RunWith(RobolectricTestRunner.class)
public class MultiSelectionSpinnerEletterTest {

    @Test
    public void semuaChecksAndUnchecksEveryone() {
        MultiSelectionSpinnerEletter spinner = new MultiSelectionSpinnerEletter(RuntimeEnvironment.getApplication());
        spinner.setItems(Arrays.asList("Semua", "Agus", "Bambang"));
        // The dialog argument is null, as the picker is not shown. Index 0 is "Semua", and ticking
        // it should select all three entries, "Semua" included.
        spinner.onClick(null, 0, true);
        assertEquals(Arrays.asList("Semua", "Agus", "Bambang"), spinner.getSelectedStrings());
        spinner.onClick(null, 0, false);
        assertEquals(Arrays.asList(), spinner.getSelectedStrings());
    }

    @Test
    public void pickedNamesStayPickedWhenItemsAreSetAgain() {
        MultiSelectionSpinnerEletter spinner = new MultiSelectionSpinnerEletter(RuntimeEnvironment.getApplication());
        spinner.setItems(Arrays.asList("Semua", "Agus", "Bambang"));
        // Index 2 is "Bambang". The reloaded list moves him to index 0, keeps "Semua" unticked and
        // adds "Eko", so the expected result shows that selection follows the name and not the
        // position.
        spinner.onClick(null, 2, true);
        spinner.setItems(Arrays.asList("Bambang", "Semua", "Eko"));
        assertEquals(Arrays.asList("Bambang"), spinner.getSelectedStrings());
    }
}
