/*
 * Checks that a GenericAd parsed by Gson fills the "<as_name>" placeholder of its subtitle from
 * the assignment name in UIConfigurationData, and leaves the text as written when that name is
 * null.
 */
package com.daldevel.section_ads.model;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GenericAdTest {

    /** An advert's text is shown when the screen has no assignment name to put in it. */
    @Test
    public void advertTextIsBuiltWithoutAnAssignmentName() {
        GenericAd ad = new Gson().fromJson("{\"title\": \"Keep going!\", \"subtitle\": \"Review <as_name> again.\"}", GenericAd.class);
        UIConfigurationData noName = new UIConfigurationData(null, null);
        // The title has no placeholder, so it comes back as given.
        assertEquals("Keep going!", ad.getTitle(noName));
        assertEquals("Review <as_name> again.", ad.getSubTitle(noName));
        // With a name, the placeholder is replaced by it.
        assertEquals("Review Torts again.", ad.getSubTitle(new UIConfigurationData("Torts", null)));
    }
}
