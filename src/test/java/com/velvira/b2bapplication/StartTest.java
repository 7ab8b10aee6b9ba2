/*
 * Robolectric tests of which screen the app opens at launch. Without sign-in, the home activity
 * must show two category labels, a shop list of four entries led by one named shop, and three
 * banner slides. After StandIn.signIn, launch must land on ShopmasterActivity showing that shop's
 * name. Each test runs between StandIn.start and StandIn.stop.
 */
package com.velvira.b2bapplication;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smarteist.autoimageslider.SliderView;
import com.velvira.b2bapplication.activity.shop.ShopmasterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        StandIn.start();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void startOpensHomeWithTheServersCategoriesBannersAndShops() {
        MainActivity home = StandIn.launch();
        RecyclerView shops = StandIn.loaded(home.findViewById(R.id.recyclerViewShop));

        assertEquals("Grocery", ((TextView) home.findViewById(R.id.lbl_cfirst)).getText().toString());
        assertEquals("Hardware", ((TextView) home.findViewById(R.id.txt_fourth)).getText().toString());
        assertEquals(4, shops.getAdapter().getItemCount());
        // RecyclerView's findViewHolderForAdapterPosition gives null for a row that is not laid
        // out, so this line relies on the list having been laid out first.
        TextView firstShop = shops.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_shopname);
        assertEquals("Sunrise Provisions", firstShop.getText().toString());
        // The SliderView used here adds one child per adapter item in setSliderAdapter, so its
        // child count is the slide count.
        assertEquals(3, ((SliderView) home.findViewById(R.id.imageSlider)).getChildCount());
    }

    @Test
    public void startOpensTheShopScreenWhenSignedIn() {
        StandIn.signIn("9876543210", "shop123");
        ShopmasterActivity shop = StandIn.launch();
        StandIn.waitUntil(() -> ((TextView) shop.findViewById(R.id.tv_shop_name)).getText().length() > 0);

        assertEquals("Sunrise Provisions", ((TextView) shop.findViewById(R.id.tv_shop_name)).getText().toString());
    }
}
